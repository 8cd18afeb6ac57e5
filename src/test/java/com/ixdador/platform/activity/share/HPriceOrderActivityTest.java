/*
 * Robolectric tests of the high-price order list, run against a local test server. One user
 * publishes orders in the 107-1-101 game. A second user opens HPriceOrderActivity, picks the 王者荣耀
 * tab, and checks the row order by price and the publisher label. The second test loads a second
 * page, closes the screen, and checks that a fresh instance starts again from the first page; that
 * instance loads only after onWindowFocusChanged(true), so the call must come before the pump.
 */
package com.ixdador.platform.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 工作 49：推广赚赏金：“高价单”列出可分享的订单，价高的在前 */
@RunWith(RobolectricTestRunner.class)
public class HPriceOrderActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void highPriceOrdersComeFirst() {
        // Id of the publisher, kept so their nickname can be read from the server store for the
        // label check.
        int uid = AppTestSupport.login("13900004901", "abc12345");
        AppTestSupport.publishOrder("王者荣耀 青铜到白银 便宜单", "107-1-101", 30);
        AppTestSupport.publishOrder("王者荣耀 钻石到王者 高价单", "107-1-101", 200);
        // A different user views the list.
        AppTestSupport.login("13900004902", "abc12345");

        // 赏金页的“高价单”入口（ShareBonusActivity #iv_hp_order），切到王者荣耀
        HPriceOrderActivity orders = AppTestSupport.open(HPriceOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HPriceOrderActivity.class));
        AppTestSupport.click(orders.findViewById(R.id.tv_wz));
        AppTestSupport.pump(1);
        RecyclerView list = orders.findViewById(R.id.recycleview);
        assertNotNull(AppTestSupport.findListText(list, "便宜单"));
        View first = MoneyTestSupport.row(list, 0);
        // The 200 order was published after the 30 one, so seeing it first shows the list is
        // sorted by price, not by publishing order.
        assertTrue("first row: " + first, first != null && AppTestSupport.findText(first, "高价单") != null);
        String publisher = AppTestSupport.store().account(uid).get("NickName").getAsString();
        assertEquals("发布人：" + publisher, AppTestSupport.findText(first, "发布人：").getText().toString());
    }

    @Test
    public void reopenedListStartsAgainFromFirstPage() {
        AppTestSupport.login("13900004905", "abc12345");
        for (int i = 1; i <= 21; i++) {
            // Prices run from 1001 to 1021 and names from A01 to A21, so A21 is the dearest and
            // A01 the cheapest.
            AppTestSupport.publishOrder(String.format("王者荣耀 翻页单A%02d", i), "107-1-101", 1000 + i);
        }
        AppTestSupport.login("13900004906", "abc12345");

        // 切到王者荣耀，上拉加载第二页，然后离开
        HPriceOrderActivity orders = AppTestSupport.open(HPriceOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HPriceOrderActivity.class));
        AppTestSupport.click(orders.findViewById(R.id.tv_wz));
        AppTestSupport.pump(1);
        // Calls the load-more callback directly, as a pull-up on the refresh layout would.
        orders.onBGARefreshLayoutBeginLoadingMore(orders.findViewById(R.id.bgarefreshlayout));
        AppTestSupport.pump(3);
        // A01 is the cheapest and sorts last, so finding it shows the list was loaded past its
        // first screen.
        assertNotNull(AppTestSupport.findListText(orders.findViewById(R.id.recycleview), "翻页单A01"));
        orders.finish();

        // 再次打开（游戏仍是王者荣耀）：首屏从第一页起，价最高的在最前
        HPriceOrderActivity again = AppTestSupport.open(HPriceOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HPriceOrderActivity.class));
        // 首次取得窗口焦点时才加载列表
        again.onWindowFocusChanged(true);
        AppTestSupport.pump(2);
        View first = MoneyTestSupport.row(again.findViewById(R.id.recycleview), 0);
        // A21 at 1021 heads the list again, so the reopened screen did not carry on from the page
        // reached before.
        assertTrue("first row: " + first, first != null && AppTestSupport.findText(first, "翻页单A21") != null);
    }
}
