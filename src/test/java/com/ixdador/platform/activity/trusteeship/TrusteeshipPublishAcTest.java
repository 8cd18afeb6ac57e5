/*
 * Tests of publishing a trusteeship order. fill opens TrusteeshipPublishAc with
 * TruTestSupport.publishIntent and types in the account, password, role and phone. Each test
 * submits, drives the payment dialog through ReleaseTestSupport, and then checks the server with
 * TruTestSupport and the balance with MoneyTestSupport. The 53 used throughout is the 50 catalogue
 * price plus a 3 service fee.
 */
package com.ixdador.platform.activity.trusteeship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.OrderManagerActivity;
import com.ixdador.platform.activity.release.ReleaseTestSupport;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 工作 19：发布托管订单，它出现在我的托管订单里 */
@RunWith(RobolectricTestRunner.class)
public class TrusteeshipPublishAcTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** 填好账号、角色、手机，提交，付款框里输支付密码：扣走价格 + 服务费，订单进我的托管订单，转到订单管理 */
    @Test
    public void publishShowsInMyTrusteeshipOrders() throws Exception {
        // The user starts with a balance of 200.
        int uid = MoneyTestSupport.readyUser("13900001401", 200);
        TrusteeshipPublishAc screen = fill();
        // 建议价（目录：优质价 50）和服务费（5% 取整 3 元）都来自服务端
        assertEquals("53", ((TextView) screen.findViewById(R.id.txt_order_pirce)).getText().toString());
        // 保险档里 0 元的那档读“暂不投保”
        assertNotNull(AppTestSupport.findListText(screen.findViewById(R.id.recyclerview), "暂不投保"));
        // Submitting opens the payment dialog, and the pump lets it appear before confirmPay types
        // the password.
        AppTestSupport.click(screen.findViewById(R.id.txt_submit));
        AppTestSupport.pump(2);
        ReleaseTestSupport.confirmPay(screen, MoneyTestSupport.PAY_PASS);

        JSONArray mine = TruTestSupport.myOrders();
        // Exactly one order exists, so the charge was made once.
        assertEquals(1, mine.length());
        JSONObject order = mine.getJSONObject(0);
        assertEquals(TruTestSupport.TITLE, order.getString("title"));
        assertEquals(53, order.getInt("price"));
        assertEquals(10, order.getInt("status"));
        // 付款框说冻结 53 元（订单金额 50 元；服务费 3 元），扣的就是这 53 元
        assertEquals(200 - 53, MoneyTestSupport.balance(uid), 0.001);
        JSONObject detail = TruTestSupport.detail(order.getString("serialno"));
        assertEquals("角色甲", detail.getString("actor"));

        // 成功提示点确定：转到订单管理（发布页）
        AppTestSupport.click(AppTestSupport.dialogView(screen, MyDialogHint.class.getSimpleName(), R.id.tv_confirm));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OrderManagerActivity.class.getName(), next.getComponent().getClassName());
        // The order manager is opened with Publish set to 1.
        assertEquals(1, next.getIntExtra("Publish", 0));
    }

    /** 工作 40：付款框里选了“5元发单券”（满 20 可用）：订单仍是 53 元，只扣 48 元 */
    @Test
    public void chosenCouponComesOffTheCharge() throws Exception {
        int uid = MoneyTestSupport.readyUser("13900001403", 200);
        // Grants the coupon that the payment dialog lists as "5元发单券".
        AppTestSupport.store().grantCoupon(uid, 3);
        TrusteeshipPublishAc screen = fill();
        AppTestSupport.click(screen.findViewById(R.id.txt_submit));
        AppTestSupport.pump(2);
        ReleaseTestSupport.chooseCoupon(screen, "5元发单券");
        ReleaseTestSupport.confirmPay(screen, MoneyTestSupport.PAY_PASS);

        JSONObject order = TruTestSupport.myOrders().getJSONObject(0);
        assertEquals(53, order.getInt("price"));
        // The order price stays 53, and only 53 minus 5, which is 48, is charged, leaving 152.
        assertEquals(200 - 48, MoneyTestSupport.balance(uid), 0.001);
        // The coupon's value is recorded on the order as ticketamount 5.
        assertEquals(5, TruTestSupport.detail(order.getString("serialno")).getInt("ticketamount"));
    }

    /** 支付密码错：提示“支付密码不正确”，不扣钱、不生成订单 */
    @Test
    public void wrongPayPasswordPublishesNothing() throws Exception {
        int uid = MoneyTestSupport.readyUser("13900001402", 200);
        TrusteeshipPublishAc screen = fill();
        AppTestSupport.click(screen.findViewById(R.id.txt_submit));
        AppTestSupport.pump(2);
        ReleaseTestSupport.confirmPay(screen, "999999");
        // The refusal is shown in a MyDialogHint's tv_content.
        TextView hint = (TextView) AppTestSupport.dialogView(screen, MyDialogHint.class.getSimpleName(), R.id.tv_content);
        assertTrue(hint.getText().toString(), hint.getText().toString().contains("支付密码不正确"));
        // No order was created and the balance is still 200.
        assertEquals(0, TruTestSupport.myOrders().length());
        assertEquals(200, MoneyTestSupport.balance(uid), 0.001);
    }

    /** 先选 5 元保险档，再点 0 元档，提示框里点“确认投保”：回到 5 元档，付款扣 53 + 5 元，订单带 5 元保险 */
    @Test
    public void confirmingInsuranceAfterZeroTierKeepsEarlierTier() throws Exception {
        int uid = MoneyTestSupport.readyUser("13900001404", 200);
        TrusteeshipPublishAc screen = fill();
        RecyclerView tiers = screen.findViewById(R.id.recyclerview);
        Thread.sleep(500); // 保险档有防连点
        // Rows 1 and 3 are the paid tier and the zero tier described above.
        AppTestSupport.click(MoneyTestSupport.row(tiers, 1).findViewById(R.id.rl_item));
        Thread.sleep(500);
        AppTestSupport.click(MoneyTestSupport.row(tiers, 3).findViewById(R.id.rl_item));
        // Choosing the zero tier after a paid one opens a MyDialogHint, and its confirm button
        // keeps the earlier tier.
        TextView keep = (TextView) AppTestSupport.dialogView(screen, MyDialogHint.class.getSimpleName(), R.id.tv_confirm);
        assertEquals("确认投保", keep.getText().toString());
        AppTestSupport.click(keep);
        AppTestSupport.click(screen.findViewById(R.id.txt_submit));
        AppTestSupport.pump(2);
        ReleaseTestSupport.confirmPay(screen, MoneyTestSupport.PAY_PASS);

        JSONObject order = TruTestSupport.myOrders().getJSONObject(0);
        assertEquals(5, TruTestSupport.detail(order.getString("serialno")).getInt("insurance"));
        // 200 minus 53 minus the 5 premium leaves 142.
        assertEquals(200 - 53 - 5, MoneyTestSupport.balance(uid), 0.001);
    }

    private static TrusteeshipPublishAc fill() {
        // The pump lets the server-supplied price and insurance tiers load before the fields are
        // filled.
        TrusteeshipPublishAc screen = AppTestSupport.open(TrusteeshipPublishAc.class, TruTestSupport.publishIntent());
        AppTestSupport.pump(2);
        ((EditText) screen.findViewById(R.id.et_account_number)).setText("acc001");
        ((EditText) screen.findViewById(R.id.et_password)).setText("pass001");
        ((EditText) screen.findViewById(R.id.et_name)).setText("角色甲");
        ((EditText) screen.findViewById(R.id.et_verification_moblie)).setText("13900001401");
        return screen;
    }
}
