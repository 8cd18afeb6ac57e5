/*
 * Tests changing the login password against the local server. The test first submits with the
 * wrong old password and the page must stay open with the server's error, while the old password
 * still logs in. It then submits with the right old password; the page closes and the new password
 * logs in.
 */
package com.ixdador.platform.activity.user.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 64 账号安全：修改登录密码。原密码错时服务器拒绝（显示它的提示、密码不变），原密码对时改成新密码。
 */
@RunWith(RobolectricTestRunner.class)
public class SetLoginPsActivityTest {

    private static final String PHONE = "13900000064";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void changeLoginPasswordNeedsTheOldOne() {
        AppTestSupport.login(PHONE, "oldpass1");
        SetLoginPsActivity page = AppTestSupport.open(SetLoginPsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetLoginPsActivity.class));
        // The old-password field is kept in a variable because the test fills it twice, while the
        // new-password fields keep their first values.
        EditText old = page.findViewById(R.id.et_verifystr);
        ((EditText) page.findViewById(R.id.et_newps)).setText("newpass2");
        ((EditText) page.findViewById(R.id.et_vpps)).setText("newpass2");
        old.setText("wrongold");
        AppTestSupport.click(page.findViewById(R.id.tv_confirm));
        // The error comes back asynchronously from the server, so the test polls for the toast.
        assertTrue(AppTestSupport.waitFor(() -> "原密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(page.isFinishing());
        // The failed attempt left the old password working.
        assertEquals("1", AppTestSupport.call(cb -> Http.UserLogin(PHONE, "oldpass1", "", cb)).optString("Result"));

        old.setText("oldpass1");
        // The same form is resubmitted, with only the old password corrected.
        AppTestSupport.click(page.findViewById(R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 10));
        assertEquals("修改登录密码成功", ShadowToast.getTextOfLatestToast());
        // The new password now logs in; the old one is not checked here.
        assertEquals("1", AppTestSupport.call(cb -> Http.UserLogin(PHONE, "newpass2", "", cb)).optString("Result"));
    }
}
