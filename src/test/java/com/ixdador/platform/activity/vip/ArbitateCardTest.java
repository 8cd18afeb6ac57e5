/*
 * Drives the arbitration-card screen against the local server through three flows. One is a
 * purchase that fails until payments are marked paid and then succeeds. One applies a bought card
 * to the user's own order that is under arbitration. The last refunds an unused card from "my
 * cards" and finds it in the history list. The helper that opens the screen also ticks the
 * six-hour card and checks its price, so each test starts from that selection. A second helper
 * taps pay and enters the password in the "payVipCard" dialog. Results are read from toasts, from
 * account balances through MoneyTestSupport, and from the order records in AppTestSupport.store().
 */
package com.ixdador.platform.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.dialog.ArbitateOrderDialog;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 41 加速仲裁卡：会员中心进入仲裁卡页，勾选“加速仲裁卡（6小时）”，立即购买并输入支付密码。
 * 没有付款时服务器拒绝（“未支付”），余额不变、没有卡；付款后余额扣去卡价，页头显示这张卡，“去使用”列出我发布的
 * 仲裁介入中的订单，对它使用后订单记下这张卡（6 小时）。没用过的付费卡在“我的卡”里申请退款，卡价退回余额，卡进入历史。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class ArbitateCardTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Only submits the payment and returns without waiting; callers wait on the toast to learn
     * whether the server accepted it.
     */
    private static void pay(ArbitateCardAc screen) {
        AppTestSupport.click(screen.findViewById(R.id.txt_pay));
        // The pump gives the pay dialog time to be shown before its input field is looked up by
        // fragment tag.
        AppTestSupport.pump(2);
        ((EditText) AppTestSupport.dialogView(screen, "payVipCard", R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(screen, "payVipCard", R.id.tv_confirm));
    }

    /** 会员页 VipActivity #rl_click_arbitrate 那样打开仲裁卡页，勾选“加速仲裁卡（6小时）” */
    private static ArbitateCardAc openAndTickSixHourCard() {
        // The extras isVip=1 and viptype=0 are what the member page passes when it opens this
        // screen.
        ArbitateCardAc screen = AppTestSupport.open(ArbitateCardAc.class,
                new Intent(RuntimeEnvironment.getApplication(), ArbitateCardAc.class).putExtra("isVip", 1).putExtra("viptype", 0));
        RecyclerView list = screen.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "加速仲裁卡（6小时）") != null, 10));
        View row = AppTestSupport.findListText(list, "加速仲裁卡（6小时）");
        while (row.getParent() != list) row = (View) row.getParent();
        AppTestSupport.click(row.findViewById(R.id.rl_click_check));
        // The total price only shows 9.90 once the tick has registered, so this confirms the card
        // is selected before any purchase.
        assertEquals("9.90", ((TextView) screen.findViewById(R.id.txt_amount_price)).getText().toString());
        return screen;
    }

    /** 勾选后下拉刷新：新列表没有勾选，立即购买不应再买刷新前勾的卡 */
    @Test
    public void refreshDropsTheOldSelection() {
        // Payments are marked paid here, so a refusal in this test can only come from the lost
        // selection, not from a failed payment.
        int uid = MoneyTestSupport.readyUser("13800004114", 50);
        ApiServer.paymentsPaid = true;
        ArbitateCardAc screen = openAndTickSixHourCard();
        BGARefreshLayout refresh = screen.findViewById(R.id.bgarefreshlayout);
        refresh.beginRefreshing();
        // The test waits until the refresh layout is back to IDLE, then pumps once more so the
        // reloaded rows are bound before pay is tapped.
        assertTrue(AppTestSupport.waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE, 10));
        AppTestSupport.pump(1);
        AppTestSupport.click(screen.findViewById(R.id.txt_pay));
        AppTestSupport.pump(2);
        // The toast asks the user to tick a card, and the balance stays at its starting 50, so no
        // purchase request went through.
        assertEquals("请勾选需要购买的仲裁卡或陪练肥单特权卡", ShadowToast.getTextOfLatestToast());
        assertEquals(50.0, MoneyTestSupport.balance(uid), 0.001);
    }

    @Test
    public void unusedCardIsRefundedFromMyCards() {
        int uid = MoneyTestSupport.readyUser("13800004113", 50);
        ApiServer.paymentsPaid = true;
        ArbitateCardAc screen = openAndTickSixHourCard();
        pay(screen);
        assertTrue(AppTestSupport.waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()), 10));

        AppTestSupport.click(screen.findViewById(R.id.rl_my_cards));
        // The cast pins down that "my cards" opens VipMyCardsAc.
        VipMyCardsAc cards = (VipMyCardsAc) AppTestSupport.openNext(screen);
        RecyclerView list = cards.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "加速仲裁卡（6小时）") != null, 10));
        // Row 0 is used because the only card this user owns is the one just bought.
        AppTestSupport.click(MoneyTestSupport.row(list, 0).findViewById(R.id.txt_apply));
        // The refund confirmation dialog is looked up under an empty fragment tag.
        AppTestSupport.click(AppTestSupport.dialogView(cards, "", R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(() -> "退款成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        // The balance goes from 50 to 40.10 after the purchase and back to 50.0 after the refund,
        // so the whole card price was returned.
        assertEquals(50.0, MoneyTestSupport.balance(uid), 0.001);
        // The tv_ep view becoming visible shows that the card list is now empty.
        assertTrue(AppTestSupport.waitFor(() -> cards.findViewById(R.id.tv_ep).getVisibility() == View.VISIBLE, 10));
        // 退掉的卡进了历史
        AppTestSupport.click(cards.findViewById(R.id.txt_his));
        HisArbitateCardsAc history = (HisArbitateCardsAc) AppTestSupport.openNext(cards);
        RecyclerView old = history.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(old, "加速仲裁卡（6小时）") != null, 10));
    }

    @Test
    public void cardIsBoughtOnlyWhenPaidThenUsedOnADisputedOrder() {
        // 我发的单被接手后对方申请撤销，我申请了仲裁介入（仲裁介入中）
        AppTestSupport.login("13800004111", "abc12345");
        // The order is published by the first user, who is logged in just before.
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        int uid = MoneyTestSupport.readyUser("13800004111", 50);
        // The second user is readied after the first, so the accept and cancel requests that
        // follow belong to this account.
        MoneyTestSupport.readyUser("13800004112", 20);
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb)).optString("Result"));
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderCancel(sn, "0", "", "", "无法继续代练", "", cb)).optString("Result"));
        // The publisher is logged in again so that the arbitration request comes from the order's
        // owner.
        AppTestSupport.login("13800004111", "abc12345");
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderRequestArbitration(sn, cb)).optString("Result"));
        ArbitateCardAc screen = openAndTickSixHourCard();
        RecyclerView list = screen.findViewById(R.id.recycleview);
        pay(screen);
        // ApiServer.paymentsPaid is still false here, so the server answers "未支付". The balance
        // stays at 50 and the card header's empty view stays visible.
        assertTrue(AppTestSupport.waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(50.0, MoneyTestSupport.balance(uid), 0.001);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_empty).getVisibility());

        ApiServer.paymentsPaid = true;
        pay(screen);
        assertTrue(AppTestSupport.waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        // 50 minus the card price of 9.90 leaves 40.10.
        assertEquals(40.1, MoneyTestSupport.balance(uid), 0.001);
        TextView title = list.findViewById(R.id.tv_ab_title);
        assertNotNull(title);
        assertTrue(AppTestSupport.waitFor(() -> "加速仲裁卡（6小时）".equals(title.getText().toString()), 10));
        assertEquals(View.GONE, list.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_use).getVisibility());

        // 去使用：选仲裁介入中的这一单，确认使用
        AppTestSupport.click(list.findViewById(R.id.txt_use));
        // The order picker is a fragment added under an empty tag.
        ArbitateOrderDialog orders = (ArbitateOrderDialog) screen.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView orderList = orders.requireView().findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> MoneyTestSupport.row(orderList, 0) != null, 10));
        AppTestSupport.click(MoneyTestSupport.row(orderList, 0).findViewById(R.id.tv_use_arbitate));
        // The confirmation is a MyDialogHint added to the picker's child fragment manager under
        // its simple class name, not to the activity's manager.
        DialogFragment confirm = (DialogFragment) orders.getChildFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName());
        AppTestSupport.click(confirm.getDialog().findViewById(R.id.tv_confirm));
        // orders().get(0) is the single order this test published; using the card adds an
        // ArbitrateCardID field to it.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.store().orders().get(0).has("ArbitrateCardID"), 10));
        assertEquals(6, AppTestSupport.store().orders().get(0).get("ArbitrateCardHours").getAsInt());
    }
}
