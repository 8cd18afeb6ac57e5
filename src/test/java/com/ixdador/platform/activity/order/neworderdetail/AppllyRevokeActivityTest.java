package com.ixdador.platform.activity.order.neworderdetail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 26 申请撤销：我接的订单详情点“异常/撤销订单”，选“申请撤销”打开撤销表单；没选进度就提交被拒，订单仍在代练中。
 * （撤销要上传凭证图，图片上传服务在这里不可用，撤销本身提交不出去。）
 */
@RunWith(RobolectricTestRunner.class)
public class AppllyRevokeActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void revokeFormRefusesSubmitWithoutProgress() {
        AppTestSupport.login("13900002601", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        MoneyTestSupport.readyUser("13900002602", 50);
        AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb));
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 0, cb)).toString(), OrderDeatilsBean.class);
        // TakeOrderFragment 打开我接的订单详情时带的参数
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                .putExtra("bean", bean).putExtra("game", bean.getGame()).putExtra("type", "jie")
                .putExtra("IsPublish", 0).putExtra("path", 2);
        MyOrderDetailAc detail = AppTestSupport.open(MyOrderDetailAc.class, intent);
        AppTestSupport.pump(2);

        AppTestSupport.click(detail.findViewById(R.id.tv_state1));
        Activity types = AppTestSupport.openNext(detail);
        assertEquals(OrderCheckTypeAc.class, types.getClass());
        AppTestSupport.click(types.findViewById(R.id.rl_item5));
        Activity form = AppTestSupport.openNext(types);
        assertEquals(AppllyRevokeActivity.class, form.getClass());
        assertEquals("¥ 30", ((TextView) form.findViewById(R.id.tv_price)).getText().toString());

        AppTestSupport.click(form.findViewById(R.id.tv_sub));
        assertEquals("请选择进度", ShadowToast.getTextOfLatestToast());
        int status = AppTestSupport.store().orders().get(0).get("Status").getAsInt();
        assertEquals(12, status);
    }
}
