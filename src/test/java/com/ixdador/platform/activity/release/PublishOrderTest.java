/*
 * Drives the NextStepReleaseOrderAc form against the test server. openFilledForm builds the intent
 * model, fills the ReleaseOrderInfoFragment fields and taps publish. Each test then settles the
 * payment dialog through ReleaseTestSupport.confirmPay and checks the stored order and the
 * balance. setUp starts the server and gives a fresh user 500, so a 40 price leaves 460. tearDown
 * stops the server after every test.
 */
package com.ixdador.platform.activity.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.entity.NextStepIntentModel;
import com.ixdador.platform.activity.release.fragment.ReleaseOrderInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 工作 17：发布代练单。SugPriceActivity 选好段位后由 TaskInfoManager.nextActivity 以 "model"
 * （游戏、区服、标题）打开 NextStepReleaseOrderAc；填写价格、时限、保证金、账号信息，点发布，
 * 在付款对话框输支付密码确认。
 */
@RunWith(RobolectricTestRunner.class)
public class PublishOrderTest {

    private int uid;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // readyUser returns the user id that later assertions compare with CreateUserID and pass
        // to balance; 500 is the starting balance that every money assertion here counts down
        // from.
        uid = MoneyTestSupport.readyUser("13800000017", 500);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private NextStepReleaseOrderAc openFilledForm() {
        NextStepIntentModel model = new NextStepIntentModel();
        model.setGameID(107);
        model.setGameName("王者荣耀");
        model.setZoneServerID("107-1-101");
        model.setZoneServerValue("安卓QQ/安卓QQ1区");
        model.setOrderTitle("钻石一到星耀一");
        NextStepReleaseOrderAc ac = AppTestSupport.open(NextStepReleaseOrderAc.class,
                new Intent(RuntimeEnvironment.getApplication(), NextStepReleaseOrderAc.class).putExtra("model", model));
        // Pumps the main looper so the form fragment placed in R.id.frameLayout is attached before
        // findFragmentById looks it up.
        AppTestSupport.pump(2);
        // The price, deadline, deposit and account fields live on the fragment, while the order
        // title field sits on the activity itself.
        ReleaseOrderInfoFragment form = (ReleaseOrderInfoFragment) ac.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        ((EditText) ac.findViewById(R.id.et_order_title)).setText("钻石一到星耀一");
        form.et_price.setText("40");
        form.et_time.setText("24");
        form.et_bzj1.setText("10");
        form.et_bzj2.setText("10");
        form.et_account_number.setText("acc123");
        form.et_password.setText("pw123");
        form.et_name.setText("小明");
        form.et_verification_moblie.setText("13900000000");
        form.et_sender_moblie.setText("13800000017");
        // Tapping publish opens the payment dialog, and the pump lets it show so confirmPay can
        // find its input.
        AppTestSupport.click(ac.findViewById(R.id.txt_add_order));
        AppTestSupport.pump(2);
        return ac;
    }

    @Test
    public void publishedOrderIsStoredAndListed() {
        NextStepReleaseOrderAc ac = openFilledForm();
        // 登号方式的页签写着切到的方式（changeAcBar：0 扫码登陆，1 下单帐号）
        assertEquals("下单帐号", ((TextView) ac.findViewById(R.id.txt_acount_bar)).getText().toString());
        // 王者荣耀不能扫码登录（不在 QRCODE_GAMES）：页签栏 rl_qrcode 不显示，选不到扫码登陆，发出的是填写的账号
        assertFalse(ac.findViewById(R.id.txt_qrcode_bar).isShown());
        // The order only reaches the store after the payment dialog is confirmed with the user's
        // pay password.
        ReleaseTestSupport.confirmPay(ac, MoneyTestSupport.PAY_PASS);

        JsonObject order = ReleaseTestSupport.onlyOrder();
        assertNotNull("one order stored", order);
        assertEquals("钻石一到星耀一", order.get("Title").getAsString());
        assertEquals("acc123", order.get("GameAcc").getAsString());     // 不是“微信扫码”
        assertEquals(40, order.get("Price").getAsDouble(), 0.001);
        assertEquals("107-1-101", order.get("ZoneServerID").getAsString());
        assertEquals(uid, order.get("CreateUserID").getAsInt());
        // Expects status 11 on the new order, the same value the other publishing tests check.
        assertEquals(11, order.get("Status").getAsInt());
        // The 500 start minus the 40 price gives 460, so the two deposits of 10 typed into the
        // form are not taken from the balance in this flow.
        assertEquals(460, MoneyTestSupport.balance(uid), 0.001);
        String sn = order.get("SerialNo").getAsString();
        // The serial number must appear both in the game 107 hall list and in the publisher's own
        // list, so the order has to be visible to both queries.
        assertTrue("in the order hall", ReleaseTestSupport.hall(107).contains(sn));
        assertTrue("in my published orders", ReleaseTestSupport.myPublished().contains(sn));
    }

    @Test
    public void wrongPayPasswordPublishesNothing() {
        NextStepReleaseOrderAc ac = openFilledForm();
        // Confirms with 135791 instead of PAY_PASS; the store stays empty and the balance stays at
        // 500.
        ReleaseTestSupport.confirmPay(ac, "135791");

        assertTrue(AppTestSupport.store().orders().isEmpty());
        assertEquals(500, MoneyTestSupport.balance(uid), 0.001);
    }

    @Test
    public void openingTheFormShowsNoError() {
        // 区服缓存在时打开发单页：该游戏没有订单要求（空列表）不算出错，不弹“操作失败”
        ReleaseTestSupport.loadStartData();
        // This is the same model as in openFilledForm, built again because here the form is only
        // opened, not filled or submitted.
        NextStepIntentModel model = new NextStepIntentModel();
        model.setGameID(107);
        model.setGameName("王者荣耀");
        model.setZoneServerID("107-1-101");
        model.setZoneServerValue("安卓QQ/安卓QQ1区");
        model.setOrderTitle("钻石一到星耀一");
        AppTestSupport.open(NextStepReleaseOrderAc.class,
                new Intent(RuntimeEnvironment.getApplication(), NextStepReleaseOrderAc.class).putExtra("model", model));
        AppTestSupport.pump(2);
        // A null latest toast means that no toast at all was shown during the test, so any error
        // toast on opening fails this check.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
