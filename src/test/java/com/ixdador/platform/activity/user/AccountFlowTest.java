/*
 * Runs one account through registration, role choice, logout and login again on Robolectric
 * activities, against the server that AppTestSupport starts before each test and stops after it.
 * Each step checks two sides: the UI (shown views, toasts, finishing state, started intents) and
 * the server Store (SMS code sent, account fields BindMobile and ServiceType). Util.getUserId
 * tells whether the app holds a login. Steps must run in this order, because each screen is the
 * one the previous screen started and the final login reuses the registered password.
 */
package com.ixdador.platform.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.server.Store;
import com.ixdador.platform.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * 账号的主线（任务 5 注册、63 退出登录、4 登录）：在注册页注册新账号并选身份，在设置页退出登录，
 * 在随之打开的登录页先输错密码（显示服务器的提示、仍未登录），再用注册的密码登录。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /**
     * Phone used to register and later expected prefilled on the login page; it must not be
     * registered yet, because a taken number gets a recover-password prompt instead of an SMS
     * code.
     */
    private static final String PHONE = "13900000002";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void registerLogOutAndLogInAgain() {
        Store store = AppTestSupport.store();
        // 注册：手机号 → 短信验证码 + 密码（同意协议）
        RegisterActivity register = AppTestSupport.open(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("flag", ""));
        ((EditText) register.findViewById(R.id.et_account)).setText(PHONE);
        // 第一步只有手机号；收到验证码后才是验证码和密码
        assertFalse(register.findViewById(R.id.et_login_ps).isShown());
        // 注册、登录按钮防连点（按真实时间 1.5 秒），点击之间留足时间
        AppTestSupport.pump(4);
        // 没勾协议：弹出协议框，“关闭”只关掉它；再点勾选框勾上
        AppTestSupport.click(register.findViewById(R.id.tv_next));
        // The agreement dialog is found through its txt_agreen view, and getRootView gives the
        // whole dialog window so the close button can be found by its text rather than an id.
        android.view.View agreement = AppTestSupport.dialogView(register, "", R.id.txt_agreen).getRootView();
        AppTestSupport.tap(AppTestSupport.findText(agreement, "关闭"));
        // Only after the box is ticked does the next tv_next click send the SMS code; the first
        // click just raised the agreement dialog.
        AppTestSupport.tap(register.findViewById(R.id.iv_check));
        AppTestSupport.pump(4);
        AppTestSupport.click(register.findViewById(R.id.tv_next));
        AppTestSupport.pump(4);
        // The code is read back from the server store rather than the UI, so the test types
        // exactly the code the server expects.
        String code = store.smsCode(PHONE);
        assertNotNull("no SMS code sent", code);
        assertTrue(register.findViewById(R.id.et_login_ps).isShown());
        ((EditText) register.findViewById(R.id.et_ems)).setText(code);
        ((EditText) register.findViewById(R.id.et_login_ps)).setText("pass123");
        AppTestSupport.click(register.findViewById(R.id.tv_next));
        // A non-zero user id is the sign that registration succeeded and the app kept the login;
        // polling up to 20 rounds covers the asynchronous request.
        assertTrue(AppTestSupport.waitFor(() -> Util.getUserId() != 0, 20));
        int userId = Util.getUserId();
        JsonObject account = store.account(userId);
        assertEquals(PHONE, account.get("BindMobile").getAsString());
        // The wait's result is not asserted here; the next line checks the finishing state itself,
        // so a timeout fails there.
        AppTestSupport.waitFor(register::isFinishing, 10);
        assertTrue(register.isFinishing());
        // 新账号还没有身份：注册后接着选身份页，选“接单”
        Activity role = AppTestSupport.openNext(register);
        // The activity's string is the failure message, so it names whatever screen opened
        // instead.
        assertTrue(String.valueOf(role), role instanceof ServiceTypeActivity);
        AppTestSupport.pump(1);
        AppTestSupport.click(role.findViewById(R.id.iv_do_dl));
        assertTrue(AppTestSupport.waitFor(role::isFinishing, 20));
        // Choosing iv_do_dl stores ServiceType 1 on the server account.
        assertEquals(1, store.account(userId).get("ServiceType").getAsInt());

        // 设置页退出登录：对话框里“确定”（tv_cancel）
        UserSettingActivity settings = AppTestSupport.open(UserSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class));
        AppTestSupport.click(settings.findViewById(R.id.tv_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppTestSupport.click(confirm.findViewById(R.id.tv_cancel));
        AppTestSupport.waitFor(settings::isFinishing, 10);
        // Confirming the logout resets the stored user id to 0 before the login page opens.
        assertEquals(0, Util.getUserId());

        // 登录页（设置页带 LOGIN_OUT 打开）：上次的账号已填好；错密码被拒，显示服务器的提示
        Activity login = AppTestSupport.openNext(settings);
        assertTrue(login instanceof LoginActivity);
        // The last account's phone is already filled in, so the test types only the password.
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        ((EditText) login.findViewById(R.id.et_login_ps)).setText("wrong12");
        AppTestSupport.pump(4);
        AppTestSupport.click(login.findViewById(R.id.tv_login));
        // The server's error text arrives as a toast; the user id staying 0 and the page staying
        // open show the wrong password changed nothing.
        assertTrue(AppTestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(0, Util.getUserId());
        assertTrue(!login.isFinishing());

        ((EditText) login.findViewById(R.id.et_login_ps)).setText("pass123");
        AppTestSupport.pump(4);
        AppTestSupport.click(login.findViewById(R.id.tv_login));
        assertTrue(AppTestSupport.waitFor(login::isFinishing, 20));
        assertEquals(userId, Util.getUserId());
        // The login page may have started several intents; they are read in order until the
        // MainActivity one turns up, leaving null if none matches.
        Intent next = shadowOf(login).getNextStartedActivity();
        // 退出后登录：没有发起的页面可回，回到主页
        while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull("MainActivity not started", next);
        // 登录后按所选身份（接单）进接单模式（revision/EnterPage 的 isPublish 0）
        assertEquals(0, com.ixdador.platform.utils.SPHelper.getDefaultInt(RuntimeEnvironment.getApplication(), "GAME_TYPE", -1));
    }
}
