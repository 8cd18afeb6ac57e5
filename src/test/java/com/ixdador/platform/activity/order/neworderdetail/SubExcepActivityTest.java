/*
 * Two problem flows on the taker's side run against the local server. In the first, the taker
 * picks an exception reason on SubExcepActivity and is refused without a screenshot; the test then
 * attaches one and submits. The upload key must appear in the first order message, and the order
 * must reach status 14. In the second, the taker applies for a quick refund with a wrong and then
 * the right pay password, which gives status 20 and a running countdown. The store is then
 * backdated, and reopening the page shows the refund done and the balances returned.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.ImageTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.OrderTestSupport;
import com.ixdador.platform.activity.release.ReleaseTestSupport;
import com.ixdador.platform.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 27 订单问题：接单人在“提交异常”页选异常原因、上传异常截图并提交，截图传到对象存储、链接留在订单留言里，订单转为异常（19）；
 * 没传截图时提交被拒。接单人在“异常/撤销订单”的类型页点“快速退款”，输入支付密码申请（错的被拒），订单转为快速退款中（20），
 * 页面显示系统核实中的记录和倒计时；
 * 核实时间过后订单关闭，代练费和保证金退回。
 */
@RunWith(RobolectricTestRunner.class)
public class SubExcepActivityTest {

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
    public void takerReportsProblemWithScreenshot() throws Exception {
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000027", 50);
        s.takeOrder();
        ReleaseTestSupport.loadStartData(); // 启动时缓存的区服表（异常原因按游戏分类取自它）
        // OrderCheckTypeAc 的“提交异常”（rl_item1）带的参数
        SubExcepActivity page = AppTestSupport.open(SubExcepActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubExcepActivity.class)
                .putExtra("bean", s.detailBean()).putExtra("Flag", "1").putExtra("IsPublish", 0));
        // The reason is found by its text inside the list and selected by tapping that text.
        View reason = AppTestSupport.findListText(page.findViewById(R.id.recyclerview), "密码错误");
        AppTestSupport.tap(reason);     // 点原因的字选中它

        AppTestSupport.click(page.findViewById(R.id.tv_sub));
        // The reason is already chosen, so the only refusal left is the missing screenshot.
        assertEquals("请上传异常截图", ShadowToast.getTextOfLatestToast());

        AppTestSupport.click(page.findViewById(R.id.rl_add));
        ImageTestSupport.pickImage(page, ImageTestSupport.png(tmp.newFolder()));
        AppTestSupport.click(page.findViewById(R.id.tv_sub));

        // The wait allows 20 because the screenshot upload has to finish before the report is
        // sent; 14 is the status checked.
        assertTrue("problem not reported", AppTestSupport.waitFor(() -> s.status() == 14, 20));
        String key = AppTestSupport.store().objects().names().get(0).substring("dltfile01/".length());
        String message = AppTestSupport.call(cb -> Http.LevelOrderMessageList(s.serialNo, 1, 0, cb))
                .getJSONArray("LevelOrderMessageList").getJSONObject(0).getString("Msg");
        // The first order message must end with "/" plus the uploaded key, which ties the report's
        // link to the stored screenshot.
        assertTrue(message, message.endsWith("/" + key));
    }

    @Test
    public void takerAppliesForQuickRefund() {
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000127", 50);
        s.takeOrder();
        // TakeOrderFragment 打开我接的订单详情时带的参数
        MyOrderDetailAc detail = AppTestSupport.open(MyOrderDetailAc.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                .putExtra("bean", s.detailBean()).putExtra("type", "jie").putExtra("IsPublish", 0).putExtra("path", 2));
        AppTestSupport.pump(2);
        AppTestSupport.click(detail.findViewById(R.id.tv_state1));
        OrderCheckTypeAc types = (OrderCheckTypeAc) AppTestSupport.openNext(detail);
        // txt_hint3 states the 60-minute verification that the countdown and the backdating below
        // are based on.
        assertEquals("系统核实60分钟后关闭订单，代练费退还发单者", ((TextView) types.findViewById(R.id.txt_hint3)).getText().toString());
        // 各类型行读它打开的页面：提交异常、申请撤销、留言，快速退款行读“快速退款”
        for (String word : new String[]{"提交异常", "申请撤销", "留言"}) assertTrue(word, AppTestSupport.findText(types.getWindow().getDecorView(), word) != null);
        assertTrue(AppTestSupport.findText(types.findViewById(R.id.rl_item3), "快速退款").isShown());
        AppTestSupport.click(types.findViewById(R.id.rl_item3));
        QuickRefundAc refund = (QuickRefundAc) AppTestSupport.openNext(types);
        TextView button = refund.findViewById(R.id.txt_quick);
        assertEquals("立即退款", button.getText().toString());

        // The wrong password is tried first and then the right one; the pump before each click
        // lets the previous round's work finish.
        for (String password : new String[]{"135791", MoneyTestSupport.PAY_PASS}) {
            AppTestSupport.pump(1);
            AppTestSupport.click(button);
            ((EditText) AppTestSupport.dialogView(refund, "", R.id.et_input)).setText(password);
            AppTestSupport.click(AppTestSupport.dialogView(refund, "", R.id.tv_confirm));
            if (!password.equals(MoneyTestSupport.PAY_PASS)) {
                assertTrue(AppTestSupport.waitFor(() -> "支付密码不正确".equals(ShadowToast.getTextOfLatestToast()), 10));
                // After the wrong password the order is still in progress at 12.
                assertEquals(12, s.status());
            }
        }
        // The status must be 20 and the button must read "取消退款", which shows both the server and
        // the page have moved into the refund state.
        assertTrue("not applied", AppTestSupport.waitFor(() -> s.status() == 20 && "取消退款".equals(button.getText().toString()), 10));
        assertEquals("系统核实中", ((TextView) refund.findViewById(R.id.txt_state)).getText().toString());
        AppTestSupport.pump(2);
        String left = ((TextView) refund.findViewById(R.id.txt_countdown)).getText().toString();
        // The countdown starts from 60 minutes, so after a short pump its text begins with
        // "00:59:".
        assertTrue(left, left.startsWith("00:59:"));

        // 核实时间过后：订单关闭（撤销），代练费退回发单人，保证金退回接单人
        AppTestSupport.store().backdateQuickRefund(s.serialNo, 60);
        QuickRefundAc again = AppTestSupport.open(QuickRefundAc.class, refund.getIntent());
        assertEquals("退款成功", ((TextView) again.findViewById(R.id.txt_state)).getText().toString());
        assertEquals(16, s.status());
        assertEquals(12, s.order().get("CancelStatus").getAsInt());
        // The publisher gets the 30 fee back, and the taker's 50.0 includes the returned deposit.
        assertEquals(30.0, MoneyTestSupport.balance(s.publisher), 0.001);
        assertEquals(50.0, MoneyTestSupport.balance(s.taker), 0.001);
    }
}
