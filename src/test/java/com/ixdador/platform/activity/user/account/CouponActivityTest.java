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
 * 任务 40 现金券：平台发给用户的券出现在“我的现金券”（新人红包弹窗打开 CouponActivity 的方式）。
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
}
