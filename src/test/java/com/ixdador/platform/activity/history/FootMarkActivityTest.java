/*
 * Robolectric tests for the footprint list FootMarkActivity, each against the test server started
 * in setUp. In the first, one account publishes two orders and a second account opens one order's
 * detail page the way a home list row does; only that order appears, and the selection controls
 * stay hidden. In the second, clearing and then refreshing keeps a viewed order gone. In the
 * third, the local database already holds 100 footprints for the user and one for another user; a
 * footprint added through DBUtils.addFootMark still shows.
 */
package com.ixdador.platform.activity.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.history.entity.FootMark;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.GsonTools;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 工作 8：浏览足迹：看过的订单出现在足迹里，没看过的不出现 */
@RunWith(RobolectricTestRunner.class)
public class FootMarkActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void viewedOrderShowsInFootprints() throws Exception {
        AppTestSupport.login("13900000801", "abc12345");
        String seen = AppTestSupport.publishOrder("王者荣耀 黄金到钻石 看过的", "107-1-101", 30);
        AppTestSupport.publishOrder("王者荣耀 青铜到白银 没看过", "107-1-101", 20);
        // The viewer is a different account from the publisher.
        AppTestSupport.login("13900000802", "abc12345");

        // 像首页订单行那样取详情、打开订单详情页
        JSONObject detail = AppTestSupport.call(cb -> Http.LevelOrderDetail(seen, 2, cb));
        // Converts the detail JSON into the bean that the detail page expects in its "bean" extra.
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(detail.toString(), OrderDeatilsBean.class);
        // The extras mirror a home list row. Opening this page is the only step between publishing
        // and checking footprints, so the footprint must come from it.
        AppTestSupport.open(OrderDetails.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetails.class)
                .putExtra("bean", bean).putExtra("type", "dai").putExtra("Entrance", 2)
                .putExtra("Sort_Str", "").putExtra("youxuan", false));

        FootMarkActivity footprints = AppTestSupport.open(FootMarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FootMarkActivity.class));
        AppTestSupport.pump(1);
        RecyclerView list = footprints.findViewById(R.id.recycleview);
        // The two search texts are chosen so that each appears in only one of the two titles.
        assertNotNull(AppTestSupport.findListText(list, "看过的"));
        assertNull(AppTestSupport.findListText(list, "没看过"));
        // 没长按选择时，“全选”“删除”和勾选框都不显示
        assertFalse(footprints.findViewById(R.id.tv_qx).isShown() || footprints.findViewById(R.id.tv_delete).isShown()
                || footprints.findViewById(R.id.cb_check).isShown());
    }

    /** “清除”清空足迹后，下拉刷新不会把清掉的订单又列出来 */
    @Test
    public void clearedFootprintsStayGoneAfterRefresh() throws Exception {
        AppTestSupport.login("13900000803", "abc12345");
        String seen = AppTestSupport.publishOrder("王者荣耀 黄金到钻石 清掉的", "107-1-101", 30);
        AppTestSupport.login("13900000804", "abc12345");
        JSONObject detail = AppTestSupport.call(cb -> Http.LevelOrderDetail(seen, 2, cb));
        AppTestSupport.open(OrderDetails.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetails.class)
                .putExtra("bean", GsonTools.changeGsonToBean(detail.toString(), OrderDeatilsBean.class)).putExtra("type", "dai")
                .putExtra("Entrance", 2).putExtra("Sort_Str", "").putExtra("youxuan", false));
        FootMarkActivity footprints = AppTestSupport.open(FootMarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FootMarkActivity.class));
        AppTestSupport.pump(1);
        RecyclerView list = footprints.findViewById(R.id.recycleview);
        assertNotNull(AppTestSupport.findListText(list, "清掉的"));

        // tv_right is the clear button on this page.
        AppTestSupport.click(footprints.findViewById(R.id.tv_right));     // 清除
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) footprints.findViewById(R.id.bgarefreshlayout)).beginRefreshing();
        // Lets the refresh finish before checking that the same list no longer holds the cleared
        // order.
        AppTestSupport.pump(1);
        assertNull(AppTestSupport.findListText(list, "清掉的"));
    }

    /** 足迹满 100 条（库里还存着别的账号的足迹）时再看一单，这单照样出现在足迹里 */
    @Test
    public void orderViewedWithAFullHistoryShowsInFootprints() throws Exception {
        int user = AppTestSupport.login("13900000805", "abc12345");
        // This footprint belongs to another user id, user + 1, and is stored in the same local
        // database.
        FootMark other = new FootMark();
        other.setUserID(user + 1);
        other.setSerialNo("别人的");
        other.save();
        // 100 footprints of the current user fill the history to the size named in the test's doc.
        for (int i = 0; i < 100; i++) {
            FootMark old = new FootMark();
            old.setUserID(user);
            old.setSerialNo("old" + i);
            old.setTitle("早先看的" + i);
            old.save();
        }
        // The bean carries only a serial number and a title, which is enough for the footprint to
        // be listed.
        OrderDeatilsBean bean = new OrderDeatilsBean();
        bean.setSerialNo("new1");
        bean.setTitle("刚看的");
        DBUtils.addFootMark(bean);

        FootMarkActivity footprints = AppTestSupport.open(FootMarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FootMarkActivity.class));
        AppTestSupport.pump(1);
        assertNotNull(AppTestSupport.findListText(footprints.findViewById(R.id.recycleview), "刚看的"));
    }
}
