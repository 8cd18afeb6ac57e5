/*
 * Tests the role choice screen opened with LoginID and type 1, as it is after registration. Taking
 * orders (iv_do_dl) stores ServiceType 1 and starts MainActivity with isPublish 1. Publishing
 * (iv_find_dl) stores ServiceType 0. A later login of that user from the logged-out login page
 * must then start MainActivity without the role screen and save GAME_TYPE 1.
 */
package com.ixdador.platform.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.SPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 任务 5 的后半：注册后选择身份（注册页带 LoginID、type 1 打开身份页），选“接单”后服务器记下身份，进入主页；
 * 选过身份（“发单”也是）的用户再登录不再选身份。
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
        // login returns the server user id, which the page gets as a string extra.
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
        // The default of -1 tells a missing isPublish extra apart from the expected 1.
        assertEquals(1, next.getIntExtra("isPublish", -1));
    }

    /** 选了“发单”的用户再登录：不再进身份页，直接进主页，App 记下发单模式（GAME_TYPE 1） */
    @Test
    public void publisherLogsInAgainWithoutTheRoleScreen() {
        int userId = AppTestSupport.login("13900000012", "pass123");
        ServiceTypeActivity page = AppTestSupport.open(ServiceTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceTypeActivity.class)
                        .putExtra("LoginID", userId + "").putExtra("type", 1));
        AppTestSupport.pump(1);
        AppTestSupport.click(page.findViewById(R.id.iv_find_dl));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 20));
        // Publishing is stored as ServiceType 0, the other value from taking orders.
        assertEquals(0, AppTestSupport.store().account(userId).get("ServiceType").getAsInt());

        // GAME_TYPE is reset to -1 so the final check shows that this login wrote the 1.
        SPHelper.putDefaultInt(RuntimeEnvironment.getApplication(), "GAME_TYPE", -1);
        // The LOGIN_OUT flag opens the login page the way it opens after logging out.
        LoginActivity login = AppTestSupport.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_OUT));
        AppTestSupport.click(login.findViewById(R.id.ll_check)); // 同意协议
        ((EditText) login.findViewById(R.id.et_account)).setText("13900000012");
        ((EditText) login.findViewById(R.id.et_login_ps)).setText("pass123");
        AppTestSupport.pump(4); // 登录按钮防连点
        AppTestSupport.click(login.findViewById(R.id.tv_login));
        assertTrue(AppTestSupport.waitFor(login::isFinishing, 20));
        Intent next;
        boolean main = false;
        // Every intent the login page started is read. Any ServiceTypeActivity fails the test, and
        // main records whether MainActivity was among them.
        while ((next = shadowOf(login).getNextStartedActivity()) != null) {
            assertTrue("role screen again", !ServiceTypeActivity.class.getName().equals(next.getComponent().getClassName()));
            main |= MainActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue("MainActivity not started", main);
        assertEquals(1, SPHelper.getDefaultInt(RuntimeEnvironment.getApplication(), "GAME_TYPE", -1));
    }
}
