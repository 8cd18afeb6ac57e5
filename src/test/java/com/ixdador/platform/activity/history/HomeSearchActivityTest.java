/*
 * Robolectric test of order search against a test server. One account publishes two orders, and a
 * second account searches from HomeSearchActivity, opened with a SearchBean as the home search box
 * does. The test checks that only the matching order is listed, that the term enters the search
 * history, and that the clear button removes it.
 */
package com.ixdador.platform.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.entity.SearchBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 工作 7：搜索订单，按标题找到订单，搜索词记入搜索历史 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void searchFindsOrderByTitle() {
        AppTestSupport.login("13900000701", "abc12345");
        AppTestSupport.publishOrder("王者荣耀 黄金到钻石 急单", "107-1-101", 40);
        AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 20);
        AppTestSupport.login("13900000702", "abc12345");

        // 像首页搜索框（HomePresenters.toHomeSearch）那样打开
        SearchBean bean = new SearchBean();
        // Game 107 matches the orders' game. searchType names the history kind that clearing
        // removes.
        bean.GameID = "107";
        bean.searchType = "Home_SearchHistory";
        HomeSearchActivity search = AppTestSupport.open(HomeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class).putExtra("SEARCHBEAN", bean));
        // Checked before any search, while the page is still in its starting state.
        assertFalse(search.findViewById(R.id.fr_hot_search).isShown());     // 没有热搜词：不留空的热搜框
        ((EditText) search.findViewById(R.id.et_search)).setText("黄金到钻石");
        // tv_right submits the typed term.
        AppTestSupport.click(search.findViewById(R.id.tv_right));
        // Lets the search request and the list update finish before the list is read.
        AppTestSupport.pump(2);

        RecyclerView list = search.findViewById(R.id.recycleview);
        assertNotNull(AppTestSupport.findListText(list, "黄金到钻石 急单"));
        assertNull(AppTestSupport.findListText(list, "青铜到白银"));
        View history = search.findViewById(R.id.linewraplayout);
        assertNotNull(AppTestSupport.findText(history, "黄金到钻石"));

        // 历史旁的按钮写着它做的事：清空（删掉这类搜索的历史）
        TextView clear = search.findViewById(R.id.ll_search_clear);
        assertEquals("清空", clear.getText().toString());
        AppTestSupport.click(clear);
        // Checked right after the click with no pump, so the history must update immediately.
        assertNull(AppTestSupport.findText(history, "黄金到钻石"));
    }
}
