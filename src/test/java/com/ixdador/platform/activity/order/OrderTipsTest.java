/*
 * A Robolectric test starts the local test server before each test and stops it after. It opens a
 * published order's details screen and clicks the taking-tips icon. The next activity must be
 * AcceptOrdersSkillActivity, and it must show the tips for the order's current state.
 */
package com.ixdador.platform.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.AcceptOrdersSkillActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 任务 30 订单小技巧：订单详情点“接单技巧”（jd_jq_im）打开 AcceptOrdersSkillActivity，按订单状态列出服务器给的技巧。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class OrderTipsTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void orderDetailsOpenTheTakingTips() {
        // The phone prefix and 50 go to OrderTestSupport to set up the published order, and the
        // tips shown depend on the state this leaves the order in.
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000030", 50);
        OrderDetails details = s.openDetails();
        AppTestSupport.click(details.findViewById(R.id.jd_jq_im));
        Activity tips = AppTestSupport.openNext(details);
        assertNotNull("tips not started", tips);
        assertEquals(AcceptOrdersSkillActivity.class, tips.getClass());
        View root = tips.getWindow().getDecorView();
        // The tips load from the server after the activity starts, so the test polls for the first
        // tip's text before asserting; an immediate assert could see an empty screen.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(root, "1.上号") != null, 10);
        assertNotNull("tips of the order's state not listed", AppTestSupport.findText(root, "1.上号"));
        assertNotNull(AppTestSupport.findText(root, "接单后请尽快上号开始代练。"));
    }
}
