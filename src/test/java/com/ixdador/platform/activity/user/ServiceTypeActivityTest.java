package com.ixdador.platform.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 任务 5 的后半：注册后选择身份（注册页带 LoginID、type 1 打开身份页），选“接单”后服务器记下身份，进入主页。
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTypeActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void pickingTakeOrdersIsStoredAndOpensMain() {
        int userId = AppTestSupport.login("13900000011", "pass123");
        ServiceTypeActivity page = AppTestSupport.open(ServiceTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceTypeActivity.class)
                        .putExtra("LoginID", userId + "").putExtra("type", 1));
        AppTestSupport.pump(1); // 防连点（按真实时间 0.4 秒）
        AppTestSupport.click(page.findViewById(R.id.iv_do_dl));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 20));
        assertEquals(1, AppTestSupport.store().account(userId).get("ServiceType").getAsInt());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("isPublish", -1));
    }
}
