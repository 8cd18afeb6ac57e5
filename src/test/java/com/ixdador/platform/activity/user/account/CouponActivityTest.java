/*
 * Exercises the coupon screens against a test server, with coupons granted by type number in the
 * server store. Granted coupons appear in CouponActivity and are split by order price in
 * UseCouponActivity; once used when publishing an order, they move to HistoryCouponActivity, where
 * they can be redeemed with the pay password. UseCouponActivity takes its mode from intent extras:
 * type 2 for publishing with releasePrice, and type 1 for taking order SerialNo with a
 * VipTransmitEntity of VIP tiers. The class-level qualifiers give every test the same screen size.
 */
package com.ixdador.platform.activity.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.account.bean.VipTransmitEntity;
import com.ixdador.platform.fragment.entity.VipSetingEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 任务 40 现金券：平台发给用户的券出现在“我的现金券”（新人红包弹窗打开 CouponActivity 的方式）；
 * 发单选券按订单金额分可用、不可用；发单用掉的现金券不再列在“我的现金券”，可付钱赎回（赎回后不在历史里）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class CouponActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void grantedCouponIsListed() {
        int userId = AppTestSupport.login("13900000040", "pass123");
        // grantCoupon returns the new coupon's id; the redemption test passes that id as the
        // order's TicketID.
        assertNotNull(AppTestSupport.store().grantCoupon(userId, 1));
        CouponActivity page = AppTestSupport.open(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class));
        // Pumps so the list request returns and rows are bound before the count and the row views
        // are read.
        AppTestSupport.pump(2);
        RecyclerView rows = page.findViewById(R.id.recycleview);
        assertEquals(1, rows.getAdapter().getItemCount());
        TextView title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cp_title);
        assertEquals("新人发单券", title.getText().toString());
        // ll_empty is hidden while a coupon is listed; the redemption test expects it visible once
        // its only coupon is used.
        assertEquals(View.GONE, page.findViewById(R.id.ll_empty).getVisibility());
        // “使用”就在用券的 ll_user 里：发单券点它去发单
        AppTestSupport.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_use));
        // Using a publishing coupon starts the release flow's price page; the started intent is
        // read from the activity's shadow rather than opened.
        assertEquals("com.ixdador.platform.activity.release.SugPriceActivity",
                org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** 发单选券：15 元的单，“满10减2”可用，“满20减5”列在不可用里 */
    @Test
    public void publishCouponsFollowTheOrderPrice() {
        int userId = AppTestSupport.login("13900000041", "pass123");
        AppTestSupport.store().grantCoupon(userId, 1);
        AppTestSupport.store().grantCoupon(userId, 4);
        UseCouponActivity page = AppTestSupport.open(UseCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UseCouponActivity.class).putExtra("type", 2)
                        .putExtra("modifyTicketID", "").putExtra("GameID", "107").putExtra("releasePrice", "15").putExtra("Goodprice", "0"));
        RecyclerView rows = page.findViewById(R.id.recycleview);
        // At an order price of 15 the two granted coupons fall one into each header, and the
        // unusable one's condition line reads 订单金额满20元可用.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(rows, "可用现金券（1张）") != null, 10));
        assertTrue(AppTestSupport.findListText(rows, "不可用现金券（1张）") != null);
        assertEquals("订单金额满20元可用", AppTestSupport.findListText(rows, "订单金额满").getText().toString());
    }

    /** 历史现金券：发单时用掉的 5 元现金券（剩 7 天）列在历史里，点“赎回”、输支付密码，付 5 元赎回，券回到可用 */
    @Test
    public void usedCashCouponIsRedeemedForItsRansom() {
        int userId = AppTestSupport.login("13900000042", "abc12345");
        String coupon = AppTestSupport.store().grantCoupon(userId, 1);
        // 发单（先充 20 元）选了这张券：只扣 15 元
        AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 20, "TicketID", coupon);
        // The balance check after readyUser expects 5: 20 topped up minus the 15 charged for the
        // order with the coupon applied.
        com.ixdador.platform.MoneyTestSupport.readyUser("13900000042", 0);
        assertEquals(5.0, com.ixdador.platform.MoneyTestSupport.balance(userId), 0.001);
        // 用掉的券不再列在“我的现金券”里（没有“使用”）
        CouponActivity mine = AppTestSupport.open(CouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class));
        AppTestSupport.pump(2);
        // The used coupon has left CouponActivity, so its empty view shows.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_empty).getVisibility());
        HistoryCouponActivity page = AppTestSupport.open(HistoryCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryCouponActivity.class));
        RecyclerView rows = page.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(rows, "新人发单券") != null, 10));
        View row = AppTestSupport.findListText(rows, "新人发单券");
        while (row.getParent() != rows) row = (View) row.getParent();
        // The row is found by climbing from the title view to the list's direct child, so tv_use
        // is the button in that same row.
        TextView redeem = row.findViewById(R.id.tv_use);
        assertEquals("赎回", redeem.getText().toString());
        AppTestSupport.tap(redeem);
        String tag = com.ixdador.platform.view.dialog.MyDialogHint.class.getName();
        // The dialog states 7 days left and a price of 5; paying it with the 5 in balance leaves
        // 0.
        assertEquals("此现金券剩余7天,您赎回此现金券需要支付5元",
                ((TextView) AppTestSupport.dialogView(page, tag, R.id.tv_content)).getText().toString());
        ((android.widget.EditText) AppTestSupport.dialogView(page, tag, R.id.et_input)).setText(com.ixdador.platform.MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(page, tag, R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(() -> "赎回成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(0.0, com.ixdador.platform.MoneyTestSupport.balance(userId), 0.001);
        // After redemption the coupon disappears from the history list.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(rows, "新人发单券") == null, 10));
    }

    /** 接单时连同开通会员选券：换会员档位后，列表里的会员体验券显示该档的金额 */
    @Test
    public void vipTrialCouponFollowsTheChosenTier() {
        AppTestSupport.login("13900000043", "pass123");
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        AppTestSupport.login("13900000044", "pass123");
        // Tiers get distinct amounts so the coupon's price shows which tier is chosen: month 10,
        // week 3, season 20.
        VipTransmitEntity vip = new VipTransmitEntity();
        vip.setMonthVip(tier(10));
        vip.setWeekVip(tier(3));
        vip.setSeasonVip(tier(20));
        UseCouponActivity page = AppTestSupport.open(UseCouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), UseCouponActivity.class)
                .putExtra("type", 1).putExtra("SerialNo", sn).putExtra("modifyTicketID", "0").putExtra("GameID", "107").putExtra("bean", vip));
        RecyclerView rows = page.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(rows, "满5元返5元接单现金券") != null, 10));
        View row = AppTestSupport.findListText(rows, "满5元返5元接单现金券");
        while (row.getParent() != rows) row = (View) row.getParent();
        // The coupon row first shows 10, the month tier's amount; clicking tier row 1 changes it
        // to 3, the week tier's amount.
        assertEquals("10", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        RecyclerView tiers = page.findViewById(R.id.rey_vip_cardtype);
        AppTestSupport.click(tiers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item));
        AppTestSupport.pump(1);
        row = AppTestSupport.findListText(rows, "满5元返5元接单现金券");
        while (row.getParent() != rows) row = (View) row.getParent();
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }

    /**
     * Builds a tier whose amount, new-user price and discount price all equal amount, with num 1,
     * so any of these fields on screen reads the same number.
     */
    private static VipSetingEntity.ResultDTO tier(int amount) {
        VipSetingEntity.ResultDTO t = new VipSetingEntity.ResultDTO();
        t.setAmount(amount);
        t.setNum(1);
        t.setNewUserPrice(amount);
        t.setDiscountPrice(amount);
        return t;
    }
}
