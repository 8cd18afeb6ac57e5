/*
 * Drives the order details screen end to end under Robolectric against the server started in
 * setUp. Each test builds a published order and a ready taker through OrderTestSupport, opens
 * OrderDetails the way the home list does and taps the take button. It then checks both the screen
 * and the stored order, balance and coupon records. When the publisher must act, a test switches
 * the logged-in user with AppTestSupport.login and then switches back to the taker, because later
 * screens and calls run as whoever logged in last. The pay dialog is found by its fragment tag and
 * paid by typing the password on its number keyboard.
 */
package com.ixdador.platform.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.account.HistoryCouponActivity;
import com.ixdador.platform.activity.user.account.UseCouponActivity;
import com.ixdador.platform.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 9 查看公共订单详情、任务 10 接单：首页点一单打开 OrderDetails，点“接手”，走完实名/人脸/认证/设置的检查后
 * 在支付框里同意协议、输入支付密码，服务替身记下接手人并冻结保证金。
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    /**
     * Fragment tag used to look up the take-order pay dialog in the details activity's fragment
     * manager.
     */
    private static final String PAY_DIALOG = "take_order_pay_dialog";

    @Before
    public void setUp() {
        // Every login and Http call in a test needs the server running; tearDown stops it again
        // after each test.
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** 任务 9：发布的订单在详情页显示标题、价格、区服、发单人和要冻结的保证金、投保说明的入口；关注发单人后再打开读“已关注” */
    @Test
    public void publishedOrderOpensInDetails() {
        // The taker starts with 50, and the order is priced 30 with a 5 + 5 deposit, so the screen
        // shows 30 and a 10 yuan freeze.
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000009", 50);
        OrderDetails details = s.openDetails();
        assertEquals(OrderTestSupport.TITLE, text(details, R.id.tv_order_title));
        assertEquals("30", text(details, R.id.tv_price));
        assertEquals("王者荣耀/安卓QQ/安卓QQ1区", text(details, R.id.tv_details_area));
        assertEquals("订单编号：" + s.serialNo, text(details, R.id.tv_details_number));
        assertEquals("需冻结10元保证金", text(details, R.id.txt_need_freeze));
        // 时限、安全保证金、效率保证金各带它们的名字（不是光秃的数字）
        assertEquals("小时", text(details, R.id.txt_limit_end));
        assertNotNull(AppTestSupport.findText(details.findViewById(R.id.ll_bond0), "时限"));
        assertNotNull(AppTestSupport.findText(details.findViewById(R.id.ll_bond1), "安全保证金"));
        assertNotNull(AppTestSupport.findText(details.findViewById(R.id.ll_bond2), "效率保证金"));
        // 代码不填字的提示行和悬赏状态不显示“提示”“状态”这样的占位字
        assertEquals("", text(details, R.id.txt_hint) + text(details, R.id.txt_bounty_state));
        // 没有悬赏：悬赏框连同它的列表不显示
        assertFalse(details.findViewById(R.id.recy_bounty).isShown());
        // 点“投保说明”弹出投保说明
        AppTestSupport.tap(AppTestSupport.findText(details.findViewById(R.id.ll_hint), "投保说明"));
        // Robolectric keeps the most recently shown popup on the application shadow, so this is
        // the insurance note the tap just opened.
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(hint.isShowing() && ((TextView) hint.getContentView()).getText().toString().contains("保费2元起购"));
        // 关注发单人；再打开详情时读到“已关注”，点它取消关注
        AppTestSupport.click(details.findViewById(R.id.tv_focused));
        // Following goes through a request, so the label changes only after the reply comes back;
        // the wait polls for up to 10 seconds.
        assertTrue(AppTestSupport.waitFor(() -> "已关注".equals(text(details, R.id.tv_focused)), 10));
        // A second details screen has to read the follow state back from the server, not from the
        // first screen.
        OrderDetails again = s.openDetails();
        assertEquals("已关注", text(again, R.id.tv_focused));
        AppTestSupport.click(again.findViewById(R.id.tv_focused));
        assertTrue(AppTestSupport.waitFor(() -> "关注".equals(text(again, R.id.tv_focused)), 10));
        // 发单人加了两项悬赏：悬赏列表和它的一行悬赏一样高（下面没有空白）
        AppTestSupport.login("13900000901", "abc12345");
        // The flag on the test server is set before the pay-info call and the batch bounty add
        // that follow.
        com.ixdador.platform.server.ApiServer.paymentsPaid = true;
        AppTestSupport.call(cb -> Http.GetPayInfo2("1", "5", "", cb));
        // A one-slot array lets the subscribe lambdas record the reply. An error stores an empty
        // string, which the following wait never accepts.
        String[] added = new String[1];
        com.ixdador.platform.http.Observable.getInstance().AddRewardBatch(s.serialNo, "30", java.util.Arrays.asList(
                com.ixdador.platform.activity.release.entity.BountyPostEntity.build().setTitle("五杀赏金").setPrice(3).setOrderType(1).setRateNum(1),
                com.ixdador.platform.activity.release.entity.BountyPostEntity.build().setTitle("连胜赏金").setPrice(2).setOrderType(2).setRateNum(1)),
                null).subscribe(r -> added[0] = r, e -> added[0] = "");
        assertTrue(AppTestSupport.waitFor(() -> added[0] != null && added[0].contains("添加赏金成功"), 10));
        // The test logs back in as the taker (suffix 02) before reopening, so the bounty list is
        // seen from the taking side.
        AppTestSupport.login("13900000902", "abc12345");
        RecyclerView bounties = s.openDetails().findViewById(R.id.recy_bounty);
        assertTrue(AppTestSupport.waitFor(() -> bounties.isShown() && bounties.getChildCount() == 2, 10));
        View last = bounties.getChildAt(1);
        // Two bounties mean two rows. The list's height must equal the last row's decorated bottom
        // plus the bottom padding, which holds only when no blank space is left under the rows.
        assertEquals(bounties.getLayoutManager().getDecoratedBottom(last) + bounties.getPaddingBottom(), bounties.getHeight());
    }

    /**
     * 任务 10：接手 → 支付框同意协议、输入支付密码 → 订单“正在代练”、接手人是我、保证金从余额扣下，详情页关闭。
     * 接单人开着自动接单（任务 12）：接手前先问，点“关闭”接手并关掉自动接单
     */
    @Test
    public void takingAnOrderFreezesTheDeposit() {
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000010", 50);
        // Gives the taker an auto-accept setup and then turns it on with the pay password, so
        // tapping take first raises the question dialog instead of the pay dialog.
        AppTestSupport.call(cb -> Http.selectUserAutomaticAccept(s.taker, 107, 1, 101, 0, 1, "", "", "", "", "08:00", 0, 0, 1, 20,
                0, 0, 0, 2, 30, 0, 0, "0", 0, "0", 0, "0", 0, 0, 0, "1", "0", 0, cb));
        AppTestSupport.call(cb -> Http.updateAutomaticAccept(s.taker, "0", 1, MoneyTestSupport.PAY_PASS, "0", cb));
        OrderDetails details = s.openDetails();
        // The bottom-right button starts taking the order.
        AppTestSupport.click(details.findViewById(R.id.ll_bottom_right));
        assertTrue(AppTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 10));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.tv_content)).getText().toString().startsWith("您的自动接单正在进行中"));
        assertEquals("关闭", ((TextView) ask.findViewById(R.id.tv_ok)).getText().toString());
        // Choosing 关闭 continues the take and turns auto-accept off, which the Enable value checked
        // at the end reflects.
        AppTestSupport.click(ask.findViewById(R.id.tv_ok));
        assertTrue("pay dialog not shown", AppTestSupport.waitFor(
                () -> details.getSupportFragmentManager().findFragmentByTag(PAY_DIALOG) != null, 10));
        ((CheckBox) AppTestSupport.dialogView(details, PAY_DIALOG, R.id.checkbox)).setChecked(true);
        OrderTestSupport.typeOnKeyboard(AppTestSupport.dialogView(details, PAY_DIALOG, R.id.view_keyboard), MoneyTestSupport.PAY_PASS);

        // Typing the last digit submits the payment. Success finishes the details activity, so
        // isFinishing signals that the take went through.
        assertTrue("details not closed", AppTestSupport.waitFor(details::isFinishing, 10));
        assertEquals(12, s.status());
        assertEquals(s.taker, s.order().get("AcceptUserID").getAsInt());
        // The starting balance of 50 minus the 10 deposit frozen on taking leaves 40.
        assertEquals(40.0, MoneyTestSupport.balance(s.taker), 0.001);
        assertEquals("订单接手成功，请到订单管理查看我接手的订单。", ShadowToast.getTextOfLatestToast());
        // After the dialog's close choice, the taker's stored auto-accept record is expected to
        // read Enable 4.
        assertEquals(4, AppTestSupport.call(cb -> Http.selectAutomaticAccept(s.taker, cb)).optJSONArray("Result").optJSONObject(0).optInt("Enable"));
    }

    /** 发单人在我打开详情后撤了单：接手前的检查被服务器拒绝，提示状态已变，不扣钱 */
    @Test
    public void orderNoLongerPublishedCannotBeTaken() {
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000011", 50);
        OrderDetails details = s.openDetails();
        // The publisher (suffix 01) cancels while the taker's details screen is still open, so
        // that screen now shows out-of-date data.
        AppTestSupport.login("13900001101", "abc12345");
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderCancel(s.serialNo, "", "", "", "不想发了", "", cb)).optString("Result"));
        AppTestSupport.login("13900001102", "abc12345");

        // Tapping take now runs the pre-take check against the server, which refuses it.
        AppTestSupport.click(details.findViewById(R.id.ll_bottom_right));
        // dialogRoot is searched because the refusal text can appear inside a dialog fragment
        // rather than on the page.
        assertTrue("no refusal shown", AppTestSupport.waitFor(
                () -> AppTestSupport.findText(dialogRoot(details), "订单状态已改变") != null, 10));
        // Status 18, an AcceptUserID of 0 and the untouched balance of 50 show that nothing was
        // taken or charged.
        assertEquals(18, s.status());
        assertEquals(0, s.order().get("AcceptUserID").getAsInt());
        assertEquals(50.0, MoneyTestSupport.balance(s.taker), 0.001);
    }

    /** 余额不够保证金：弹出充值框，没有付款就不接单、余额不变 */
    @Test
    public void shortBalanceTakesNothingWithoutPayment() {
        // A balance of 5 is below the 10 deposit, so the take cannot be paid from the balance.
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000012", 5);
        OrderDetails details = s.openDetails();
        AppTestSupport.click(details.findViewById(R.id.ll_bottom_right));
        // The fragment registered under that tag has to be a RechargeEntranceDialog.
        assertTrue("no dialog offers to recharge the shortfall", AppTestSupport.waitFor(() -> details.getSupportFragmentManager()
                .findFragmentByTag("") instanceof com.ixdador.platform.view.dialog.RechargeEntranceDialog, 10));
        // Any late request gets time to complete before the test checks that nothing changed:
        // status 11 and a balance still at 5.
        AppTestSupport.pump(2);
        assertEquals(11, s.status());
        assertEquals(5.0, MoneyTestSupport.balance(s.taker), 0.001);
    }

    /**
     * 任务 41：会员红包“限接单使用，订单结算后直接发放余额”：开通月卡的接单人接手时在支付框的选券页（按订单号取接单券）
     * 选 5 元会员红包，接手后红包列在历史里（已用）；发单人验收后，结算款之外红包的 5 元也到了接单人余额
     */
    @Test
    public void vipEnvelopeUsedOnTakingIsPaidAtSettlement() {
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000013", 50);
        com.ixdador.platform.server.ApiServer.paymentsPaid = true;
        // The taker buys a month card on the membership page, paying with the password in the
        // MyDialogHint dialog, which is looked up by its class name used as the fragment tag.
        com.ixdador.platform.activity.vip.DidVipActivity vip = AppTestSupport.open(com.ixdador.platform.activity.vip.DidVipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.ixdador.platform.activity.vip.DidVipActivity.class).putExtra("entertype", 2));
        AppTestSupport.pump(2);
        AppTestSupport.click(vip.findViewById(R.id.rl_open_vip));
        String hint = com.ixdador.platform.view.dialog.MyDialogHint.class.getName();
        ((android.widget.EditText) AppTestSupport.dialogView(vip, hint, R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(vip, hint, R.id.tv_confirm));
        // Membership counts as active once the stored account reads IsVip 1.
        assertTrue(AppTestSupport.waitFor(() -> MoneyTestSupport.account(s.taker).get("IsVip").getAsInt() == 1, 10));

        OrderDetails details = s.openDetails();
        AppTestSupport.click(details.findViewById(R.id.ll_bottom_right));
        assertTrue("pay dialog not shown", AppTestSupport.waitFor(
                () -> details.getSupportFragmentManager().findFragmentByTag(PAY_DIALOG) != null, 10));
        // the coupon page that the pay box's coupon row opens (PayForPresenters: type 1 with the order's SerialNo)
        UseCouponActivity coupons = AppTestSupport.open(UseCouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), UseCouponActivity.class)
                .putExtra("SerialNo", s.serialNo).putExtra("type", 1).putExtra("modifyTicketID", "").putExtra("ispub", 1).putExtra("GameID", "107"));
        RecyclerView rows = coupons.findViewById(R.id.recycleview);
        // The header row appears only after the coupon request returns.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(rows, "可用现金券（1张）") != null, 10));
        // the row's click listener (OnMultiClickListener(700)) takes no click within 700 ms of binding
        AppTestSupport.pump(2);
        // findListText returns the label. The loop climbs parents to the row root with id item,
        // because the selecting listener sits on that root.
        View row = AppTestSupport.findListText(rows, "会员红包");
        while (row.getId() != R.id.item) row = (View) row.getParent();
        // Selecting the envelope applies it to the pay dialog; the agreement and the password then
        // complete the take as in the plain case.
        AppTestSupport.click(row);
        ((CheckBox) AppTestSupport.dialogView(details, PAY_DIALOG, R.id.checkbox)).setChecked(true);
        OrderTestSupport.typeOnKeyboard(AppTestSupport.dialogView(details, PAY_DIALOG, R.id.view_keyboard), MoneyTestSupport.PAY_PASS);
        assertTrue("details not closed", AppTestSupport.waitFor(details::isFinishing, 10));
        assertEquals(12, s.status());
        // This is the balance left after opening membership and freezing the 10 deposit; the
        // envelope adds nothing yet.
        assertEquals(20.0, MoneyTestSupport.balance(s.taker), 0.001);
        // The used envelope is expected in the coupon history right after the take.
        HistoryCouponActivity history = AppTestSupport.open(HistoryCouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryCouponActivity.class));
        RecyclerView used = history.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(used, "会员红包") != null, 10));

        AppTestSupport.login("13900001301", "abc12345");
        // The publisher confirms completion, and a Result of 1 means settlement ran; the taker's
        // balance goes from 20 to 65.
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderOver(s.serialNo, "", "", cb)).optString("Result"));
        // price 30 + deposit 10 + the envelope's 5
        assertEquals(65.0, MoneyTestSupport.balance(s.taker), 0.001);
    }

    private static String text(OrderDetails details, int id) {
        // The cast assumes the id names a TextView.
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /** 最上面显示着的对话框的视图（没有对话框时为页面本身） */
    private static android.view.View dialogRoot(OrderDetails details) {
        // Returns the first fragment in the manager's list that is a DialogFragment with a live
        // dialog; when there is none, the activity's own window is used.
        for (androidx.fragment.app.Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                return ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return details.getWindow().getDecorView();
    }
}
