/*
 * Tests the recharge page against the local server. In the first test a preset amount is chosen
 * and the payment type confirmed while the server leaves the order unpaid, and the test checks
 * that the balance, the page and the dialog all stay as they were. In the second test an amount is
 * typed, ApiServer.paymentsPaid is switched on before confirming, and the credited balance must
 * equal the typed amount. Both tests find the pay-type dialog by the empty fragment tag "".
 */
package com.ixdador.platform.activity.user.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 任务 38 充值余额：“我的”页打开充值页，点 50 元，选支付方式点确认；没有付款，余额不变。
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void rechargeWithoutPaymentLeavesBalance() {
        // Creates a logged-in user with a starting balance of 0, which the label and later balance
        // checks rely on.
        int uid = MoneyTestSupport.readyUser("13900003801", 0);
        RechargeActivity recharge = AppTestSupport.open(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        assertEquals("可用资金: 0.00元", ((TextView) recharge.findViewById(R.id.ky_money_text)).getText().toString());

        // 预设金额按钮防连点：页面打开 1 秒内的点击不算
        AppTestSupport.pump(3);
        // Clicked only after the pump above, so the debounce window has already passed.
        AppTestSupport.click(recharge.findViewById(R.id.tv_num50));
        // The dialog is added asynchronously, so the test polls for a fragment tagged "" of the
        // right type.
        assertTrue("pay-type dialog not shown",
                AppTestSupport.waitFor(() -> recharge.getSupportFragmentManager().findFragmentByTag("") instanceof RePayTypeDialog, 10));
        TextView amount = (TextView) AppTestSupport.dialogView(recharge, "", R.id.mone_num_text);
        // The dialog shows the preset amount, formatted as "¥50".
        assertEquals("¥50", amount.getText().toString());

        AppTestSupport.click(AppTestSupport.dialogView(recharge, "", R.id.text_ok));
        AppTestSupport.pump(2);
        // The delta of 0.001 allows for double rounding while still catching any credit.
        assertEquals(0.0, MoneyTestSupport.balance(uid), 0.001);
        assertFalse("recharge screen closed as if paid", recharge.isFinishing());
        Fragment dialog = recharge.getSupportFragmentManager().findFragmentByTag("");
        assertNotNull("pay-type dialog dismissed as if paid", dialog);
    }

    /** 输入的金额（不含手续费）经“下一步”送到支付；付了款（测试开关）入账的正是这个数 */
    @Test
    public void typedAmountIsWhatGetsPaid() {
        int uid = MoneyTestSupport.readyUser("13900003802", 0);
        RechargeActivity recharge = AppTestSupport.open(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        ((EditText) recharge.findViewById(R.id.et_num)).setText("120");
        AppTestSupport.click(recharge.findViewById(R.id.tv_confirm));
        assertTrue("pay-type dialog not shown",
                AppTestSupport.waitFor(() -> recharge.getSupportFragmentManager().findFragmentByTag("") instanceof RePayTypeDialog, 10));
        // Set after the dialog is up and before confirming, so the server treats the order created
        // by text_ok as paid.
        ApiServer.paymentsPaid = true;
        AppTestSupport.click(AppTestSupport.dialogView(recharge, "", R.id.text_ok));
        // Waits for any credit to arrive, then checks it is exactly 120, so no fee is added to the
        // credited amount.
        assertTrue(AppTestSupport.waitFor(() -> MoneyTestSupport.balance(uid) > 0, 10));
        assertEquals(120.0, MoneyTestSupport.balance(uid), 0.001);
    }
}
