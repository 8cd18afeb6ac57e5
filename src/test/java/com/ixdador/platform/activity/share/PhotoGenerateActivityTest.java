package com.ixdador.platform.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 工作 31：把订单生成分享海报：海报上是订单的标题和价格 */
@RunWith(RobolectricTestRunner.class)
public class PhotoGenerateActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void posterShowsOrder() throws Exception {
        AppTestSupport.login("13900003101", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 黄金到钻石 海报单", "107-1-101", 30);
        AppTestSupport.login("13900003102", "abc12345");
        JSONObject detail = AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 2, cb));
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(detail.toString(), OrderDeatilsBean.class);

        // 订单详情的“生成图片”（OrderDetails.toPhotoGenerateActivity）
        PhotoGenerateActivity poster = AppTestSupport.open(PhotoGenerateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoGenerateActivity.class)
                        .putExtra("type", 1).putExtra("IsPublish", 3).putExtra("bean", bean));
        AppTestSupport.pump(1);
        assertTrue(((TextView) poster.findViewById(R.id.tv_order_title)).getText().toString().contains("海报单"));
        assertEquals("30", ((TextView) poster.findViewById(R.id.tv_price)).getText().toString());
        // 服务器给的海报颜色（share/ShareOrderImg 的 Message）上了状态栏
        assertEquals(android.graphics.Color.parseColor("#FF5A4E"), poster.getWindow().getStatusBarColor());
        // 保存到相册要系统的媒体库（MediaStore），宿主里没有，这里只查海报内容
    }
}
