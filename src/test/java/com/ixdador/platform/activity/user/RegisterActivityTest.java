/*
 * Tests refusals on the registration pages. A wrong SMS code gets the server's toast and creates
 * no account, which GetLoginID confirms. A number that already has an account gets a hint dialog
 * whose confirm opens the recover-password page with the phone and Type 2. NewRegisterActivity is
 * checked for its two separate steps, and digits typed before going back must not carry over into
 * the new code. The open helper ticks the agreement only if it is not yet remembered and then
 * waits out the click guard.
 */
package com.ixdador.platform.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.security.ForgetPsActivity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 注册的拒绝分支：验证码错时显示服务器的提示、不建账号；已注册的手机号不能再注册，提示找回密码并带号码打开找回页。
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void wrongCodeAndTakenPhoneAreRefused() {
        RegisterActivity page = open();
        ((EditText) page.findViewById(R.id.et_account)).setText("13900000051");
        // Next with only a phone sends an SMS code, which the server store records.
        AppTestSupport.click(page.findViewById(R.id.tv_next));
        AppTestSupport.pump(4); // 下一次点击隔开 1.5 秒以上（防连点）
        // The real code is read only so that a different one can be typed: 111111 if it is 000000,
        // otherwise 000000.
        String code = AppTestSupport.store().smsCode("13900000051");
        assertFalse(page.findViewById(R.id.tv_voice_ems).isShown());     // 语音验证码在“获取验证码”的选择里
        ((EditText) page.findViewById(R.id.et_ems)).setText("000000".equals(code) ? "111111" : "000000");
        ((EditText) page.findViewById(R.id.et_login_ps)).setText("pass123");
        AppTestSupport.click(page.findViewById(R.id.tv_next));
        assertTrue(AppTestSupport.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(0, Util.getUserId());
        // GetLoginID reports that the account does not exist, proving the refused code created
        // nothing.
        assertEquals("账号不存在", AppTestSupport.call(cb -> Http.GetLoginID("13900000051", cb)).optString("Err"));

        // Logging in first gives this number an account on the server, so registering it again
        // must be refused.
        AppTestSupport.login("13900000052", "pass123");
        RegisterActivity again = open();
        ((EditText) again.findViewById(R.id.et_account)).setText("13900000052");
        AppTestSupport.click(again.findViewById(R.id.tv_next));
        AppTestSupport.pump(1);
        // The refusal shows a MyDialogHint; confirming it starts ForgetPsActivity.
        AppTestSupport.click(AppTestSupport.dialogView(again, MyDialogHint.class.getName(), R.id.tv_confirm));
        // getNextStartedActivity returns the next started intent not read yet, here the
        // recover-password page.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(ForgetPsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000052", next.getStringExtra("phone"));
        assertEquals(2, next.getIntExtra("Type", 0));

        // 第二个注册页（NewRegisterActivity）：先只有号码和协议，收到验证码后只有验证码那一步（没有号码框和语音的“获取验证码”）
        NewRegisterActivity second = AppTestSupport.open(NewRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewRegisterActivity.class).putExtra("flag", ""));
        assertTrue(second.findViewById(R.id.tv_xieyi).isShown());
        assertFalse(second.findViewById(R.id.rcy_pay_pass).isShown() || second.findViewById(R.id.tv_get_ems).isShown());
        ((EditText) second.findViewById(R.id.et_account)).setText("13900000053");
        AppTestSupport.pump(4);
        AppTestSupport.click(second.findViewById(R.id.tv_next));
        // Switching to the code step is polled because it waits for the SMS request.
        assertTrue(AppTestSupport.waitFor(() -> second.findViewById(R.id.rcy_pay_pass).isShown(), 10));
        assertFalse(second.findViewById(R.id.et_account).isShown() || second.findViewById(R.id.tv_voice_ems).isShown());
    }

    /** 第二个注册页：输了两位验证码后返回号码页、再获取一次验证码，新的六位验证码输完就注册成功（先前输的两位不留） */
    @Test
    public void codeTypedBeforeGoingBackIsDropped() {
        NewRegisterActivity page = AppTestSupport.open(NewRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewRegisterActivity.class).putExtra("flag", ""));
        // The tick is remembered under RegistAgreen, so clicking it when it is already set would
        // untick it.
        if (!SPHelper.getFixedBoolean(page, "RegistAgreen", false)) {
            AppTestSupport.click(page.findViewById(R.id.ll_check));
        }
        ((EditText) page.findViewById(R.id.et_account)).setText("13900000054");
        AppTestSupport.pump(4);
        AppTestSupport.click(page.findViewById(R.id.tv_next));
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.rcy_pay_pass).isShown(), 10));
        // onNumberKey is called directly, as the code keypad would call it; these two digits are
        // the ones that must be dropped.
        page.onNumberKey(0, "1");
        page.onNumberKey(0, "2");
        // ll_left goes back from the code step to the phone step.
        AppTestSupport.click(page.findViewById(R.id.ll_left));
        AppTestSupport.pump(4); // 下一次点击隔开 1.5 秒以上（防连点）
        assertTrue(page.findViewById(R.id.et_account).isShown());
        AppTestSupport.click(page.findViewById(R.id.tv_next));
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.rcy_pay_pass).isShown(), 10));
        // Only the fresh code's digits are entered and no submit is clicked; registration must go
        // through once the code is complete.
        for (char c : AppTestSupport.store().smsCode("13900000054").toCharArray()) {
            page.onNumberKey(0, String.valueOf(c));
        }
        AppTestSupport.pump(3);
        // GetLoginID returning the phone as LoginID shows the account now exists, which a code
        // spoiled by the leftover digits would have prevented.
        assertEquals("13900000054", AppTestSupport.call(cb -> Http.GetLoginID("13900000054", cb)).optString("LoginID"));
    }

    /**
     * Opens RegisterActivity with an empty flag extra and returns it ready to take clicks.
     */
    private RegisterActivity open() {
        RegisterActivity page = AppTestSupport.open(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("flag", ""));
        // 协议勾选会记住：只在还没同意时勾选
        if (!SPHelper.getFixedBoolean(page, "RegistAgreen", false)) {
            AppTestSupport.click(page.findViewById(R.id.ll_check));
        }
        // 按钮防连点：创建后 1.5 秒内的点击不算
        AppTestSupport.pump(4);
        return page;
    }
}
