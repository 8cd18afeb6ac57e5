/*
 * Tests account cancellation from the security centre through the cancellation page against the
 * local server. The test requests an SMS code through the "pics" choice dialog and reads that code
 * from the server store. It picks a reason with the picker's last toolbar button, then submits
 * once with a code that is sure to be wrong and once with the real one. Only the second submit
 * must record LogoutStatus on the account.
 */
package com.ixdador.platform.activity.user.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 67 注销账号：安全中心点“注销账号”进入注销申请页（“退出登录”另是一个按钮），取短信验证码、选理由、提交；
 * 错的验证码被拒（服务器的提示），对的验证码使服务器记下注销申请。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCancellationActivityTest {

    private static final String PHONE = "13900000067";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void applyForCancellationWithSmsCode() {
        // The returned id is used to read the account record from the store afterwards.
        int userId = AppTestSupport.login(PHONE, "pass123");
        // 安全中心：退出登录和注销账号各是各的按钮
        SecurityActivity security = AppTestSupport.open(SecurityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class));
        // Confirms that tv_login_out is the logout button, so the tap below by text reaches the
        // separate cancellation entry.
        assertEquals("退出登录", ((TextView) security.findViewById(R.id.tv_login_out)).getText().toString());
        AppTestSupport.tap(AppTestSupport.findText(security.getWindow().getDecorView(), "注销账号"));
        AccountCancellationActivity page = (AccountCancellationActivity) AppTestSupport.openNext(security);
        // item1 being visible shows that the application form, and not some other state of the
        // page, is displayed.
        assertEquals(View.VISIBLE, page.findViewById(R.id.item1).getVisibility());
        // 获取验证码：选“短信验证码”（第一行）
        // 获取验证码按钮和选项行都防连点（按真实时间），点击前留足时间
        AppTestSupport.pump(2);
        AppTestSupport.click(page.findViewById(R.id.tv_get_ems));
        // The choice list is found in the dialog fragment tagged "pics".
        RecyclerView rows = (RecyclerView) AppTestSupport.dialogView(page, "pics", R.id.lv_choose);
        AppTestSupport.pump(1);
        AppTestSupport.click(rows.getChildAt(0).findViewById(R.id.tv_content));
        AppTestSupport.pump(1);
        // The code the server generated for this phone, or null if no request reached it.
        String code = AppTestSupport.store().smsCode(PHONE);
        assertNotNull("no SMS code sent", code);
        // 注销理由：选择器的“确定”
        AppTestSupport.click(page.findViewById(R.id.txt_reason));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Steps from the dialog's content view through two first children to the toolbar; its last
        // child is taken as the confirm button, so this depends on the picker's layout.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        AppTestSupport.click(bar.getChildAt(bar.getChildCount() - 1));
        assertFalse(((TextView) page.findViewById(R.id.txt_reason)).getText().toString().isEmpty());

        EditText ems = page.findViewById(R.id.et_ems);
        // Any code different from the real one fails; e.g. if the real code is 000000 the test
        // sends 111111, otherwise it sends 000000.
        ems.setText(code.equals("000000") ? "111111" : "000000");
        AppTestSupport.click(page.findViewById(R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()), 10));
        // The field is absent until an application is accepted.
        assertFalse(AppTestSupport.store().account(userId).has("LogoutStatus"));

        ems.setText(code);
        AppTestSupport.click(page.findViewById(R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 10));
        JsonObject account = AppTestSupport.store().account(userId);
        // After the valid code the page closes and the account carries LogoutStatus with value 0.
        assertEquals(0, account.get("LogoutStatus").getAsInt());
    }
}
