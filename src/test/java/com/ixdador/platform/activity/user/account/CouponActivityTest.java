package com.ixdador.platform.activity.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/**
 * 任务 40 现金券：平台发给用户的券出现在“我的现金券”（新人红包弹窗打开 CouponActivity 的方式）；
 * 发单选券按订单金额分可用、不可用；订单用掉的现金券可付钱赎回（赎回后不在历史里）。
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
        assertTrue(AppTestSupport.store().grantCoupon(userId, 1));
        CouponActivity page = AppTestSupport.open(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class));
        AppTestSupport.pump(2);
        RecyclerView rows = page.findViewById(R.id.recycleview);
        assertEquals(1, rows.getAdapter().getItemCount());
        TextView title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cp_title);
        assertEquals("新人发单券", title.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_empty).getVisibility());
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
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(rows, "可用现金券（1张）") != null, 10));
        assertTrue(AppTestSupport.findListText(rows, "不可用现金券（1张）") != null);
        assertEquals("订单金额满20元可用", AppTestSupport.findListText(rows, "订单金额满").getText().toString());
    }

    /** 历史现金券：订单用掉的现金券点“支付”、输支付密码，付 3 元赎回，券回到可用 */
    @Test
    public void usedCashCouponIsRedeemedForItsRansom() {
        int userId = com.ixdador.platform.MoneyTestSupport.readyUser("13900000042", 10);
        AppTestSupport.store().grantCoupon(userId, 1);
        assertTrue(AppTestSupport.store().useCashCoupon(userId, 1, "SN42", 3));
        HistoryCouponActivity page = AppTestSupport.open(HistoryCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryCouponActivity.class));
        RecyclerView rows = page.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(rows, "新人发单券") != null, 10));
        View row = AppTestSupport.findListText(rows, "新人发单券");
        while (row.getParent() != rows) row = (View) row.getParent();
        AppTestSupport.click(row.findViewById(R.id.tv_use));
        String tag = com.ixdador.platform.view.dialog.MyDialogHint.class.getName();
        ((android.widget.EditText) AppTestSupport.dialogView(page, tag, R.id.et_input)).setText(com.ixdador.platform.MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(page, tag, R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(() -> "赎回成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(7.0, com.ixdador.platform.MoneyTestSupport.balance(userId), 0.001);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(rows, "新人发单券") == null, 10));
    }
}
