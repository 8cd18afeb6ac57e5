/*
 * One account publishes three orders in the same region: two share the gold and diamond tier words
 * and one is bronze to silver. A second account then opens the first order's details and follows
 * the "more similar orders" link. The similar list must show the other gold-to-diamond order and
 * must leave out the bronze one.
 */
package com.ixdador.platform.activity.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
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

/** 工作 7：相似订单：订单详情“查看更多”列出段位词相同、同一大区的订单，不列别的段位 */
@RunWith(RobolectricTestRunner.class)
public class SimilarOrderActvityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void moreSimilarOrdersListsSameTiers() throws Exception {
        AppTestSupport.login("13900000703", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 黄金到钻石 急", "107-1-101", 30);
        AppTestSupport.publishOrder("王者荣耀 黄金三星打到钻石一星", "107-1-101", 35);
        AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 20);
        // With the second account logged in, the details are viewed by someone other than the
        // publisher of the three orders.
        AppTestSupport.login("13900000704", "abc12345");

        // 订单详情“查看更多”带着从标题里挑出的段位词和大区名（“黄金 钻石 安卓QQ”）打开
        String json = AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 2, cb)).toString();
        // The extras match what the details screen receives from its normal caller, and the bean
        // is parsed from the live detail response so the title comes from the server.
        OrderDetails details = AppTestSupport.open(OrderDetails.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetails.class)
                .putExtra("bean", GsonTools.changeGsonToBean(json, OrderDeatilsBean.class)).putExtra("type", "dai")
                .putExtra("Entrance", 2).putExtra("Sort_Str", "").putExtra("youxuan", false));
        // Pumping lets the details screen finish its queued loading before the link is clicked;
        // the link's search words come from that loaded data.
        AppTestSupport.pump(2);
        AppTestSupport.click(details.findViewById(R.id.tv_more_similar_order));
        SimilarOrderActvity similar = (SimilarOrderActvity) AppTestSupport.openNext(details);
        AppTestSupport.pump(2);

        RecyclerView list = similar.findViewById(R.id.recycleview);
        // The assertions cover one order that must appear and one that must not, so a list that
        // shows everything or nothing fails one of them.
        assertNotNull(AppTestSupport.findListText(list, "黄金三星打到钻石一星"));
        assertNull(AppTestSupport.findListText(list, "青铜到白银"));
    }
}
