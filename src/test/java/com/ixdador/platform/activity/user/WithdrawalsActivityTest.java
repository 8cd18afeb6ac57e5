/*
 * Drives the withdrawal flow against a test server that is started before each test and stopped
 * after it. A user is readied with a balance, then bindAlipay binds an Alipay account on the
 * account page using the SMS code the server store recorded. Next, applyFor enters an amount on
 * the withdrawal page, which opens PresentationNoteAc, and enterPayPassword fills the pay-password
 * dialog that this page shows. The tests that submit call bindAlipay before applyFor. Assertions
 * read server state through MoneyTestSupport and AppTestSupport.store(), and read UI state through
 * views, toasts and dialogs.
 */
package com.ixdador.platform.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsAccountActivity;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsDetailsActivity2;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.view.dialog.MyDialogHint;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 39 提现：在提现账户页绑定支付宝账号（短信验证码），提现页输入金额 → 提现申请页 → 支付密码；
 * 服务器余额减少，提现明细里出现这笔“提现处理中”。另测错误支付密码被拒、余额不变。
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsActivityTest {

    /**
     * Phone shared by these tests; readyUser sets it up, and the SMS code is looked up in the
     * server store under it.
     */
    private static final String PHONE = "13900003901";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void bindAccountThenWithdraw() {
        // The user starts with a balance of 100 and withdraws 30 below, so 100 - 30 = 70 must
        // remain.
        int uid = MoneyTestSupport.readyUser(PHONE, 100);
        bindAlipay(uid);

        PresentationNoteAc note = applyFor("30");
        enterPayPassword(note, MoneyTestSupport.PAY_PASS);
        // The request completes asynchronously, so the test waits for the server balance to drop
        // before checking the exact amount.
        assertTrue(AppTestSupport.waitFor(() -> MoneyTestSupport.balance(uid) < 100, 10));
        assertEquals(70.0, MoneyTestSupport.balance(uid), 0.001);
        // A successful submit closes the application page; the wrong-password test expects it to
        // stay open.
        assertTrue("application screen not closed", note.isFinishing());

        WithdrawalsDetailsActivity2 details = AppTestSupport.open(WithdrawalsDetailsActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalsDetailsActivity2.class));
        RecyclerView list = details.findViewById(R.id.recycleview);
        // The details list loads from the server, so wait until it has rows before reading row 0.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0, 10));
        View row = MoneyTestSupport.row(list, 0);
        // The entered "30" is listed with two decimals, as "30.00", next to the pending status
        // text.
        assertEquals("30.00", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("提现处理中", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    /** 支付密码错：服务器的提示、重输对话框，余额不动 */
    @Test
    public void wrongPayPasswordIsRefused() {
        int uid = MoneyTestSupport.readyUser(PHONE, 100);
        bindAlipay(uid);
        PresentationNoteAc note = applyFor("30");
        // Any password other than PAY_PASS; the server refuses it with the toast checked next.
        enterPayPassword(note, "999999");
        assertTrue(AppTestSupport.waitFor(() -> "支付密码不正确".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(100.0, MoneyTestSupport.balance(uid), 0.001);
        // On refusal the page stays open, and its MyDialogHint offers a retry through the
        // tv_cancel button labelled 重新输入.
        assertFalse(note.isFinishing());
        View retry = AppTestSupport.dialogView(note, MyDialogHint.class.getName(), R.id.tv_cancel);
        assertEquals("重新输入", ((TextView) retry).getText().toString());
    }

    /** 超过可用资金不能提交；未实名的提交只弹实名认证提示，不进提现申请页 */
    @Test
    public void overBalanceOrUnverifiedCannotApply() {
        // With a balance of 50, an amount of 80 disables submit and shows the over-limit text,
        // while 50 enables it, so an amount equal to the balance is allowed.
        MoneyTestSupport.readyUser(PHONE, 50);
        WithdrawalsActivity withdraw = AppTestSupport.open(WithdrawalsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class));
        EditText amount = withdraw.findViewById(R.id.et_withdrawals);
        amount.setText("80");
        assertFalse(withdraw.findViewById(R.id.tv_confirm).isEnabled());
        assertEquals("输入金额超过可用资金", ((TextView) withdraw.findViewById(R.id.tv_available_capital)).getText().toString());
        amount.setText("50");
        assertTrue(withdraw.findViewById(R.id.tv_confirm).isEnabled());

        // Switches to a second account that the rest of this test treats as unverified, and
        // refreshes the cached user info so the page reads that account.
        AppTestSupport.login("13900003902", "abc12345");
        MoneyTestSupport.refreshUserInfo();
        WithdrawalsActivity unverified = AppTestSupport.open(WithdrawalsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class));
        ((EditText) unverified.findViewById(R.id.et_withdrawals)).setText("0");
        // Submitting starts no activity (openNext gives null); instead a MyDialogHint appears
        // whose confirm button reads 实名认证.
        AppTestSupport.click(unverified.findViewById(R.id.tv_confirm));
        assertEquals(null, AppTestSupport.openNext(unverified));
        TextView hint = (TextView) AppTestSupport.dialogView(unverified, MyDialogHint.class.getSimpleName(), R.id.tv_confirm);
        assertEquals("实名认证", hint.getText().toString());
    }

    /** 没存过用户详情时打开提现账户页：字典回来后填页面不抛异常（真机上即崩溃） */
    @Test
    public void accountPageOpensWithoutCachedUserInfo() {
        MoneyTestSupport.readyUser(PHONE, 0);
        // Removing the cached user-info list makes the account page fill itself from the
        // dictionary response with no stored details.
        SPHelper.getDefaultSP(RuntimeEnvironment.getApplication()).edit().remove(SPHelper.KEY_USER_INFO_LIST).commit();
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors go into a list instead of crashing, so a failure in the page's callbacks
        // shows up in the assert below; reset in finally restores the default handler for later
        // tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            AppTestSupport.open(WithdrawalsAccountActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), WithdrawalsAccountActivity.class));
            AppTestSupport.pump(1);
        } finally {
            RxJavaPlugins.reset();
        }
        // An empty list prints as "[]", and comparing strings puts any captured throwables into
        // the failure message.
        assertEquals("[]", crashes.toString());
    }

    /** 提现账户页：选支付宝（选择器点两下才显示）、填姓名账号、取短信验证码、提交 */
    private void bindAlipay(int uid) {
        WithdrawalsAccountActivity account = AppTestSupport.open(WithdrawalsAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalsAccountActivity.class));
        AppTestSupport.pump(1);
        AppTestSupport.click(account.findViewById(R.id.ll_select));
        AppTestSupport.click(account.findViewById(R.id.ll_select));
        // The picker is the latest dialog; its 确定 button, found by text, accepts the choice that
        // the next assert expects to be 支付宝.
        Dialog picker = ShadowDialog.getLatestDialog();
        AppTestSupport.click(findText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("支付宝", ((TextView) account.findViewById(R.id.tv_bank_name)).getText().toString());
        ((EditText) account.findViewById(R.id.et_name)).setText("张三");
        ((EditText) account.findViewById(R.id.et_account)).setText("zhangsan@example.com");

        AppTestSupport.click(account.findViewById(R.id.tv_get_ems));
        // Requesting a code opens a dialog tagged "pics" that lists delivery ways; row 0 is taken
        // and pumped before its tv_content is clicked.
        RecyclerView choose = (RecyclerView) AppTestSupport.dialogView(account, "pics", R.id.lv_choose);
        View way = MoneyTestSupport.row(choose, 0);
        AppTestSupport.pump(2);
        AppTestSupport.click(way.findViewById(R.id.tv_content));
        // The server store records the code sent to PHONE, and the test copies it into the code
        // field.
        assertTrue("no SMS code sent", AppTestSupport.waitFor(() -> AppTestSupport.store().smsCode(PHONE) != null, 10));
        ((EditText) account.findViewById(R.id.et_ems)).setText(AppTestSupport.store().smsCode(PHONE));
        AppTestSupport.click(account.findViewById(R.id.tv_confirm));
        // Binding is checked on the server account: HaveBank turns "1", BankID is "10" and BankAcc
        // is the entered account.
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(MoneyTestSupport.account(uid).get("HaveBank").getAsString()), 10));
        JsonObject bound = MoneyTestSupport.account(uid);
        assertEquals("10", bound.get("BankID").getAsString());
        assertEquals("zhangsan@example.com", bound.get("BankAcc").getAsString());
        // Refreshes cached user info so the withdrawal pages opened afterwards see the bound
        // account.
        MoneyTestSupport.refreshUserInfo();
    }

    /** 提现页输入金额，点提现，进入提现申请页，点“申请提现” */
    private PresentationNoteAc applyFor(String amount) {
        WithdrawalsActivity withdraw = AppTestSupport.open(WithdrawalsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class));
        ((EditText) withdraw.findViewById(R.id.et_withdrawals)).setText(amount);
        AppTestSupport.click(withdraw.findViewById(R.id.tv_confirm));
        // The failure message includes whatever activity started, so a wrong screen is named.
        Activity next = AppTestSupport.openNext(withdraw);
        assertTrue("no application screen: " + next, next instanceof PresentationNoteAc);
        PresentationNoteAc note = (PresentationNoteAc) next;
        // The button is found by its text and tapped, which opens the pay-password MyDialogHint
        // that enterPayPassword fills.
        AppTestSupport.tap(AppTestSupport.findText(note.getWindow().getDecorView(), "申请提现"));
        return note;
    }

    /**
     * Types the password into the hint dialog's input and confirms; the result arrives
     * asynchronously, so callers wait on the balance or a toast.
     */
    private void enterPayPassword(PresentationNoteAc note, String password) {
        ((EditText) AppTestSupport.dialogView(note, MyDialogHint.class.getName(), R.id.et_input)).setText(password);
        AppTestSupport.click(AppTestSupport.dialogView(note, MyDialogHint.class.getName(), R.id.tv_confirm));
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, visiting children
     * in index order; returns null when nothing matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
