package com.ixdador.platform.activity.order.neworderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.ImageTestSupport;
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
 * 没传截图时提交被拒。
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
        View reason = AppTestSupport.findListText(page.findViewById(R.id.recyclerview), "密码错误");
        AppTestSupport.click(((View) reason.getParent()).findViewById(R.id.item));

        AppTestSupport.click(page.findViewById(R.id.tv_sub));
        assertEquals("请上传异常截图", ShadowToast.getTextOfLatestToast());

        AppTestSupport.click(page.findViewById(R.id.rl_add));
        ImageTestSupport.pickImage(page, ImageTestSupport.png(tmp.newFolder()));
        AppTestSupport.click(page.findViewById(R.id.tv_sub));

        assertTrue("problem not reported", AppTestSupport.waitFor(() -> s.status() == 19, 20));
        String key = AppTestSupport.store().objects().names().get(0).substring("dltfile01/".length());
        String message = AppTestSupport.call(cb -> Http.LevelOrderMessageList(s.serialNo, 1, 0, cb))
                .getJSONArray("LevelOrderMessageList").getJSONObject(0).getString("Msg");
        assertTrue(message, message.endsWith("/" + key));
    }
}
