/*
 * Tests the privacy settings list as a logged-in user who has already accepted the agreement.
 * Switching off the clipboard row stores the copy flag as false and changes the row's label.
 * Withdrawing consent from the first row, once confirmed, finishes the page, clears the login and
 * resets the agreement flag. The tall screen in @Config keeps row 3 laid out, so
 * findViewHolderForAdapterPosition can return its holder.
 */
package com.ixdador.platform.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 任务 66 隐私设置：关掉“剪切板设置”后记住关闭；“撤回个人信息保护政策”确认后退出 App、清掉登录和同意状态。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class PrivacySetActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void clipboardSwitchAndWithdrawConsent() {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.login("13900000066", "pass123");
        // The agreement flag is set to true first, so the final check proves that withdrawing
        // consent reset it.
        SPHelper.putFixedBoolean(app, "AgreenAgreement", true);
        PrivacySetActivity page = AppTestSupport.open(PrivacySetActivity.class, new Intent(app, PrivacySetActivity.class));
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        // 基本功能模式的提示不在这里
        assertFalse(page.findViewById(R.id.txt_hint).isShown());

        // 第 4 行“剪切板设置”：默认开启，点一下关闭并记住
        AppTestSupport.click(rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_right));
        // Reading with a default of true makes the assertion fail if the key was never written.
        assertFalse(SPHelper.getFixedBoolean(app, "copy", true));
        assertEquals("去设置", ((TextView) rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.txt_open)).getText().toString());

        // 第 1 行“撤回个人信息保护政策”：确认后退出
        AppTestSupport.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_right));
        AppTestSupport.click(AppTestSupport.dialogView(page, "", R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 10));
        assertEquals(0, Util.getUserId());
        assertFalse(SPHelper.getFixedBoolean(app, "AgreenAgreement", true));
    }
}
