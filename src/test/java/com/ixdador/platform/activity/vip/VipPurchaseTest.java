/*
 * Exercises the screen for becoming a member against the local server and the member page it leads
 * to. A purchase with ApiServer.paymentsPaid false is refused and leaves membership and balance
 * alone. A paid purchase charges the first-time price, finishes the purchase screen and opens the
 * member page. That page shows four weekly red envelopes, sells add-on packs, and lists the
 * purchase in records, where it can be refunded. openVip gives every test the same entry point.
 * Each purchase goes through the MyDialogHint dialog found by the class's full name, where the pay
 * password is entered and confirmed. A user with no balance set up gets the low-funds message
 * instead.
 */
package com.ixdador.platform.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.server.ApiServer;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 41 开通会员：非会员页点“立即开通”，输入支付密码确认；没有付款时服务器拒绝（“未支付”），
 * 账户仍不是会员、余额不变。余额不够时先提示“账户资金不足”，不发购买请求。付了款的会员页显示并列出月卡页所说的会员红包，一周生效一个。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class VipPurchaseTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * The screen is opened with entertype=2 and pumped twice so its first load is shown before the
     * caller looks for views.
     */
    private static DidVipActivity openVip() {
        DidVipActivity screen = AppTestSupport.open(DidVipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DidVipActivity.class).putExtra("entertype", 2));
        AppTestSupport.pump(2);
        return screen;
    }

    @Test
    public void unpaidPurchaseIsRefusedAndMemberStateStays() {
        int uid = MoneyTestSupport.readyUser("13800004101", 100);
        DidVipActivity screen = openVip();
        AppTestSupport.click(screen.findViewById(R.id.rl_open_vip));
        // The purchase dialog is tagged with MyDialogHint's full class name, so that name is the
        // tag used to look it up.
        String tag = MyDialogHint.class.getName();
        TextView content = (TextView) AppTestSupport.dialogView(screen, tag, R.id.tv_content);
        // The dialog text is the failure message, which makes a wrong dialog easy to spot.
        assertTrue(content.getText().toString(), content.getText().toString().contains("会员卡"));
        ((EditText) AppTestSupport.dialogView(screen, tag, R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(screen, tag, R.id.tv_confirm));

        assertTrue(AppTestSupport.waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(0, MoneyTestSupport.account(uid).get("IsVip").getAsInt());
        assertEquals(100.0, MoneyTestSupport.balance(uid), 0.001);
        // On a refused purchase the screen stays open instead of finishing and handing over to the
        // member page.
        assertTrue("left for the member page", !screen.isFinishing());
    }

    @Test
    public void paidPurchaseMakesAMemberAndOpensTheMemberPage() {
        int uid = MoneyTestSupport.readyUser("13800004103", 100);
        // With payments marked paid, the server accepts the purchase request.
        ApiServer.paymentsPaid = true;
        DidVipActivity screen = openVip();
        // 月卡页说的红包：每月 4 张（每周生效 1 张），价值 20 元
        assertTrue(AppTestSupport.findText(screen.getWindow().getDecorView(), "每月享4张红包 价值20元") != null);
        AppTestSupport.click(screen.findViewById(R.id.rl_open_vip));
        String tag = MyDialogHint.class.getName();
        ((EditText) AppTestSupport.dialogView(screen, tag, R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(screen, tag, R.id.tv_confirm));

        assertTrue(AppTestSupport.waitFor(() -> MoneyTestSupport.account(uid).get("IsVip").getAsInt() == 1, 10));
        // 月卡首次开通按新人价 20 元
        assertEquals(80.0, MoneyTestSupport.balance(uid), 0.001);
        // The purchase screen finishes itself on success, and the activity it started next is the
        // member page.
        assertTrue(AppTestSupport.waitFor(screen::isFinishing, 10));
        VipActivity member = (VipActivity) AppTestSupport.openNext(screen);
        assertNull(AppTestSupport.findText(member.getWindow().getDecorView(), "下一步"));   // 会员页没有“下一步”

        // 到手的正是 4 个 5 元会员红包：会员页显示 4，点开“我的红包”列出它们，一周生效一个，各用 7 天
        TextView redNum = member.findViewById(R.id.txt_red_num);
        // contentEquals compares against the CharSequence from getText() without converting it to
        // a String first.
        assertTrue(AppTestSupport.waitFor(() -> "4".contentEquals(redNum.getText()), 10));
        AppTestSupport.click(redNum);
        RedEpActivity reds = (RedEpActivity) AppTestSupport.openNext(member);
        RecyclerView list = reds.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "会员红包") != null, 10));
        // The adapter reports one more item than the four envelopes.
        assertEquals(4 + 1, list.getAdapter().getItemCount());
        java.util.List<com.ixdador.platform.activity.vip.entity.TicketEntity.ResultDTO> envelopes =
                new java.util.ArrayList<>(((com.ixdador.platform.activity.vip.adapter.RedEpAdapter) list.getAdapter()).getLists());
        // Start dates are "yyyy-MM-dd HH:mm:ss" strings, so plain string order is also time order.
        envelopes.sort(java.util.Comparator.comparing(com.ixdador.platform.activity.vip.entity.TicketEntity.ResultDTO::getStartDate));
        // After sorting, only the earliest envelope has status 0. Every later one must be status 3
        // and start exactly 7 days after the one before it. The start offsets are therefore 0, 7,
        // 14 and 21 days.
        assertEquals(0, envelopes.get(0).getStatus().intValue());
        for (int i = 0; i < envelopes.size(); i++) {
            assertEquals(5, envelopes.get(i).getAmount());
            assertEquals(7, days(envelopes.get(i).getStartDate(), envelopes.get(i).getEndDate()));
            if (i > 0) {
                assertEquals(3, envelopes.get(i).getStatus().intValue());   // 待生效
                assertEquals(7, days(envelopes.get(i - 1).getStartDate(), envelopes.get(i).getStartDate()));
            }
        }
    }

    /** 会员页买加量包：服务器一回复，加载框就关掉 */
    @Test
    public void addOnPackPurchaseClosesTheLoadingDialog() {
        // No uid is kept, because this test only checks the UI's response and not the account.
        MoneyTestSupport.readyUser("13800004105", 100);
        ApiServer.paymentsPaid = true;
        DidVipActivity vip = openVip();
        AppTestSupport.click(vip.findViewById(R.id.rl_open_vip));
        String tag = MyDialogHint.class.getName();
        ((EditText) AppTestSupport.dialogView(vip, tag, R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(vip, tag, R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(vip::isFinishing, 10));
        VipActivity member = (VipActivity) AppTestSupport.openNext(vip);
        RecyclerView flows = member.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> MoneyTestSupport.row(flows, 0) != null, 10));
        // The first row of the member page's list is an add-on pack, and its price button opens
        // the same pay dialog type under the same tag.
        AppTestSupport.click(MoneyTestSupport.row(flows, 0).findViewById(R.id.btn_price));
        ((EditText) AppTestSupport.dialogView(member, tag, R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        // The toast count is recorded before confirming, so a new toast marks the moment the
        // server replied, whatever its text.
        int toasts = ShadowToast.shownToastCount();
        AppTestSupport.click(AppTestSupport.dialogView(member, tag, R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts, 10));
        // One more pump lets the dialog dismissal run before the check that no "LoadingDiaLog"
        // fragment remains.
        AppTestSupport.pump(1);
        assertNull(member.getSupportFragmentManager().findFragmentByTag("LoadingDiaLog"));
    }

    /** 购买记录（会员页菜单打开）列出生效中的月卡，点“退款”：钱回到余额，会员结束，记录显示已退款 */
    @Test
    public void paidPurchaseShowsInRecordsAndRefundEndsMembership() {
        int uid = MoneyTestSupport.readyUser("13800004104", 100);
        ApiServer.paymentsPaid = true;
        DidVipActivity vip = openVip();
        AppTestSupport.click(vip.findViewById(R.id.rl_open_vip));
        String tag = MyDialogHint.class.getName();
        ((EditText) AppTestSupport.dialogView(vip, tag, R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(vip, tag, R.id.tv_confirm));
        // The test waits for the server to record membership before going further, so the refund
        // has a live purchase to act on.
        assertTrue(AppTestSupport.waitFor(() -> MoneyTestSupport.account(uid).get("IsVip").getAsInt() == 1, 10));

        assertTrue(AppTestSupport.waitFor(vip::isFinishing, 10));
        VipActivity member = (VipActivity) AppTestSupport.openNext(vip);
        // The menu is opened by tapping the "菜单" text in ll_more. The popup it shows is taken from
        // Robolectric's latest popup window, and its second entry opens the purchase records.
        AppTestSupport.tap(AppTestSupport.findText(member.findViewById(R.id.ll_more), "菜单"));
        AppTestSupport.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_menu_2));
        BuyVipRecordAc records = (BuyVipRecordAc) AppTestSupport.openNext(member);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "生效中") != null, 10));
        // rowOf turns the matched status text into its whole list row, so the title and refund
        // button are read from that same record.
        View row = AppTestSupport.rowOf(AppTestSupport.findListText(list, "生效中"));
        assertEquals("月卡会员", ((TextView) row.findViewById(R.id.txt1)).getText().toString());
        AppTestSupport.click(row.findViewById(R.id.txt_refund));

        assertTrue(AppTestSupport.waitFor(() -> "退款成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        // The refund brings the balance back from 80 to the starting 100 and clears IsVip.
        assertEquals(100.0, MoneyTestSupport.balance(uid), 0.001);
        assertEquals(0, MoneyTestSupport.account(uid).get("IsVip").getAsInt());
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "已退款") != null, 10));
        View refunded = AppTestSupport.rowOf(AppTestSupport.findListText(list, "已退款"));
        // Once a record shows as refunded, its refund button is hidden, so it cannot be refunded
        // twice.
        assertEquals(View.GONE, refunded.findViewById(R.id.txt_refund).getVisibility());
    }

    /**
     * Parses both timestamps with one pattern and returns the whole days between them. toDays
     * truncates, so a gap of 6 days and 23 hours counts as 6, and an exact week counts as 7.
     */
    private static long days(String from, String to) {
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return java.time.Duration.between(java.time.LocalDateTime.parse(from, f), java.time.LocalDateTime.parse(to, f)).toDays();
    }

    @Test
    public void tooLittleBalanceAsksForRechargeFirst() {
        // This user is only logged in and is not given a balance through readyUser.
        int uid = AppTestSupport.login("13800004102", "pass1234");
        DidVipActivity screen = openVip();
        AppTestSupport.click(screen.findViewById(R.id.rl_open_vip));
        // The dialog reports low funds as soon as the open button is tapped.
        TextView content = (TextView) AppTestSupport.dialogView(screen, MyDialogHint.class.getName(), R.id.tv_content);
        assertEquals("账户资金不足", content.getText().toString());
        // Membership is read straight from the server store, confirming that no purchase was
        // recorded.
        assertEquals(0, AppTestSupport.store().account(uid).get("IsVip").getAsInt());
    }
}
