/*
 * Drives the diamond recharge page against the local API server. Each test creates a user with a
 * given balance, opens the page and waits for the tier and payment lists. It then picks an amount
 * and a payment type, submits, and checks the toast and the stored balance and diamonds. Balance
 * payments go through the pay password dialog in buyFromBalance; the unpaid and cleared-amount
 * cases check that nothing is credited or charged.
 */
package com.ixdador.charroom.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 35 钻石充值：选第一档钻石、选支付宝、提交；没有付款，钻石不变，显示服务器的“未支付”。
 * 档位显示钻石数加赠送数；自己输入的金额（RSId 0）按每元的钻石数到账。
 */
@RunWith(RobolectricTestRunner.class)
public class RootRechargeActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void unpaidDiamondRechargeAddsNothing() {
        // The second argument is the starting balance, here 0.
        int uid = MoneyTestSupport.readyUser("13900003501", 0);
        RootRechargeActivity recharge = AppTestSupport.open(RootRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RootRechargeActivity.class));
        RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        RecyclerView payTypes = recharge.findViewById(R.id.rv_paytype);
        // Needs more than one pay type because row 1 is used as the second payment type below.
        assertTrue(AppTestSupport.waitFor(() -> amounts.getAdapter().getItemCount() > 0
                && payTypes.getAdapter().getItemCount() > 1, 10));
        // tv_zs shows the user's diamonds, 0 before any purchase.
        assertEquals("0", ((TextView) recharge.findViewById(R.id.tv_zs)).getText().toString());
        // Displayed totals for the first two tiers are 60 and 330.
        assertEquals("60", ((TextView) MoneyTestSupport.row(amounts, 0).findViewById(com.od.R.id.text)).getText().toString());
        assertEquals("330", ((TextView) MoneyTestSupport.row(amounts, 1).findViewById(com.od.R.id.text)).getText().toString());
        TextView tips = recharge.findViewById(R.id.tv_tips);   // 有档位赠送钻石时的提示
        assertTrue(tips.isShown() && "部分金额充值赠送钻石".contentEquals(tips.getText()));

        View amount = MoneyTestSupport.row(amounts, 0);
        View alipay = MoneyTestSupport.row(payTypes, 1);
        // Gives the lists two clock seconds to settle before rows are clicked.
        AppTestSupport.pump(2);
        // Order matters: amount first, then pay type, then the submit button.
        AppTestSupport.click(amount);
        AppTestSupport.click(alipay);
        AppTestSupport.click(recharge.findViewById(R.id.sub_text));

        // Waits up to 10 clock seconds for the server's unpaid answer to be the latest toast.
        assertTrue("no answer shown", AppTestSupport.waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()), 10));
        JsonObject account = MoneyTestSupport.account(uid);
        // Passes when the account has no Diamond field or holds 0.
        assertFalse("diamonds credited without payment", account.has("Diamond") && account.get("Diamond").getAsInt() != 0);
    }

    /** 余额支付是 App 自己的钱：输支付密码后按档位价从余额扣，钻石到账 */
    @Test
    public void balancePaymentBuysDiamonds() {
        int uid = buyFromBalance("13900003502", null);
        // The balance fell from 100 to 94, so the first tier cost 6; it credited 60 diamonds.
        assertEquals(94.0, MoneyTestSupport.balance(uid), 0.001);
        assertEquals(60, MoneyTestSupport.account(uid).get("Diamond").getAsInt());
    }

    /** 自己输入的金额（没有档位，RSId 0）：按输入的元数扣余额，每元 10 钻石 */
    @Test
    public void typedAmountBuysDiamonds() {
        int uid = buyFromBalance("13900003503", "8");
        // Typing 8 charges 8 (100 to 92) and credits 8 × 10 = 80 diamonds.
        assertEquals(92.0, MoneyTestSupport.balance(uid), 0.001);
        assertEquals(80, MoneyTestSupport.account(uid).get("Diamond").getAsInt());
    }

    /** 输入金额后又清空：提交时提示选金额，不按清掉的金额付款 */
    @Test
    public void clearedAmountStartsNoPayment() {
        int uid = MoneyTestSupport.readyUser("13900003504", 100);
        RootRechargeActivity recharge = AppTestSupport.open(RootRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RootRechargeActivity.class));
        RecyclerView payTypes = recharge.findViewById(R.id.rv_paytype);
        assertTrue(AppTestSupport.waitFor(() -> payTypes.getAdapter().getItemCount() > 0, 10));
        View balance = MoneyTestSupport.row(payTypes, 0);
        AppTestSupport.pump(2);
        android.widget.EditText money = recharge.findViewById(R.id.et_money);
        // Setting and then clearing the field checks that a cleared field does not leave the
        // earlier amount selected.
        money.setText("8");
        money.setText("");
        AppTestSupport.click(balance);
        AppTestSupport.click(recharge.findViewById(R.id.sub_text));
        AppTestSupport.pump(2);
        // Submitting with no amount only shows this toast.
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        // No pay password dialog was opened.
        assertEquals(null, recharge.getSupportFragmentManager().findFragmentByTag(com.ixdador.platform.view.dialog.MyDialogHint.class.getName()));
        // Balance is still 100.
        assertEquals(100.0, MoneyTestSupport.balance(uid), 0.001);
    }

    /** 余额 100 的用户在充值页选第一档（或输入金额 typed）、选余额支付、提交、输支付密码，等到“充值成功” */
    private static int buyFromBalance(String phone, String typed) {
        // Every purchase through this helper starts from a balance of 100.
        int uid = MoneyTestSupport.readyUser(phone, 100);
        RootRechargeActivity recharge = AppTestSupport.open(RootRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RootRechargeActivity.class));
        RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        RecyclerView payTypes = recharge.findViewById(R.id.rv_paytype);
        // Balance is row 0 of the pay types, so one pay type is enough here.
        assertTrue(AppTestSupport.waitFor(() -> amounts.getAdapter().getItemCount() > 0
                && payTypes.getAdapter().getItemCount() > 0, 10));
        View amount = MoneyTestSupport.row(amounts, 0);
        View balance = MoneyTestSupport.row(payTypes, 0);
        AppTestSupport.pump(2);
        // A null typed value means the first tier is clicked; otherwise the amount is typed and no
        // tier is clicked.
        if (typed == null) {
            AppTestSupport.click(amount);
        } else {
            ((android.widget.EditText) recharge.findViewById(R.id.et_money)).setText(typed);
        }
        AppTestSupport.click(balance);
        AppTestSupport.click(recharge.findViewById(R.id.sub_text));
        String tag = com.ixdador.platform.view.dialog.MyDialogHint.class.getName();
        // The latest toast goes into the failure message to show why the dialog did not appear.
        assertTrue("pay dialog not shown: " + ShadowToast.getTextOfLatestToast(), AppTestSupport.waitFor(() ->
                recharge.getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        ((android.widget.EditText) AppTestSupport.dialogView(recharge, tag, R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        // Confirms after the pay password has been typed into the dialog's input.
        AppTestSupport.click(AppTestSupport.dialogView(recharge, tag, R.id.tv_confirm));

        // Waits for the success toast; callers then check balance and diamonds.
        assertTrue("not paid: " + ShadowToast.getTextOfLatestToast(),
                AppTestSupport.waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        return uid;
    }
}
