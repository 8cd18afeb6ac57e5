/*
 * Tests the pay password and phone rebinding against the local server. In the first test, fill
 * sets a first pay password with an empty old value; after a fresh login the page opens in change
 * mode and a wrong old password is refused. In the second test, a MoneyTestSupport user with a pay
 * password proves it in the MyDialogHint dialog and then closes a second dialog. A code is then
 * requested for the new phone, read from the store and submitted, and the account must show the
 * new BindMobile.
 */
package com.ixdador.platform.activity.user.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 64 账号安全：第一次设置支付密码（服务器记下已有支付密码）；之后修改时原支付密码错误被拒。
 * 更换绑定手机先输支付密码验证原手机，再填新手机和发到新手机的验证码。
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
        // The user has no pay password yet, so the page opens in first-time mode.
        int userId = AppTestSupport.login(PHONE, "pass123");
        SetPayPsActivity page = open();
        // The old value is empty because no pay password exists yet.
        fill(page, "", "246810");
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 10));
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The server marks the account as having a pay password, stored as the string "1".
        assertEquals("1", AppTestSupport.store().account(userId).get("HavePayPass").getAsString());

        AppTestSupport.login(PHONE, "pass123"); // 用户资料带上 HavePayPass，页面进入修改模式
        SetPayPsActivity change = open();
        // Neither 135790 nor the earlier 246810, so the server must refuse it.
        fill(change, "135790", "975310");
        assertTrue(AppTestSupport.waitFor(() -> "原支付密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        // A refused change leaves the page open.
        assertFalse(change.isFinishing());
    }

    @Test
    public void rebindingThePhoneTakesThePayPassword() {
        // The user is created with a balance of 0 and the pay password MoneyTestSupport.PAY_PASS,
        // which the dialog below needs.
        int userId = MoneyTestSupport.readyUser("13900000165", 0);
        SetBindPhActivity page = AppTestSupport.open(SetBindPhActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetBindPhActivity.class));
        AppTestSupport.click(page.findViewById(R.id.tv_confirm));
        ((EditText) AppTestSupport.dialogView(page, MyDialogHint.class.getName(), R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        // Submits the pay password that verifies the current phone.
        AppTestSupport.click(AppTestSupport.dialogView(page, MyDialogHint.class.getName(), R.id.tv_confirm));
        AppTestSupport.pump(1);
        // A second dialog is found by the short class name, which is a different tag from the
        // password dialog's full name; the test confirms it.
        AppTestSupport.click(AppTestSupport.dialogView(page, MyDialogHint.class.getSimpleName(), R.id.tv_confirm));

        ((EditText) page.findViewById(R.id.et_phone2)).setText("13900000166");
        AppTestSupport.click(page.findViewById(R.id.tv_get_ems));
        // The ways of receiving the code are listed in the dialog tagged "pics"; the first row is
        // taken.
        RecyclerView ways = (RecyclerView) AppTestSupport.dialogView(page, "pics", R.id.lv_choose);
        AppTestSupport.pump(1);
        AppTestSupport.click(ways.getChildAt(0).findViewById(R.id.tv_content));
        // Gives the send request time to reach the server before the code is read from the store.
        AppTestSupport.pump(1);
        ((EditText) page.findViewById(R.id.et_ems)).setText(AppTestSupport.store().smsCode("13900000166"));
        AppTestSupport.click(page.findViewById(R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(() -> "绑定新手机成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        // The server now records the new number as the account's bound phone.
        assertEquals("13900000166", AppTestSupport.store().account(userId).get("BindMobile").getAsString());
    }

    /**
     * Each call starts a new page, which reads the user data saved by the most recent login.
     */
    private SetPayPsActivity open() {
        return AppTestSupport.open(SetPayPsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetPayPsActivity.class));
    }

    /**
     * Enters the old password and the new one twice, then submits; the caller must check the
     * outcome.
     */
    private void fill(SetPayPsActivity page, String old, String now) {
        ((EditText) page.findViewById(R.id.et_verifystr)).setText(old);
        ((EditText) page.findViewById(R.id.et_newps)).setText(now);
        ((EditText) page.findViewById(R.id.et_vpps)).setText(now);
        AppTestSupport.click(page.findViewById(R.id.tv_confirm));
    }
}
