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
        int publisher = AppTestSupport.login("13900002411", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 1, cb)).toString(), OrderDeatilsBean.class);
        // OrderReleaseFragment 打开我发的订单详情时带的参数
        MyOrderDetailAc detail = AppTestSupport.open(MyOrderDetailAc.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                        .putExtra("bean", bean).putExtra("IsPublish", 1).putExtra("path", 2));
        TextView delete = detail.findViewById(R.id.tv_state1);
        assertTrue(AppTestSupport.waitFor(() -> "删除订单".equals(delete.getText().toString()), 10));
        AppTestSupport.pump(1); // 按钮（OnMultiClickListener）设好后 400ms 内不响应点击

        AppTestSupport.click(delete);
        String tag = MyDialogHint.class.getName();
        assertTrue("no confirmation", AppTestSupport.waitFor(
                () -> detail.getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        TextView sure = (TextView) AppTestSupport.dialogView(detail, tag, R.id.tv_cancel);
        assertEquals("确定删除", sure.getText().toString());
        AppTestSupport.click(sure);

        assertTrue("order not withdrawn", AppTestSupport.waitFor(() -> order(sn).get("Status").getAsInt() == 18, 10));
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
        MoneyTestSupport.readyUser("13900002421", 0); // 发单人设好支付密码
        MoneyTestSupport.readyUser("13900002422", 20);
        AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb));
        // 接单人提交完单（完单图页最后的 LevelOrderOver Flag 0）
        java.util.LinkedHashMap<String, String> over = new java.util.LinkedHashMap<>();
        over.put("Action", "LevelOrderOver");
        over.put("ODSerialNo", sn);
        over.put("Flag", "0");
        over.put("PayPass", "");
        AppTestSupport.call(cb -> com.ixdador.platform.http.NewHttp.getInstance().GetHttpDong(over,
                com.ixdador.platform.entity.ObsResultBean.build().setAction("LevelOrderOver"), cb));
        assertEquals(13, order(sn).get("Status").getAsInt());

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
        com.ixdador.platform.activity.order.OrderTestSupport.typeOnKeyboard(pay.getDialog().findViewById(R.id.view_keyboard),
                MoneyTestSupport.PAY_PASS);
        assertTrue("not settled", AppTestSupport.waitFor(() -> order(sn).get("Status").getAsInt() == 17, 10));
        assertTrue("no evaluation asked", AppTestSupport.waitFor(() -> detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OrderCommentDialog), 10));
        // 完单后的好评邀请（share/Invitation）
        assertTrue("no review prompt", AppTestSupport.waitFor(() -> detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MyDialogHint && f.getView() != null
                        && AppTestSupport.findText(f.getView(), "恭喜顺利完单，抽空给个好评吧！") != null), 10));
        // 评价两问：第一问答“未使用”，换成第二问后答“未邀请”，两个回答各记一处，评价框关闭
        OrderCommentDialog comment = (OrderCommentDialog) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderCommentDialog).findFirst().get();
        AppTestSupport.click(comment.requireView().findViewById(R.id.click_layout1));
        assertTrue(AppTestSupport.waitFor(() -> "2/2".equals(((TextView) comment.requireView().findViewById(R.id.title2)).getText().toString()), 10));
        AppTestSupport.click(comment.requireView().findViewById(R.id.click_layout2));
        assertTrue("evaluation not closed", AppTestSupport.waitFor(() -> !comment.isAdded(), 10));
        assertEquals("0", order(sn).get("EvaluationAnswer1").getAsString());
        assertEquals("1", order(sn).get("EvaluationAnswer2").getAsString());
    }

    private static double balance(int uid) {
        return AppTestSupport.store().account(uid).get("SumBal").getAsDouble();
    }

    private static JsonObject order(String sn) {
        for (JsonObject o : AppTestSupport.store().orders()) {
            if (sn.equals(o.get("SerialNo").getAsString())) return o;
        }
        throw new IllegalStateException(sn);
    }
}
