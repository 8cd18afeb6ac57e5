/*
 * Robolectric test against the local test server: one user publishes two orders for 20 and 30 on
 * the same zone and server, then opens the revenue report and reads its order count and issuance
 * amount. It checks the default today range first, then the yesterday range.
 */
package com.ixdador.platform.activity.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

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
 * 任务 69 商户中心的营收报表（商户页“营收报表”打开的页面）：今天发布的两单计入“今日”的单数和发单金额；
 * 切到“昨日”则为 0。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class RevenueActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void todaysPublishedOrdersAreCounted() {
        AppTestSupport.login("13800006901", "pass1234");
        AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 20);
        AppTestSupport.publishOrder("王者荣耀 白银到黄金", "107-1-101", 30);

        RevenueActivity screen = AppTestSupport.open(RevenueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RevenueActivity.class));
        TextView count = screen.findViewById(R.id.txt_total_order_count);
        TextView amount = screen.findViewById(R.id.txt_total_issuance_amount);
        // The count is polled because the report loads asynchronously. The amount is then asserted
        // without waiting, so both fields must be filled by the same response: 20 + 30 = 50.
        assertTrue(AppTestSupport.waitFor(() -> "2".contentEquals(count.getText()), 10));
        assertEquals("50", amount.getText().toString());

        // The same two TextViews are read after the switch. Waiting for the count to become 0
        // keeps the test from passing on the stale today values.
        AppTestSupport.click(screen.findViewById(R.id.txt_range_yesterday));
        assertTrue(AppTestSupport.waitFor(() -> "0".contentEquals(count.getText()), 10));
        assertEquals("0", amount.getText().toString());
    }
}
