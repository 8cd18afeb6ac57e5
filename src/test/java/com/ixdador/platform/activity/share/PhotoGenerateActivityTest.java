/*
 * Robolectric test of the share poster flow, run against a local test server. It publishes an
 * order, fetches its detail through LevelOrderDetail and parses it into the bean that
 * MyOrderDetailAc takes as an extra. It then taps the share label and picks the image option in
 * ShareDialog. Finally it checks the text and the status bar colour on the PhotoGenerateActivity
 * that opens.
 */
package com.ixdador.platform.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.view.dialog.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 工作 31：在我的订单详情点“分享”，把订单生成分享海报：海报上是订单的标题、价格和发单人的发布量、仲裁介入率 */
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
    public void myOrderIsSharedAsPoster() throws Exception {
        AppTestSupport.login("13900003101", "abc12345");
        // Returns the order number, which is used to fetch the detail.
        String sn = AppTestSupport.publishOrder("王者荣耀 黄金到钻石 海报单", "107-1-101", 30);
        // The detail is fetched as JSON and parsed into the same bean type the detail screen reads
        // from its extras.
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 1, cb)).toString(), OrderDeatilsBean.class);

        // 我发布、待接手的订单详情：底部左边是“分享”，点这两个字在分享框里选“生成素材”
        MyOrderDetailAc detail = AppTestSupport.open(MyOrderDetailAc.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                        .putExtra("bean", bean).putExtra("IsPublish", 1).putExtra("path", 2));
        TextView share = detail.findViewById(R.id.tv_bottom1);
        // The bottom label is filled in only after the detail loads, so this waits up to 10 for it
        // to show and read 分享.
        assertTrue("no share button", AppTestSupport.waitFor(() -> share.isShown() && "分享".equals(share.getText().toString()), 10));
        AppTestSupport.tap(share);
        // ShareDialog is looked up with its class name as the fragment tag, and the same tag is
        // used to reach its rl_image option.
        assertTrue("no share dialog", AppTestSupport.waitFor(
                () -> detail.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName()) != null, 10));
        AppTestSupport.click(AppTestSupport.dialogView(detail, ShareDialog.class.getName(), R.id.rl_image));

        // The poster screen is the activity started from the detail screen.
        PhotoGenerateActivity poster = (PhotoGenerateActivity) AppTestSupport.openNext(detail);
        AppTestSupport.pump(1);
        assertTrue(((TextView) poster.findViewById(R.id.tv_order_title)).getText().toString().contains("海报单"));
        // Matches the 30 the order was published with.
        assertEquals("30", ((TextView) poster.findViewById(R.id.tv_price)).getText().toString());
        // 发单人的发布量和仲裁介入率
        assertEquals("发布订单:1单", ((TextView) poster.findViewById(R.id.tv_information1)).getText().toString());
        assertEquals("仲裁介入率:0", ((TextView) poster.findViewById(R.id.tv_information3)).getText().toString());
        // 服务器给的海报颜色（share/ShareOrderImg 的 Message）上了状态栏
        assertEquals(android.graphics.Color.parseColor("#FF5A4E"), poster.getWindow().getStatusBarColor());
        // 保存到相册要系统的媒体库（MediaStore），宿主里没有，这里只查海报内容
    }
}
