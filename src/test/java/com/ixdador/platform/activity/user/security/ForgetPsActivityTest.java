/*
 * Tests password reset by SMS against the local server. The first test goes from the login page's
 * "forgot password" link to the request page and then to the code page. It checks the vertical
 * order of the views, submits the stored SMS code with a new password, and confirms through
 * Http.UserLogin that only the new password works. The second test edits a number that was passed
 * in with Type 2 and checks that the code and the next page use the edited number.
 */
package com.ixdador.platform.activity.user.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.CommonCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 4 的找回密码：登录页填手机号点“忘记密码”，找回页发短信验证码，验证码页填验证码和新密码；
 * 之后新密码能登录、旧密码不能。
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPsActivityTest {

    private static final String PHONE = "13900000021";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void resetPasswordBySmsCode() {
        // Sets the account's password to oldpass1, which must stop working after the reset.
        AppTestSupport.login(PHONE, "oldpass1");
        // The LOGIN_FLAG extra sets the mode the login page opens in.
        LoginActivity login = AppTestSupport.open(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                        .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
        ((EditText) login.findViewById(R.id.et_account)).setText(PHONE);
        AppTestSupport.click(login.findViewById(R.id.tv_forget_ps));
        Activity forget = AppTestSupport.openNext(login);
        assertTrue(forget instanceof ForgetPsActivity);
        // A smaller getTop means higher on screen, so the title must sit above the phone input.
        assertTrue(forget.findViewById(R.id.tv_title).getTop() < forget.findViewById(R.id.et_moblie).getTop());
        AppTestSupport.click(forget.findViewById(R.id.tv_confirm));
        // Gives the SMS request time to finish before the next activity is read.
        AppTestSupport.pump(2);
        Activity ems = AppTestSupport.openNext(forget);
        assertTrue(ems instanceof EmsForgetPsActivity);
        // The number arrives from the previous page, so its input is hidden.
        assertFalse(ems.findViewById(R.id.et_login_phone).isShown());     // 号码已带来：没有空的手机号输入框
        // 从上到下：标题、号码、密码框，最后是“确定”
        int[] ids = {R.id.tv_title, R.id.tv_phone, R.id.et_new_ps, R.id.et_confirm_ps, R.id.tv_confirm};
        // Compares each pair of neighbours: 5 ids give 4 checks, each requiring the earlier view
        // to be higher.
        for (int i = 1; i < ids.length; i++) assertTrue(ems.findViewById(ids[i - 1]).getTop() < ems.findViewById(ids[i]).getTop());
        String code = AppTestSupport.store().smsCode(PHONE);
        assertNotNull(code);
        ((EditText) ems.findViewById(R.id.et_ems)).setText(code);
        ((EditText) ems.findViewById(R.id.et_new_ps)).setText("newpass2");
        ((EditText) ems.findViewById(R.id.et_confirm_ps)).setText("newpass2");
        AppTestSupport.click(ems.findViewById(R.id.tv_confirm));
        // On failure the message shows the last toast, which usually holds the server's reason.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), AppTestSupport.waitFor(ems::isFinishing, 20));
        // call turns the callback API into a blocking result, and Result "1" means the login
        // succeeded.
        assertEquals("1", AppTestSupport.call(cb -> Http.UserLogin(PHONE, "newpass2", "", cb)).optString("Result"));
        // The server rejects the old password with this error text.
        assertEquals("密码错误", AppTestSupport.call(cb -> Http.UserLogin(PHONE, "oldpass1", "", cb)).optString("Err"));
    }

    /** 注册页带来的号码（Type 2）改成自己的号码再下一步：验证码发到改后的号码 */
    @Test
    public void editedPrefilledNumberGetsTheCode() {
        AppTestSupport.login(PHONE, "oldpass1");
        // Opened the way the registration page opens it, with a prefilled number and Type 2.
        ForgetPsActivity forget = AppTestSupport.open(ForgetPsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPsActivity.class)
                        .putExtra("phone", "13900000029").putExtra("Type", 2));
        ((EditText) forget.findViewById(R.id.et_moblie)).setText(PHONE);
        AppTestSupport.click(forget.findViewById(R.id.tv_confirm));
        AppTestSupport.pump(2);
        Activity ems = AppTestSupport.openNext(forget);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ems instanceof EmsForgetPsActivity);
        // The edited number, not the prefilled 13900000029, is passed to the code page.
        assertEquals(PHONE, ems.getIntent().getStringExtra("phone"));
        // A code exists for the edited number, so the SMS went there.
        assertNotNull(AppTestSupport.store().smsCode(PHONE));
    }
}
