/*
 * Robolectric tests for real-name verification against the local test server. Each test logs in a
 * fresh user and submits a name and ID number through submit(). The tests follow the result on
 * screen and through the account fields HaveRealName and RealName in the server store. One test
 * goes from pending to approved, made directly in the store, and then unbinds with an SMS code.
 * Another revokes a pending request, and a third checks that a malformed ID is refused.
 */
package com.ixdador.platform.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.MoneyTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 工作 57：实名认证，提交后停在审核中，可以撤销 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    /**
     * The logged-in user's id, used to read the account fields from the server store.
     */
    private int uid;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        uid = AppTestSupport.login("13900005701", "abc12345");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** 填姓名和身份证号提交：服务端记下、审核中，转到“实名认证审核中”页 */
    @Test
    public void submissionStaysPending() {
        AuthenticationActivity auth = submit("张三", "11010519491231002X");
        // Follows the activity the submit screen started.
        Activity next = AppTestSupport.openNext(auth);
        assertTrue("no state screen: " + next, next instanceof AuthStateActivity);
        assertEquals("实名认证审核中", ((TextView) next.findViewById(R.id.message_text)).getText().toString());
        // After submission the account holds HaveRealName "2", which goes with the pending screen
        // above.
        assertEquals("2", MoneyTestSupport.account(uid).get("HaveRealName").getAsString());
        assertEquals("张三", MoneyTestSupport.account(uid).get("RealName").getAsString());
        // 查看详情：审核中的记录，提交时间一行，没有解绑按钮
        AppTestSupport.click(next.findViewById(R.id.btn_confirm));
        Activity detail = AppTestSupport.openNext(next);
        TextView status = detail.findViewById(R.id.message_text);
        // The detail page loads its record asynchronously, so the test waits until the status text
        // arrives.
        assertTrue(AppTestSupport.waitFor(() -> "实名认证审核中".equals(status.getText().toString()), 10));
        // The submit time is shown as digits in yyyy-MM-dd HH:mm:ss form.
        assertTrue(((TextView) detail.findViewById(R.id.text_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // While pending, the unbind button already has its text but stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.sum_ok).getVisibility());
        assertEquals("解除实名认证", ((TextView) detail.findViewById(R.id.sum_ok)).getText().toString());
        // 通过后解除实名认证：框里只有输验证码的一块，确认写“确定”，没有分享文案和它的按钮
        AppTestSupport.store().setRealName(uid, "张三", "11010519491231002X");
        AuthInfodetailActivity approved = AppTestSupport.open(AuthInfodetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthInfodetailActivity.class));
        // Waits until the record has loaded and the unbind button is shown.
        assertTrue(AppTestSupport.waitFor(() -> approved.findViewById(R.id.sum_ok).isShown(), 10));
        AppTestSupport.click(approved.findViewById(R.id.sum_ok));
        String tag = com.ixdador.platform.view.dialog.OrderDetailDialog.class.getSimpleName();
        assertTrue(((TextView) AppTestSupport.dialogView(approved, tag, R.id.tv_content3)).getText().toString().startsWith("更换实名认证"));
        assertEquals("确定", ((TextView) AppTestSupport.dialogView(approved, tag, R.id.tv_paste3)).getText().toString());
        assertFalse(AppTestSupport.dialogView(approved, tag, R.id.tv_paste).isShown());
        // 获取验证码，填入发到绑定手机的码确定：解绑成功，记录清掉，转到编辑状态的实名认证页
        AppTestSupport.click(AppTestSupport.dialogView(approved, tag, R.id.tv_get_ems));
        String mobile = MoneyTestSupport.account(uid).get("BindMobile").getAsString();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.store().smsCode(mobile) != null, 10));
        ((EditText) AppTestSupport.dialogView(approved, tag, R.id.et_ems)).setText(AppTestSupport.store().smsCode(mobile));
        AppTestSupport.click(AppTestSupport.dialogView(approved, tag, R.id.tv_paste3));
        assertTrue(AppTestSupport.waitFor(() -> "解绑成功!".equals(ShadowToast.getTextOfLatestToast()), 10));
        Activity edit = AppTestSupport.openNext(approved);
        assertTrue("no edit screen: " + edit, edit instanceof AuthenticationActivity);
        // The editing screen is opened with action "edit", and the account is back to HaveRealName
        // "0".
        assertEquals("edit", edit.getIntent().getStringExtra("action"));
        assertEquals("0", MoneyTestSupport.account(uid).get("HaveRealName").getAsString());
    }

    /** 审核中的实名从安全中心（Status 10）打开撤销：提示撤销成功，服务端记录清掉 */
    @Test
    public void pendingSubmissionIsRevoked() {
        submit("张三", "11010519491231002X");
        // Status "10" with channel 1 opens the screen the way the security centre does, with the
        // cancel action in the title bar.
        AuthenticationActivity pending = AppTestSupport.open(AuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class).putExtra("Status", "10").putExtra("channel", 1));
        assertEquals("取消实名认证", ((TextView) pending.findViewById(R.id.txt_right)).getText().toString());
        AppTestSupport.click(pending.findViewById(R.id.txt_right));
        AppTestSupport.click(AppTestSupport.dialogView(pending, "MyDialogHint", R.id.tv_cancel));   // “确定”
        assertTrue(AppTestSupport.waitFor(() -> "提交审核成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals("0", MoneyTestSupport.account(uid).get("HaveRealName").getAsString());
    }

    /** 身份证号格式不对：显示服务端的提示，留在本页，不记任何认证 */
    @Test
    public void malformedIdNumberIsRefused() {
        AuthenticationActivity auth = submit("张三", "1101051949");
        // The server rejects the 10-digit number and its message is shown as a toast.
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        // Checks only that the account did not reach the pending value "2".
        assertFalse("2".equals(MoneyTestSupport.account(uid).get("HaveRealName").getAsString()));
    }

    /** 像充值页“去实名认证”那样打开，填写并确认 */
    private static AuthenticationActivity submit(String name, String idNumber) {
        // Opened with Status "12", channel 9 and an int GameID of 107, the extras the recharge
        // page's entry uses.
        AuthenticationActivity auth = AppTestSupport.open(AuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class)
                        .putExtra("Status", "12").putExtra("channel", 9).putExtra("GameID", 107));
        ((EditText) auth.findViewById(R.id.et_name)).setText(name);
        ((EditText) auth.findViewById(R.id.et_number)).setText(idNumber);
        AppTestSupport.click(auth.findViewById(R.id.txt_confirm));
        // Lets the submit request and its response run before the caller checks the result.
        AppTestSupport.pump(2);
        return auth;
    }
}
