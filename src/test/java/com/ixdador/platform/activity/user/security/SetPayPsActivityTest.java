package com.ixdador.platform.activity.user.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 64 账号安全：第一次设置支付密码（服务器记下已有支付密码）；之后修改时原支付密码错误被拒。
 */
@RunWith(RobolectricTestRunner.class)
public class SetPayPsActivityTest {

    private static final String PHONE = "13900000164";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void setThenChangeNeedsTheOldOne() {
        int userId = AppTestSupport.login(PHONE, "pass123");
        SetPayPsActivity page = open();
        fill(page, "", "246810");
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 10));
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", AppTestSupport.store().account(userId).get("HavePayPass").getAsString());

        AppTestSupport.login(PHONE, "pass123"); // 用户资料带上 HavePayPass，页面进入修改模式
        SetPayPsActivity change = open();
        fill(change, "135790", "975310");
        assertTrue(AppTestSupport.waitFor(() -> "原支付密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(change.isFinishing());
    }

    private SetPayPsActivity open() {
        return AppTestSupport.open(SetPayPsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetPayPsActivity.class));
    }

    private void fill(SetPayPsActivity page, String old, String now) {
        ((EditText) page.findViewById(R.id.et_verifystr)).setText(old);
        ((EditText) page.findViewById(R.id.et_newps)).setText(now);
        ((EditText) page.findViewById(R.id.et_vpps)).setText(now);
        AppTestSupport.click(page.findViewById(R.id.tv_confirm));
    }
}
