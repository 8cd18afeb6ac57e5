/*
 * Robolectric tests of the sign-in, card-flip, win-record, point-detail and gift-exchange screens,
 * each run against a local server started before the test and stopped after it. Each test logs in
 * an account and gives it points through the store where the test needs them. It then drives the
 * screens by clicks, touch events or EventBus posts. It checks both the text on screen and the
 * IntegralNumber balance read straight from the store, so a screen that only looks updated is not
 * enough to pass.
 */
package com.ixdador.platform.activity.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 45 每日签到：签到页点“立即签到”，服务替身记的代币余额加上当天的奖励，页面显示新余额、按钮变“今日已签到”；
 * 任务列表按账号发过、接过的单显示进度。
 * 任务 46 代币兑换：从签到页进兑换页，点一件礼品的“立即兑换”，余额减去礼品的代币，换来的券进“我的现金券”、
 * 现金进余额，钱包显示剩下的代币；代币不够的礼品点了不兑换；要实名的礼品未实名时提示去认证、不兑换。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class PointsTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Reads the balance recorded by the server's store, not what a screen shows.
     */
    private static int points(int uid) {
        return AppTestSupport.store().account(uid).get("IntegralNumber").getAsInt();
    }

    /**
     * Opens SignInActivity with an explicit intent; several tests use it as the entry point to the
     * flip and exchange pages.
     */
    private static SignInActivity openSignIn() {
        return AppTestSupport.open(SignInActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
    }

    @Test
    public void signingInAddsTodaysPoints() {
        int uid = AppTestSupport.login("13800004501", "pass1234");
        AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 20);
        SignInActivity screen = openSignIn();
        TextView sign = screen.findViewById(R.id.txt_sign);
        // The button label is set once the sign-in state has loaded, so it serves as the signal
        // that the page is ready.
        assertTrue(AppTestSupport.waitFor(() -> "立即签到".contentEquals(sign.getText()), 10));
        // 任务进度按账号做过的事：发过一单，“发布一个订单”完成，“完成一个订单”还没有
        RecyclerView tasks = screen.findViewById(R.id.recyclerView_task);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(tasks, "发布一个订单") != null, 10));
        // rowOf climbs from the task name to its row so the sibling progress view tv4 can be read:
        // one published order gives "1/1", and no completed order gives "0/1".
        assertEquals("1/1", ((TextView) AppTestSupport.rowOf(AppTestSupport.findListText(tasks, "发布一个订单")).findViewById(R.id.tv4)).getText().toString());
        assertEquals("0/1", ((TextView) AppTestSupport.rowOf(AppTestSupport.findListText(tasks, "完成一个订单")).findViewById(R.id.tv4)).getText().toString());

        AppTestSupport.click(sign);
        // Waiting for any balance first and then asserting exactly 5 tells apart "no reward
        // arrived" and "wrong reward amount".
        assertTrue(AppTestSupport.waitFor(() -> points(uid) > 0, 10));
        assertEquals(5, points(uid));
        TextView balance = screen.findViewById(R.id.txt_integral_nums);
        assertTrue(AppTestSupport.waitFor(() -> "5".contentEquals(balance.getText()), 10));
        assertEquals("今日已签到", sign.getText().toString());
        // The disabled button is what stops a second sign-in on the same day from this page.
        assertTrue("signed in twice", !sign.isEnabled());
        // 签到后弹出的框点“关闭”关上
        String dialog = com.ixdador.platform.activity.integral.dialog.SignInDialog.class.getSimpleName();
        AppTestSupport.tap(AppTestSupport.findText(AppTestSupport.dialogView(screen, dialog, R.id.ll_delete), "关闭"));
        // After "关闭" is tapped, the fragment manager must no longer hold a fragment with that tag.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag(dialog) == null);
    }

    /**
     * 任务 45 翻牌：签到后从签到页进翻牌页，点“洗牌”再翻一张：扣去第一次翻牌的 10 代币，弹出中奖领取框（奖品名），
     * 翻过的牌再点提示不要重复翻牌
     */
    @Test
    public void flippingACardAfterSigningInWinsAPrize() {
        int uid = AppTestSupport.login("13800004502", "pass1234");
        // Starting from 100 makes the numbers exact: 100 + 5 after signing in = 105, then 105 − 10
        // after the first flip = 95.
        AppTestSupport.store().grantPoints(uid, 100);
        SignInActivity signIn = openSignIn();
        TextView sign = signIn.findViewById(R.id.txt_sign);
        assertTrue(AppTestSupport.waitFor(() -> "立即签到".contentEquals(sign.getText()), 10));
        AppTestSupport.click(sign);
        assertTrue(AppTestSupport.waitFor(() -> points(uid) == 105, 10));
        AppTestSupport.click(signIn.findViewById(R.id.rl1));
        FlopActivity flop = (FlopActivity) AppTestSupport.openNext(signIn);
        // The flip cost label is filled in by a request after the page opens, so it is polled.
        assertTrue(AppTestSupport.waitFor(() -> "-10代币".contentEquals(flop.tv_consume_integrals.getText()), 10));
        // 牌下的规则说明（系统参数 1120）
        assertTrue(AppTestSupport.waitFor(() -> flop.tv_integral_rule.getText().toString().startsWith("注：\n1、签到完才可以进行翻牌"), 10));
        assertEquals("105代币", flop.tv_have_integrals.getText().toString());

        AppTestSupport.click(flop.findViewById(R.id.tv_reset));
        // Gives the shuffle time to run so the card fragment exists before it is searched for.
        AppTestSupport.pump(4);
        com.ixdador.platform.activity.integral.fragment.FlopListFragment cards = null;
        // If more than one card fragment were attached, the loop would keep the last one.
        for (androidx.fragment.app.Fragment f : flop.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixdador.platform.activity.integral.fragment.FlopListFragment) cards = (com.ixdador.platform.activity.integral.fragment.FlopListFragment) f;
        }
        assertNotNull(cards);
        AppTestSupport.click(cards.requireView().findViewById(R.id.iv11));
        // 105 − 10 = 95; the server balance is checked first, and then the page's label.
        assertTrue(AppTestSupport.waitFor(() -> points(uid) == 95, 10));
        assertTrue(AppTestSupport.waitFor(() -> "95代币".contentEquals(flop.tv_have_integrals.getText()), 10));
        com.ixdador.platform.activity.integral.dialog.AwardDialog award = null;
        for (androidx.fragment.app.Fragment f : flop.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixdador.platform.activity.integral.dialog.AwardDialog) award = (com.ixdador.platform.activity.integral.dialog.AwardDialog) f;
        }
        assertNotNull("no prize dialog", award);
        String prize = ((TextView) award.getDialog().findViewById(R.id.txt_title_name)).getText().toString();
        // The prize is chosen by the server, so the test only requires the title to be one of the
        // known prize names.
        assertTrue(prize, java.util.Arrays.asList("5元发单券", "接单保证金券", "2元现金", "游戏手柄", "2元发单券").contains(prize));
        // 只显示这类奖品的一块（图片、收货地址或代币去向）
        View shown = award.getDialog().getWindow().getDecorView();
        // Exactly one of the three type sections (image, address or point destination) may be
        // visible, whichever prize came up.
        assertEquals(1, java.util.stream.IntStream.of(R.id.rl_type1, R.id.rl_type2, R.id.rl_type3)
                .filter(id -> shown.findViewById(id).isShown()).count());

        // A second flip in the same round only shows the repeat-flip toast and costs nothing, so
        // the balance stays 95.
        AppTestSupport.click(cards.requireView().findViewById(R.id.iv1));
        assertEquals("请不要重复翻牌", ShadowToast.getTextOfLatestToast());
        assertEquals(95, points(uid));
    }

    /** 中奖记录里点一条待领取的券类奖品（类型 5）：领取框显示这件奖品的图（服务替身给的纯色图 FF7A45） */
    @Test
    public void winRecordCouponShowsItsPrizeImage() {
        AppTestSupport.login("13800004504", "pass1234");
        FlopActivity flop = AppTestSupport.open(FlopActivity.class, new Intent(RuntimeEnvironment.getApplication(), FlopActivity.class));
        // 中奖记录列表点待领取的一行时发出的就是这行记录
        com.ixdador.platform.activity.integral.entity.WinDetailedEntity.ResultDTO win = com.ixdador.platform.utils.GsonTools.changeGsonToBean(
                "{\"Id\":1,\"Name\":\"电影票\",\"Type\":5,\"Status\":1,\"Images\":\""
                        + System.getProperty(com.ixdador.platform.server.ApiServer.PROPERTY) + "img/FF7A45.png\"}",
                com.ixdador.platform.activity.integral.entity.WinDetailedEntity.ResultDTO.class);
        // Posts the record on the default EventBus with the closeDialog tag, the same way a tapped
        // pending row would, and FlopActivity is expected to answer by showing AwardDialog.
        org.simple.eventbus.EventBus.getDefault().post(win, "closeDialog");
        AppTestSupport.pump(1);
        com.ixdador.platform.activity.integral.dialog.AwardDialog award = null;
        for (androidx.fragment.app.Fragment f : flop.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixdador.platform.activity.integral.dialog.AwardDialog) award = (com.ixdador.platform.activity.integral.dialog.AwardDialog) f;
        }
        assertNotNull("no prize dialog", award);
        assertEquals("电影票", ((TextView) award.getDialog().findViewById(R.id.txt_title_name)).getText().toString());
        android.widget.ImageView image = award.getDialog().findViewById(R.id.iv_img2);
        // The image is loaded asynchronously, so the test waits until a BitmapDrawable is in place
        // before reading pixels.
        assertTrue(AppTestSupport.waitFor(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 10));
        // getPixel returns ARGB, so the solid colour is expected with full alpha: 0xFF followed by
        // FF7A45.
        assertEquals(0xFFFF7A45, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    /** 积分明细的列表在下拉刷新里：签到后在列表上往下拉，刷新出签到的记录 */
    @Test
    public void pointDetailsRefreshWhenPulledDown() {
        int uid = AppTestSupport.login("13800004502", "pass1234");
        IntegralDeatilsAc details = AppTestSupport.open(IntegralDeatilsAc.class, new Intent(RuntimeEnvironment.getApplication(), IntegralDeatilsAc.class));
        RecyclerView records = details.findViewById(R.id.recyclerView);
        // Lets the first, empty load finish before the list is asserted to have no rows.
        AppTestSupport.pump(1);
        // 三个标签各自只写自己的名字（全部、收入、支出），没有页面的“代币说明”
        com.google.android.material.tabs.TabLayout tabs = details.findViewById(R.id.tablayout);
        assertEquals("全部", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_txt)).getText().toString());
        for (int i = 0; i < 3; i++) assertNull(AppTestSupport.findText(tabs.getTabAt(i).getCustomView(), "代币说明"));
        assertEquals(0, records.getAdapter().getItemCount());
        // Signs in from a separate SignInActivity, so the server gains a record while the details
        // list still shows its old empty state; only the pull below can bring that record in.
        AppTestSupport.click(openSignIn().findViewById(R.id.txt_sign));
        assertTrue(AppTestSupport.waitFor(() -> points(uid) > 0, 10));

        // 手指按在列表中间往下拉
        int[] at = new int[2];
        // The coordinates are window coordinates because the events are sent to the window's decor
        // view, not to the list.
        records.getLocationInWindow(at);
        // Presses at the list's horizontal middle, one third of the way down.
        float x = at[0] + records.getWidth() / 2f, y = at[1] + records.getHeight() / 3f;
        View window = details.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms and 60 px apart, bring the finger 600 px below where it was pressed by
        // 200 ms, and it is lifted there at 240 ms.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + 60 * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, y + 600, 0));
        assertTrue(AppTestSupport.waitFor(() -> records.getAdapter().getItemCount() > 0, 10));
    }

    /** 断网时下拉刷新积分明细：刷新收起、提示网络异常，不一直转圈挡住下一次下拉 */
    @Test
    public void pointDetailsRefreshEndsWhenTheNetworkFails() {
        AppTestSupport.login("13800004503", "pass1234");
        IntegralDeatilsAc details = AppTestSupport.open(IntegralDeatilsAc.class, new Intent(RuntimeEnvironment.getApplication(), IntegralDeatilsAc.class));
        AppTestSupport.pump(1);
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = details.findViewById(R.id.smartRefreshLayout);
        // The server is stopped after the page has loaded, so only the refresh request fails.
        AppTestSupport.stopServer();
        // autoRefresh returns true when it actually started a refresh; false would mean nothing
        // was requested.
        assertTrue(refresh.autoRefresh());
        assertTrue(AppTestSupport.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()), 10));
        AppTestSupport.pump(2);
        // State None means the header has closed, so another pull can start a new refresh.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, refresh.getState());
    }

    @Test
    public void exchangingAGiftSpendsItsPoints() {
        int uid = AppTestSupport.login("13800004601", "pass1234");
        // 150 points is enough for the 100-point coupon but not for the 200-point cash gift.
        AppTestSupport.store().grantPoints(uid, 150);
        SignInActivity signIn = openSignIn();
        TextView balance = signIn.findViewById(R.id.txt_integral_nums);
        assertTrue(AppTestSupport.waitFor(() -> "150".contentEquals(balance.getText()), 10));
        AppTestSupport.click(signIn.findViewById(R.id.rl2));
        Activity next = AppTestSupport.openNext(signIn);
        assertNotNull(next);
        assertEquals(PointExchangeAc.class, next.getClass());
        PointExchangeAc mall = (PointExchangeAc) next;
        assertEquals("代币：150", ((TextView) mall.findViewById(R.id.txt_integral_nums)).getText().toString());
        RecyclerView gifts = mall.findViewById(R.id.recyclerView);

        // 礼品按分组（虚拟卡券）列出，每组一个礼品列表
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(gifts, "虚拟卡券") != null, 10));
        View group = AppTestSupport.findListText(gifts, "虚拟卡券");
        while (group.getParent() != gifts) group = (View) group.getParent();
        RecyclerView groupGifts = group.findViewById(R.id.recyclerView);

        // 1元现金要 200 代币：按钮是“代币不足”，点了不兑换
        View cash = AppTestSupport.rowOf(AppTestSupport.findListText(groupGifts, "1元现金"));
        assertEquals("代币不足", ((TextView) cash.findViewById(R.id.tv_right_btn)).getText().toString());
        AppTestSupport.pump(1);
        cash.findViewById(R.id.rl_right).performClick();
        AppTestSupport.pump(2);
        // The refused exchange leaves the stored balance at 150.
        assertEquals(150, points(uid));

        // 5元发单券要 100 代币
        View coupon = AppTestSupport.rowOf(AppTestSupport.findListText(groupGifts, "5元发单券"));
        assertEquals("立即兑换", ((TextView) coupon.findViewById(R.id.tv_right_btn)).getText().toString());
        AppTestSupport.pump(1);
        coupon.findViewById(R.id.rl_right).performClick();
        // 150 − 100 = 50 once the coupon exchange is recorded.
        assertTrue(AppTestSupport.waitFor(() -> points(uid) == 50, 10));
        assertTrue(AppTestSupport.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()), 5));

        // 换来的券在“我的现金券”里
        com.ixdador.platform.activity.user.account.CouponActivity coupons = AppTestSupport.open(
                com.ixdador.platform.activity.user.account.CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.ixdador.platform.activity.user.account.CouponActivity.class));
        AppTestSupport.pump(1);
        // The exchanged coupon must be listed on the coupon page, which reads it from the server.
        assertNotNull(AppTestSupport.findListText(coupons.findViewById(R.id.recycleview), "5元发单券"));
        // 钱包（任务 37）显示剩下的代币
        TextView wallet = AppTestSupport.open(com.ixdador.platform.activity.user.shop.WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.ixdador.platform.activity.user.shop.WalletActivity.class)).findViewById(R.id.tv_integral);
        // The wallet reads the same balance, so it must show the 50 left.
        assertTrue(AppTestSupport.waitFor(() -> "50".contentEquals(wallet.getText()), 10));
    }

    /** 需要实名的礼品（1元现金）：未实名时弹出去认证的提示，代币不动 */
    @Test
    public void cashGiftNeedsRealName() {
        int uid = AppTestSupport.login("13800004602", "pass1234");
        AppTestSupport.store().grantPoints(uid, 300);
        PointExchangeAc mall = AppTestSupport.open(PointExchangeAc.class,
                new Intent(RuntimeEnvironment.getApplication(), PointExchangeAc.class).putExtra("jumpType", 1));
        assertTrue(AppTestSupport.waitFor(() -> "代币：300".contentEquals(
                ((TextView) mall.findViewById(R.id.txt_integral_nums)).getText()), 10));
        RecyclerView gifts = mall.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(gifts, "虚拟卡券") != null, 10));
        View group = AppTestSupport.findListText(gifts, "虚拟卡券");
        while (group.getParent() != gifts) group = (View) group.getParent();
        View cash = AppTestSupport.rowOf(AppTestSupport.findListText(group.findViewById(R.id.recyclerView), "1元现金"));
        AppTestSupport.pump(1);
        cash.findViewById(R.id.rl_right).performClick();
        AppTestSupport.pump(2);

        TextView hint = (TextView) AppTestSupport.dialogView(mall,
                com.ixdador.platform.view.dialog.MyDialogHint.class.getSimpleName(), R.id.tv_content);
        assertEquals("您还没有实名认证哦，请实名认证后再兑换！", hint.getText().toString());
        // The real-name refusal leaves all 300 points in place.
        assertEquals(300, points(uid));

        // 实名之后再换：扣 200 代币，1 元到余额
        AppTestSupport.store().setRealName(uid, "张三", "110101199001011234");
        cash.findViewById(R.id.rl_right).performClick();
        // 300 − 200 = 100 points left, and the 1-yuan cash lands in SumBal, compared as a double
        // within 0.001.
        assertTrue(AppTestSupport.waitFor(() -> points(uid) == 100, 10));
        assertEquals(1.0, AppTestSupport.store().account(uid).get("SumBal").getAsDouble(), 0.001);
    }
}
