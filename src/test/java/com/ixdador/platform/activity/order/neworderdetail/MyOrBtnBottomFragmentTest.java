/*
 * The three tests cover flows on the publisher's side against the local server. The first deletes
 * an untaken order from the bottom button and gets the price back. The second settles a completed
 * order by pay password, which then asks for an evaluation and a review. The third takes the
 * taker's revoke request to arbitration and then cancels it. Each test opens MyOrderDetailAc with
 * the extras the publisher's list passes. Outcomes are read directly from the server's store
 * through balance and order.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.dialog.OrderCommentDialog;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 我发布、还没人接的订单：详情底部“删除订单”，在确认框里确定后订单撤下（状态 15）、价格退回余额。
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrBtnBottomFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void publisherDeletesPendingOrderAndGetsThePriceBack() {
        // login returns the publisher's user id, which is later used to read the balance.
        int publisher = AppTestSupport.login("13900002411", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 1, cb)).toString(), OrderDeatilsBean.class);
        // OrderReleaseFragment 打开我发的订单详情时带的参数
        MyOrderDetailAc detail = AppTestSupport.open(MyOrderDetailAc.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                        .putExtra("bean", bean).putExtra("IsPublish", 1).putExtra("path", 2));
        TextView delete = detail.findViewById(R.id.tv_state1);
        // The label becomes "删除订单" only after the detail data arrives, so waiting for it avoids
        // clicking an unready button.
        assertTrue(AppTestSupport.waitFor(() -> "删除订单".equals(delete.getText().toString()), 10));
        AppTestSupport.pump(1); // 按钮（OnMultiClickListener）设好后 400ms 内不响应点击

        AppTestSupport.click(delete);
        String tag = MyDialogHint.class.getName();
        assertTrue("no confirmation", AppTestSupport.waitFor(
                () -> detail.getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        // In this confirmation the "确定删除" label sits on tv_cancel, so that is the view clicked to
        // confirm.
        TextView sure = (TextView) AppTestSupport.dialogView(detail, tag, R.id.tv_cancel);
        assertEquals("确定删除", sure.getText().toString());
        AppTestSupport.click(sure);

        // The order is read straight from the store, and 18 is the status this test waits for
        // after the withdrawal.
        assertTrue("order not withdrawn", AppTestSupport.waitFor(() -> order(sn).get("Status").getAsInt() == 18, 10));
        // The 30.0 is the published price coming back to the publisher's SumBal.
        assertEquals(30.0, balance(publisher), 0.001);
    }

    /**
     * 任务 24：对方提交完单后，发单人在详情里点“已检查，结算代练费”、输支付密码：订单结算（17），详情随之刷新并请他评价
     * （刷新后的详情回复要能读），并邀请好评；两问评价都记下，评价框关闭
     */
    @Test
    public void publisherSettlesFromTheDetailsAndIsAskedToEvaluate() throws InterruptedException {
        AppTestSupport.login("13900002421", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        int publisher = MoneyTestSupport.readyUser("13900002421", 0); // 发单人设好支付密码
        // The taker gets a pay password and balance, so the accept call below can use PAY_PASS.
        int taker = MoneyTestSupport.readyUser("13900002422", 20);
        // Accepting over HTTP with the pay password skips the taker's screens, and only the
        // publisher's side is driven through the UI.
        AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb));
        // 接单人提交完单（完单图页最后的 LevelOrderOver Flag 0）
        java.util.LinkedHashMap<String, String> over = new java.util.LinkedHashMap<>();
        over.put("Action", "LevelOrderOver");
        over.put("ODSerialNo", sn);
        over.put("Flag", "0");
        over.put("PayPass", "");
        AppTestSupport.call(cb -> com.ixdador.platform.http.NewHttp.getInstance().GetHttpDong(over,
                com.ixdador.platform.entity.ObsResultBean.build().setAction("LevelOrderOver"), cb));
        // 13 is the submitted-as-complete status the publisher's settle button depends on.
        assertEquals(13, order(sn).get("Status").getAsInt());

        // The test logs in again as the publisher so the detail request and the screen run under
        // that account.
        AppTestSupport.login("13900002421", "abc12345");
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 1, cb)).toString(), OrderDeatilsBean.class);
        MyOrderDetailAc detail = AppTestSupport.open(MyOrderDetailAc.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                        .putExtra("bean", bean).putExtra("IsPublish", 1).putExtra("path", 2));
        TextView settle = detail.findViewById(R.id.tv_state3);
        assertTrue(AppTestSupport.waitFor(() -> "已检查，结算代练费".equals(settle.getText().toString()), 10));
        Thread.sleep(1100); // 底部按钮（OnMultiClickListener(1000)）建好后 1 秒内不响应
        AppTestSupport.click(settle);
        // 支付框开在底部按钮片段里
        androidx.fragment.app.FragmentManager bottom = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.ixdador.platform.activity.order.neworderdetail.fragment.MyOrBtnBottomFragment)
                .findFirst().get().getChildFragmentManager();
        assertTrue("pay dialog not shown", AppTestSupport.waitFor(() -> bottom.findFragmentByTag("defaultPayDialog") != null, 10));
        androidx.fragment.app.DialogFragment pay = (androidx.fragment.app.DialogFragment) bottom.findFragmentByTag("defaultPayDialog");
        // 任务 25：支付框问是否结算这一单，不带接单、发单时的协议
        assertEquals("请确认对方已完成订单，验收并结算代练费。", ((TextView) pay.getDialog().findViewById(R.id.txt_content)).getText().toString());
        assertTrue(!pay.getDialog().findViewById(R.id.txt_agreement).isShown());
        com.ixdador.platform.activity.order.OrderTestSupport.typeOnKeyboard(pay.getDialog().findViewById(R.id.view_keyboard),
                MoneyTestSupport.PAY_PASS);
        // 17 is the settled status.
        assertTrue("not settled", AppTestSupport.waitFor(() -> order(sn).get("Status").getAsInt() == 17, 10));
        // 结算后应用上报的 PubOrder / AcceptOrder 领了积分任务：发单人“发布一个订单”、接单人“完成一个订单”各 10 代币
        assertTrue("tasks not paid", AppTestSupport.waitFor(() -> MoneyTestSupport.account(publisher).get("IntegralNumber").getAsInt() == 10
                && MoneyTestSupport.account(taker).get("IntegralNumber").getAsInt() == 10, 10));
        // The evaluation dialog appears only after the detail refreshes following the settlement,
        // so the test waits for it.
        assertTrue("no evaluation asked", AppTestSupport.waitFor(() -> detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OrderCommentDialog), 10));
        // 完单后的好评邀请（share/Invitation）
        assertTrue("no review prompt", AppTestSupport.waitFor(() -> detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MyDialogHint && f.getView() != null
                        && AppTestSupport.findText(f.getView(), "恭喜顺利完单，抽空给个好评吧！") != null), 10));
        // 评价两问：第一问答“未使用”，换成第二问后答“未邀请”，两个回答各记一处，评价框关闭
        OrderCommentDialog comment = (OrderCommentDialog) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderCommentDialog).findFirst().get();
        // Answering the first question through click_layout1 moves the dialog on to the second,
        // which the "2/2" title confirms.
        AppTestSupport.click(comment.requireView().findViewById(R.id.click_layout1));
        assertTrue(AppTestSupport.waitFor(() -> "2/2".equals(((TextView) comment.requireView().findViewById(R.id.title2)).getText().toString()), 10));
        AppTestSupport.click(comment.requireView().findViewById(R.id.click_layout2));
        assertTrue("evaluation not closed", AppTestSupport.waitFor(() -> !comment.isAdded(), 10));
        // The store records the first answer as "0" and the second as "1", matching the layouts
        // clicked.
        assertEquals("0", order(sn).get("EvaluationAnswer1").getAsString());
        assertEquals("1", order(sn).get("EvaluationAnswer2").getAsString());
    }

    /**
     * 任务 27：接单人申请撤销（要求支付代练费 8 元）后，发单人在详情点“查看撤销详情”，读到所要的金额，选“申请仲裁介入”、点“仲裁介入”并在提示框里确认：
     * 订单进入仲裁介入中（16，CancelStatus 14），记下申请人；他取消仲裁后回到撤销中
     */
    @Test
    public void publisherRequestsArbitrationOnTheTakersRevoke() throws InterruptedException {
        // This order is priced 20, and the taker's demand of 8 below stays under that price.
        com.ixdador.platform.activity.order.OrderTestSupport s = com.ixdador.platform.activity.order.OrderTestSupport.publishedOrder("139000027", 20);
        s.takeOrder();
        // AppllyRevokeActivity 的申请（HTTPPresenters.LevelOrderCancel，Flag 0）
        java.util.LinkedHashMap<String, String> apply = new java.util.LinkedHashMap<>();
        apply.put("Action", "LevelOrderCancel");
        apply.put("ODSerialNo", s.serialNo);
        apply.put("Flag", "0");
        // PayLevelBal 8 is the fee the taker demands and RepEnsureBal 0 is the deposit amount;
        // both appear on the publisher's revoke details.
        apply.put("PayLevelBal", "8");
        apply.put("RepEnsureBal", "0");
        apply.put("Comment", "撤销原因:无法继续代练 ");
        AppTestSupport.call(cb -> com.ixdador.platform.http.NewHttp.getInstance().GetHttpDong(apply,
                com.ixdador.platform.entity.ObsResultBean.build().setAction("LevelOrderCancel"), cb));
        // 16 shows the revoke application is pending before the publisher acts.
        assertEquals(16, s.status());
        // The publisher's phone is the test prefix followed by 01, and the detail is then fetched
        // in the publisher's view.
        AppTestSupport.login("13900002701", "abc12345");
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(s.serialNo, 1, cb)).toString(), OrderDeatilsBean.class);
        MyOrderDetailAc detail = AppTestSupport.open(MyOrderDetailAc.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                        .putExtra("bean", bean).putExtra("IsPublish", 1).putExtra("path", 2));
        TextView see = detail.findViewById(R.id.tv_state3);
        assertTrue(AppTestSupport.waitFor(() -> "查看撤销详情".equals(see.getText().toString()), 10));
        Thread.sleep(1100); // 底部按钮建好后 1 秒内不响应
        AppTestSupport.click(see);
        ProblemDeatilsAc problem = (ProblemDeatilsAc) AppTestSupport.openNext(detail);
        // The values are read only after pumping, since the options are rearranged once messages
        // and progress have loaded.
        AppTestSupport.pump(2); // 页面的留言、进度读完后才重排选项
        // The demand of 8 and deposit of 0 are shown as ¥8 and ¥0, and the publisher's expected
        // spend as ¥8.0.
        assertEquals("¥8 ¥0 预计支出 ¥8.0", ((TextView) problem.findViewById(R.id.tv_deatils_end1)).getText() + " "
                + ((TextView) problem.findViewById(R.id.tv_deatils_end2)).getText() + " "
                + ((TextView) problem.findViewById(R.id.tv_deatils_head3)).getText() + " "
                + ((TextView) problem.findViewById(R.id.tv_deatils_end3)).getText());
        // The option text is nested inside its row, so the test climbs to the view with id item,
        // which takes the click.
        android.view.View row = AppTestSupport.findListText(problem.findViewById(R.id.recyclerview_check), "申请仲裁介入");
        while (row.getId() != R.id.item) row = (android.view.View) row.getParent();   // 选项的字在它那一行里
        AppTestSupport.click(row);
        TextView button = problem.findViewById(R.id.txt_touch_user);
        assertEquals("仲裁介入", button.getText().toString());
        AppTestSupport.click(button);
        String tag = MyDialogHint.class.getName();
        assertTrue("no confirmation", AppTestSupport.waitFor(() -> problem.getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        android.view.View hint = ((MyDialogHint) problem.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        // The confirmation's own "仲裁介入" text is clicked, found in the hint dialog's window rather
        // than on the page.
        AppTestSupport.click(AppTestSupport.findText(hint, "仲裁介入"));

        // CancelStatus 14 marks arbitration while the order status stays 16, and ArbitrationUserID
        // records the publisher as the applicant.
        assertTrue("no arbitration", AppTestSupport.waitFor(() -> s.order().get("CancelStatus").getAsInt() == 14, 10));
        assertEquals(16, s.status());
        assertEquals(String.valueOf(s.publisher), s.order().get("ArbitrationUserID").getAsString());
        assertEquals("已申请仲裁介入，请等待客服处理", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestSupport.waitFor(problem::isFinishing, 10));
        // 取消仲裁（按钮 7 的 LevelOrderCancel Flag 1，来自申请仲裁的人）：回到撤销中，撤销申请还在
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderCancel(s.serialNo, "1", "0", "0", "", "", cb)).optString("Result"));
        assertEquals(11, s.order().get("CancelStatus").getAsInt());
    }

    private static double balance(int uid) {
        // The balance is read from the store's account record, not through the app, so it reflects
        // the server state at once.
        return AppTestSupport.store().account(uid).get("SumBal").getAsDouble();
    }

    private static JsonObject order(String sn) {
        // The search is linear over all stored orders, and the first one whose SerialNo matches is
        // returned.
        for (JsonObject o : AppTestSupport.store().orders()) {
            if (sn.equals(o.get("SerialNo").getAsString())) return o;
        }
        // A missing order fails with its serial number in the exception, rather than as a null
        // further on.
        throw new IllegalStateException(sn);
    }
}
