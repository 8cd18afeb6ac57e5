/*
 * Sets a first security question on the security-question page against the local server. The test
 * takes the question shown by default, enters the same answer twice and submits. It then checks
 * that the page closes and that the account in the server store holds that question.
 */
package com.ixdador.platform.activity.user.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 任务 64 账号安全：首次设置密保问题（帮助中心、站内信和登录验证页打开的密保页），问题和答案存到服务器。
 */
@RunWith(RobolectricTestRunner.class)
public class PsProtectActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void firstSecurityQuestionIsSaved() {
        int uid = AppTestSupport.login("13900000641", "abc12345");
        PsProtectActivity page = AppTestSupport.open(PsProtectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PsProtectActivity.class));
        // The question is read before submitting, so the check works whatever question the page
        // shows by default.
        String question = ((TextView) page.findViewById(R.id.tv_wheel_new)).getText().toString();
        ((EditText) page.findViewById(R.id.et_new_answer)).setText("小白");
        ((EditText) page.findViewById(R.id.et_confirm_answer)).setText("小白");
        AppTestSupport.click(page.findViewById(R.id.tv_confirm));
        // The page closes only after the server accepts the save; the test polls with a limit of
        // 10.
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 10));
        assertEquals(question, AppTestSupport.store().account(uid).get("Question").getAsString());
    }
}
