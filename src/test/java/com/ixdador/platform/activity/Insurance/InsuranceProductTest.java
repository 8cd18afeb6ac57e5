/*
 * Robolectric end-to-end tests of the insurance flow against the local API server, started and
 * stopped around each test. doneOrder builds a settled order and stores its serial number in the
 * shared field order, so every test that reads order must call it first. The main test walks the
 * screens in order: billing entry, policy page, fill-in page with three uploaded screenshots and a
 * pay-password dialog, the policy list, the refund page and the detail page. The other tests cover
 * the empty order list, the reason dialog after recreation, and server rules, the last through raw
 * POSTs sent by post and buy.
 */
package com.ixdador.platform.activity.Insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.ImageTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MoreListActivity;
import com.ixdador.platform.activity.Insurance.adapter.OptionalInsuranceOrderAdapter;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 任务 42 通通保：计费页（MoreListActivity，首版里没有页面启动它，按意图打开）的“通通保”进入投保页，选一个发布并已结算的
 * 王者荣耀订单，购买 7 天保障；填写页上传三张账号截图、输支付密码付款，转到我的保单。之后犹豫期内可申请退款、可取消退款。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class InsuranceProductTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void doneOrderAccountIsInsuredAndRefundAsked() throws Exception {
        // The publisher's user id is kept so the balance and stored policies can be checked later;
        // doneOrder leaves that user with 50 yuan.
        int uid = doneOrder("13900420101", "13900420102");

        MoreListActivity billing = AppTestSupport.open(MoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreListActivity.class).putExtra("ID", "1").putExtra("title", "保障"));
        RecyclerView entries = billing.findViewById(R.id.recyclerView);
        // Waiting for at least two rows keeps the row-0 lookup off an adapter that is still empty.
        assertTrue(AppTestSupport.waitFor(() -> entries.getAdapter().getItemCount() >= 2, 10));
        assertEquals(View.VISIBLE, MoneyTestSupport.row(entries, 0).findViewById(R.id.image_type2).getVisibility());
        tap(MoneyTestSupport.row(entries, 0).findViewById(R.id.image_type2));   // 点入口的图
        Activity policy = AppTestSupport.openNext(billing);
        assertTrue(String.valueOf(policy), policy instanceof InsurancePolicyAc);

        // 可保订单：选它（默认 7 天，6 元），点购买
        RecyclerView orders = optList(policy.getWindow().getDecorView());
        assertTrue("no insurable order", AppTestSupport.waitFor(() -> orders.getAdapter().getItemCount() == 1, 10));
        // 倒计时到可投保的截止（结算后 72 小时）
        assertTrue(((TextView) MoneyTestSupport.row(orders, 0).findViewById(R.id.txt_countdown)).getText().toString().matches("7[01]:\\d\\d:\\d\\d"));
        tap(MoneyTestSupport.row(orders, 0).findViewById(R.id.txt_sno));     // 点订单的单号选中它
        // The text view shows the price as a double, so the default 7-day price of 6 reads "6.0".
        assertEquals("6.0", ((TextView) policy.findViewById(R.id.txt_price)).getText().toString());
        AppTestSupport.click(policy.findViewById(R.id.txt_buy));
        Activity fill = AppTestSupport.openNext(policy);
        assertTrue(String.valueOf(fill), fill instanceof InsuranceFillinfomationAc);
        assertEquals("7天", ((TextView) fill.findViewById(R.id.txt_days)).getText().toString());

        // 三张截图：账号信息、历史战绩、当前段位；提交后上传，付款框输支付密码
        File png = ImageTestSupport.png(tmp.newFolder());
        // Each slot click opens the picker and pickImage returns the same PNG, so all three slots
        // hold one file.
        for (int slot : new int[]{R.id.iv_ac, R.id.iv_his, R.id.iv_duan}) {
            AppTestSupport.click(fill.findViewById(slot));
            ImageTestSupport.pickImage(fill, png);
        }
        AppTestSupport.click(fill.findViewById(R.id.rc_submit));
        // Three stored objects show that every screenshot was uploaded before the payment dialog
        // is used.
        assertTrue("shots not uploaded", AppTestSupport.waitFor(() -> AppTestSupport.store().objects().names().size() == 3, 10));
        AppTestSupport.pump(2);
        FragmentActivity payer = (FragmentActivity) fill;
        ((EditText) AppTestSupport.dialogView(payer, MyDialogHint.class.getSimpleName(), R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(payer, MyDialogHint.class.getSimpleName(), R.id.tv_confirm));
        AppTestSupport.pump(2);
        Activity mine = AppTestSupport.openNext(fill);
        assertTrue(String.valueOf(mine), mine instanceof MyInsuranceListAc);
        // The publisher started with 50 yuan and paid 6 for the 7-day policy, leaving 50 − 6 = 44.
        assertEquals(44.0, MoneyTestSupport.balance(uid), 0.001);
        RecyclerView policies = mine.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> policies.getAdapter().getItemCount() > 1, 10));
        assertEquals("待生效", ((TextView) MoneyTestSupport.row(policies, 0).findViewById(R.id.txt_order_state)).getText().toString());
        // The user's first stored policy is the one just bought. It must point at the settled
        // order and hold three image URLs joined by "|".
        JsonObject bought = AppTestSupport.store().productPolicies(uid).get(0);
        assertEquals(order, bought.get("ODSerialNo").getAsString());
        assertEquals(3, bought.get("Img").getAsString().split("\\|").length);

        // 犹豫期内：详情页“申请退款”打开的退款页选原因（行上只有原因，点“暂时不需要了”）、写说明提交 → 退款审核中；再“取消退款”回到待生效
        String sn = bought.get("SerialNo").getAsString();
        ApplyRefundAc apply = AppTestSupport.open(ApplyRefundAc.class, new Intent(RuntimeEnvironment.getApplication(), ApplyRefundAc.class)
                .putExtra("GameID", "107").putExtra("SerialNo", sn).putExtra("price", 6.0));
        AppTestSupport.click(apply.findViewById(R.id.txt_choice));
        // The reasons dialog sits under an empty fragment tag; no row may carry the text "查看".
        RecyclerView reasons = (RecyclerView) AppTestSupport.dialogView(apply, "", R.id.recycleview);
        assertTrue(AppTestSupport.findListText(reasons, "查看") == null);
        // The parent of the label is clicked because the click listener is on the row, not on the
        // text.
        AppTestSupport.click((View) AppTestSupport.findListText(reasons, "暂时不需要了").getParent());
        ((EditText) apply.findViewById(R.id.et_comment)).setText("买错了");
        AppTestSupport.click(apply.findViewById(R.id.txt_submit));
        InsuranceDetailsAc details = AppTestSupport.open(InsuranceDetailsAc.class, new Intent(RuntimeEnvironment.getApplication(),
                InsuranceDetailsAc.class).putExtra("GameID", "107").putExtra("SerialNo", sn));
        TextView action = details.findViewById(R.id.txt_apply);
        // While the refund is under review the detail button reads "取消退款". Clicking
        // ll_settle_claim cancels the refund, and the button turns back to "申请退款".
        assertTrue(AppTestSupport.waitFor(() -> "取消退款".equals(action.getText().toString()), 10));
        AppTestSupport.click(details.findViewById(R.id.ll_settle_claim));
        assertTrue(AppTestSupport.waitFor(() -> "申请退款".equals(action.getText().toString()), 10));
        assertEquals(10, AppTestSupport.store().productPolicies(uid).get(0).get("Status").getAsInt());
    }

    /** 没有可投保的订单（唯一的一单结算已超过 72 小时）：投保页提示先发单结算，价格为 0，无从购买 */
    @Test
    public void noInsurableAccountIsShown() {
        doneOrder("13800004201", "13800004202");
        // Moving the only settlement back 72 hours puts it at the cutoff, so the policy page finds
        // no insurable order.
        AppTestSupport.store().backdateCompletion(order, 72);
        InsurancePolicyAc screen = AppTestSupport.open(InsurancePolicyAc.class,
                new Intent(RuntimeEnvironment.getApplication(), InsurancePolicyAc.class));
        AppTestSupport.pump(2);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "您还没有可保账号，请先发布并结算订单") != null, 10));
        // With no order to select, the price stays at 0 and is shown as "0.0".
        assertEquals("0.0", ((TextView) screen.findViewById(R.id.txt_price)).getText().toString());
    }

    /** 退款页的退款原因弹窗开着时页面重建（如转屏）：弹窗自己关掉，不崩溃，还能重新选原因 */
    @Test
    public void refundReasonsCloseWhenTheScreenIsRecreated() {
        AppTestSupport.login("13800004203", "pass1234");
        // The controller is built by hand rather than through AppTestSupport.open so that recreate
        // can be called on the same activity.
        org.robolectric.android.controller.ActivityController<ApplyRefundAc> controller = org.robolectric.Robolectric.buildActivity(
                ApplyRefundAc.class, new Intent(RuntimeEnvironment.getApplication(), ApplyRefundAc.class)
                        .putExtra("GameID", "107").putExtra("SerialNo", "BX1").putExtra("price", 6.0)).setup();
        AppTestSupport.click(controller.get().findViewById(R.id.txt_choice));
        // A non-null lookup by the empty tag proves the dialog is showing; after recreate the same
        // lookup must return null.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(""));
        controller.recreate();
        AppTestSupport.pump(1);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(""));
        AppTestSupport.click(controller.get().findViewById(R.id.txt_choice));
        RecyclerView reasons = (RecyclerView) AppTestSupport.dialogView(controller.get(), "", R.id.recycleview);
        AppTestSupport.click((View) AppTestSupport.findListText(reasons, "暂时不需要了").getParent());
        // The chosen reason lands in txt_reason, which shows that the new dialog is wired to the
        // recreated activity.
        assertEquals("暂时不需要了", ((TextView) controller.get().findViewById(R.id.txt_reason)).getText().toString());
    }

    /** 规则：价格要和天数相符、截图须已上传、已投保的订单不能再投；犹豫期内不能理赔，过了犹豫期不能退款 */
    @Test
    public void purchaseAndClaimRules() throws Exception {
        int uid = doneOrder("13900420201", "13900420202");
        // This URL never reaches the store, so it fails the screenshot check.
        String shot = "https://img.example/never-uploaded.png";
        // A 7-day policy at 10 is refused for its price while these shots are still unuploaded, so
        // the price is checked before the screenshots; at price 6 the next call fails on the shots
        // instead.
        assertEquals("保险价格不正确", buy(order, "7", "10", shot + "|" + shot + "|" + shot));
        assertEquals("账号截图未上传成功，请重新上传", buy(order, "7", "6", shot + "|" + shot + "|" + shot));
        String img = ImageTestSupport.upload(tmp.newFolder());
        assertEquals("成功", buy(order, "30", "18", img + "|" + img + "|" + img));
        // The successful 30-day purchase makes the same order ineligible for another policy.
        assertEquals("该订单不可投保", buy(order, "7", "6", img + "|" + img + "|" + img));
        // Only the 30-day purchase at 18 was charged: 50 − 18 = 32; the three refused attempts
        // cost nothing.
        assertEquals(32.0, MoneyTestSupport.balance(uid), 0.001);

        String sn = AppTestSupport.store().productPolicies(uid).get(0).get("SerialNo").getAsString();
        assertEquals("保单当前不能申请理赔", post("revision/InsurancePayApply", sn, "GamePass", "pw", "StartRank", "钻石", "Img", img));
        // After the policies are backdated by 25 in the store's unit, refunds are refused and
        // claims are accepted, the reverse of the check just before.
        AppTestSupport.store().backdateProductPolicies(uid, 25);
        assertEquals("已过犹豫期，不能退款", post("revision/InsuranceCancelApply", sn, "Reason", "暂时不需要了", "Comment", "买错了"));
        assertEquals("理赔申请已提交", post("revision/InsurancePayApply", sn, "GamePass", "pw", "StartRank", "钻石", "Img", img));
    }

    /** 结算了的订单号 */
    private String order;

    /** publisher 发一单王者荣耀，taker 接单，发单人（设好支付密码、余额 50 元）结算；返回发单人的 UserID */
    private int doneOrder(String publisher, String taker) {
        AppTestSupport.login(publisher, "abc12345");
        String sn = AppTestSupport.publishOrder("钻石一到星耀五", "107-1-101", 30);
        MoneyTestSupport.readyUser(taker, 50);
        // The taker, already funded and given a pay password, accepts the new order; "1" in Result
        // is the success code asserted throughout.
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb)).optString("Result"));
        // The publisher is readied only after the acceptance, which sets the 50-yuan balance
        // before settlement; its user id is the return value.
        int uid = MoneyTestSupport.readyUser(publisher, 50);
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderOver(sn, "", "", cb)).optString("Result"));
        order = sn;
        return uid;
    }

    /** 填写页的 InsuranceAdd，返回服务器的消息 */
    private static String buy(String order, String days, String price, String img) {
        // Every purchase also sends the rank and the shared pay password; only the order, days,
        // price and images vary.
        return post("revision/InsuranceAdd", order, "ServerDay", days, "Price", price, "Img", img, "Rank", "星耀五",
                "PayPass", MoneyTestSupport.PAY_PASS);
    }

    /** 像各页面那样发一个新接口 POST（SerialNo 和成对的参数名、值），返回服务器的消息 */
    private static String post(String action, String serialNo, String... pairs) {
        // Every request starts with SerialNo and GameID "107", then the pairs in the order given;
        // an odd count of pairs throws at pairs[i + 1].
        List<String> names = new java.util.ArrayList<>(Arrays.asList("SerialNo", "GameID"));
        List<String> values = new java.util.ArrayList<>(Arrays.asList(serialNo, "107"));
        for (int i = 0; i < pairs.length; i += 2) {
            names.add(pairs[i]);
            values.add(pairs[i + 1]);
        }
        String[] answer = new String[1];
        // The one-element array lets the lambdas store the reply. An error stores "{}" so the wait
        // below still ends.
        Observable.getInstance().PostJsonHttp(action, names.toArray(new String[0]), values).subscribe(r -> answer[0] = r, e -> answer[0] = "{}");
        assertTrue(AppTestSupport.waitFor(() -> answer[0] != null, 10));
        return GsonTools.changeGsonToBean(answer[0], BasicsBean.class).getMessage();
    }

    /** 投保页里可保订单的列表 */
    private static RecyclerView optList(View root) {
        // Depth-first search that returns the first matching list, or null if the tree has none.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof OptionalInsuranceOrderAdapter) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = optList(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Waits, then asserts the view exists before tapping it, so a missing row fails as an
     * assertion.
     */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(500); // 条目的 OnMultiClickListener 绑定后一会儿才响应
        assertNotNull(view);
        AppTestSupport.tap(view);
    }
}
