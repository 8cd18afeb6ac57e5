/*
 * Tests of the trusteeship order detail screen: urging the order, applying for after-sale,
 * claiming on insurance, and the order's row in the published-orders list. setUp funds a user with
 * 200 and publishes a price-60 order through TruTestSupport, storing its serial number.
 * openDetails opens the screen for whatever serialNo holds at that moment. Server state is read
 * back through TruTestSupport.detail, with status 10 after publishing and 13 after an accepted
 * after-sale request. Status 14 is written straight into the store to stand for a settled order.
 */
package com.ixdador.platform.activity.trusteeship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.ImageTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.Insurance.entity.MyInsuranceDetailsBean;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.order.Insurance.InsuranceApplyAc;
import com.ixdador.platform.activity.order.OrderTestSupport;
import com.ixdador.platform.http.Http;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** 工作 20：跟进托管订单（催单）并申请售后 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class MyTrusteeshipaOrderDetailsTest {

    /**
     * A fresh folder per test, used for the uploaded claim evidence.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set in setUp. Tests that publish their own order overwrite it before calling openDetails.
     */
    private String serialNo;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The user is prepared before publishing, because publish runs as the current user and
        // pays with PAY_PASS.
        MoneyTestSupport.readyUser("13900002001", 200);
        serialNo = TruTestSupport.publish(60);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** 详情页显示订单，催单记到订单上；申请售后：选原因、填金额、输支付密码，订单进入售后中 */
    @Test
    public void urgeAndApplyForAfterSale() throws Exception {
        MyTrusteeshipaOrderDetails details = openDetails();
        assertTrue(((TextView) details.findViewById(R.id.tv_order_title)).getText().toString().contains(TruTestSupport.TITLE));
        // 没买保险：保险栏连同它的字都收起
        assertFalse(details.findViewById(R.id.txt_bx_hint).isShown());

        // ll_cc urges the order, and the server's pressordernumber goes from 0 to 1.
        AppTestSupport.click(details.findViewById(R.id.ll_cc));
        assertEquals(1, TruTestSupport.detail(serialNo).getInt("pressordernumber"));

        ApplyAftersaleAc apply = openAfterSale(details);
        // submit chooses the first reason, asks for a 30 refund and pays with the correct
        // password.
        submit(apply, MoneyTestSupport.PAY_PASS);
        JSONObject order = TruTestSupport.detail(serialNo);
        // The after-sale request moves the order to 13. cancelcmt holds the first reason's text
        // and refundapply holds the typed 30.
        assertEquals(13, order.getInt("status"));
        assertEquals("我不想打了", order.getString("cancelcmt"));
        assertEquals(30, order.getInt("refundapply"));
    }

    /** 支付密码错时售后申请不成立，订单留在原状态 */
    @Test
    public void afterSaleWithWrongPayPasswordIsRefused() throws Exception {
        ApplyAftersaleAc apply = openAfterSale(openDetails());
        // A wrong password leaves the status at 10, the value it has after publishing.
        submit(apply, "111111");
        assertEquals(10, TruTestSupport.detail(serialNo).getInt("status"));
    }

    /** 带保险发的托管单出保单；店铺结算（状态 14）后详情显示“申请理赔”，点开理赔页带着详情 bean，理赔申请过了订单状态这一关 */
    @Test
    public void insuredOrderIsClaimedOnceSettled() throws Exception {
        // This test republishes with a premium of 2, which makes MaxClaimAmount 40, and switches
        // serialNo to the new order. policystatus 10 means a policy was issued.
        serialNo = TruTestSupport.publish(60, 2);
        JSONObject order = TruTestSupport.detail(serialNo);
        assertEquals(10, order.getInt("policystatus"));
        // Writing status 14 directly skips the settlement flow.
        AppTestSupport.store().setTrusteeshipStatus(serialNo, 14);

        MyTrusteeshipaOrderDetails details = openDetails();
        // The claim action shares the txt_modify_price view.
        TextView claim = details.findViewById(R.id.txt_modify_price);
        assertEquals("申请理赔", claim.getText().toString());
        assertTrue(claim.isShown());
        AppTestSupport.click(claim);
        Activity next = AppTestSupport.openNext(details);
        assertTrue("no claim screen: " + next, next instanceof InsuranceApplyAc);
        // The claim screen receives the detail bean under the extra name "bean1".
        MyInsuranceDetailsBean.ResultBean bean = (MyInsuranceDetailsBean.ResultBean) next.getIntent().getSerializableExtra("bean1");
        assertEquals(order.getString("policyserialno"), bean.getPolicyserialno());

        // 理赔页提交的 LifeInsuranceClaim（证据截图已上传）：结算了的托管单可以理赔，保单转为理赔中
        String proof = ImageTestSupport.upload(tmp.newFolder());
        String[] names = {"SerialNo", "Img", "Comment", "ProvinceCode", "CityCode", "BankID", "BankAcc", "Stamp", "CheckReaon",
                "RealName", "IDCard"};
        // Sends the same LifeInsuranceClaim request the claim page would send, using the bean's
        // policy serial and stamp. A ReturnCode of 1 and policystatus 11 show that the claim was
        // accepted.
        JSONObject answer = AppTestSupport.call(cb -> Http.GetHttp("revision/LifeInsuranceClaim", names, Arrays.asList(
                bean.getPolicyserialno(), proof, "账号被封", "440000", "440300", "1", "6222021234567894",
                String.valueOf(bean.getPolicystamp()), "1", "张三", "110101199001011234"), cb));
        assertEquals(answer.toString(), 1, answer.optInt("ReturnCode"));
        assertEquals(11, TruTestSupport.detail(serialNo).getInt("policystatus"));
    }

    /** 我发的订单（OrderReleaseFragment，带托管单）里列出这一单“托管审核中”，点它打开托管订单详情 */
    @Test
    public void publishedOrderIsListedUnderMyReleasedOrders() {
        MainActivity main = OrderTestSupport.openMyOrders();
        // txt_release switches to the list of orders this user published.
        AppTestSupport.click(main.findViewById(R.id.txt_release));
        AppTestSupport.pump(2);
        View row = OrderTestSupport.myOrderRow(main, TruTestSupport.TITLE);
        assertNotNull("trusteeship order not listed", row);
        assertEquals("托管审核中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // Clicking rl opens the details screen with the row's serial as the SerialNo extra.
        AppTestSupport.click(row.findViewById(R.id.rl));
        Activity next = AppTestSupport.openNext(main);
        assertTrue("no trusteeship details: " + next, next instanceof MyTrusteeshipaOrderDetails);
        assertEquals(serialNo, next.getIntent().getStringExtra("SerialNo"));
    }

    /** 魔兽（前缀 101）托管单，资料里“职业和天赋”一栏空着：详情照常显示标题、状态和资料栏 */
    @Test
    public void wowOrderWithEmptyLastInfoShowsDetails() {
        // Publishes an order in a 101-prefixed zone. Its CurrInfo holds CRLF-separated
        // "label:value" lines, and the last one has an empty value.
        String[] names = {"ShopID", "ZoneServerID", "Title", "Price", "TimeLimit", "GameAcc", "GamePass", "Actor", "PayPass", "CurrInfo"};
        JSONObject added = AppTestSupport.call(cb -> Http.GetHttp("escrowBilling/TGOrderAddByAppVer", names,
                Arrays.asList("0", "101-1-1", TruTestSupport.TITLE, "60", "24", "acc001", "pass001", "角色甲", MoneyTestSupport.PAY_PASS,
                        "分账号:wow01\r\n阵营:联盟\r\n种族和性别:人类男\r\n职业和天赋:"), cb));
        // Result is an array whose first object must carry result 1.
        assertEquals(added.toString(), 1, added.optJSONArray("Result").optJSONObject(0).optInt("result"));
        // The list is newest first, so entry 0 is the order just added.
        serialNo = TruTestSupport.myOrders().optJSONObject(0).optString("serialno");

        MyTrusteeshipaOrderDetails details = openDetails();
        assertTrue(((TextView) details.findViewById(R.id.tv_order_title)).getText().toString().contains(TruTestSupport.TITLE));
        assertFalse(((TextView) details.findViewById(R.id.tv_order_state)).getText().toString().isEmpty());
        // txt_ms1 starts with the value of the first CurrInfo line.
        assertTrue(((TextView) details.findViewById(R.id.txt_ms1)).getText().toString().startsWith("wow01"));
    }

    /** 像我的托管订单列表那样打开详情 */
    private MyTrusteeshipaOrderDetails openDetails() {
        // pump(2) lets the detail request finish before the test asserts.
        MyTrusteeshipaOrderDetails details = AppTestSupport.open(MyTrusteeshipaOrderDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTrusteeshipaOrderDetails.class).putExtra("SerialNo", serialNo));
        AppTestSupport.pump(2);
        return details;
    }

    /** 点“申请售后”，提示框里点确定，进申请售后页 */
    private static ApplyAftersaleAc openAfterSale(MyTrusteeshipaOrderDetails details) {
        AppTestSupport.click(details.findViewById(R.id.txt_aftersale));
        // The confirmation dialog is looked up with the empty tag.
        AppTestSupport.click(AppTestSupport.dialogView(details, "", R.id.tv_confirm));
        Activity next = AppTestSupport.openNext(details);
        assertTrue("no after-sale screen: " + next, next instanceof ApplyAftersaleAc);
        return (ApplyAftersaleAc) next;
    }

    /** 选第一个原因、填退款 30 元、提交，在支付密码框里输密码确定 */
    private static void submit(ApplyAftersaleAc apply, String payPass) {
        RecyclerView reasons = apply.findViewById(R.id.recyclerView);
        // Row 0 is the first after-sale reason.
        AppTestSupport.click(MoneyTestSupport.row(reasons, 0).findViewById(R.id.ll_item));
        ((EditText) apply.findViewById(R.id.et1)).setText("30");
        AppTestSupport.click(apply.findViewById(R.id.txt_submit));
        ((EditText) AppTestSupport.dialogView(apply, "", R.id.et_input)).setText(payPass);
        // The pump lets the payment request reach the server before the caller reads the order
        // back.
        AppTestSupport.click(AppTestSupport.dialogView(apply, "", R.id.tv_confirm));
        AppTestSupport.pump(2);
    }
}
