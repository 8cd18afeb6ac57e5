/*
 * Robolectric tests for the customer service centre against a local test server, with a signed-in
 * account. MyCusService is opened with DisplayType "1". The tests check the help categories and
 * their articles, search through SearchActivity into HcListActivity, search in
 * InsuranceListActivity, the contact row, and the shortcut grid. firstHelpPage finds the
 * HelpFragment whose "title" argument is "订单问题" in the activity's support FragmentManager.
 */
package com.ixdador.platform.activity.user.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.SearchActivity;
import com.ixdador.platform.activity.user.UserCentreTests;
import com.ixdador.platform.activity.user.help.fragment.HelpFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 任务 60：“我的”页 #ke_linear 打开的客服中心：帮助分类、文章列表、文章详情 */
@RunWith(RobolectricTestRunner.class)
public class MyCusServiceTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.login("13800000601", "abc12345");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void helpArticleOpensFromItsCategory() {
        MyCusService screen = AppTestSupport.open(MyCusService.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCusService.class).putExtra("DisplayType", "1"));
        // 窗口拿到焦点后才加载帮助
        screen.onWindowFocusChanged(true);
        RecyclerView titles = screen.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(titles) > 0, 10));
        assertEquals("订单问题", ((TextView) UserCentreTests.row(titles, 0).findViewById(R.id.txt_title)).getText().toString());

        // Lets the first category's HelpFragment create its view and load its articles before they
        // are read.
        AppTestSupport.pump(1);
        RecyclerView articles = firstHelpPage(screen).requireView().findViewById(R.id.recyclerView);
        // That category holds exactly two articles on the test server.
        assertEquals(2, UserCentreTests.count(articles));
        assertEquals("如何发布订单", ((TextView) UserCentreTests.row(articles, 0).findViewById(R.id.txt_content)).getText().toString());

        AppTestSupport.click(UserCentreTests.row(articles, 0).findViewById(R.id.item));
        HcDetailActivity detail = (HcDetailActivity) AppTestSupport.openNext(screen);
        assertEquals("在首页点击发布，选择游戏并填写要求后提交。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    /** 顶部搜索框搜“如何”：帮助列表列出本类型里标题含它的文章，各一次 */
    @Test
    public void helpSearchListsMatchingArticles() {
        MyCusService screen = AppTestSupport.open(MyCusService.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCusService.class).putExtra("DisplayType", "1"));
        // rl_top opens SearchActivity instead of searching in place.
        AppTestSupport.click(screen.findViewById(R.id.rl_top));
        SearchActivity search = (SearchActivity) AppTestSupport.openNext(screen);
        ((EditText) search.findViewById(R.id.et_search)).setText("如何");
        // tv_search submits the word and starts HcListActivity.
        AppTestSupport.click(search.findViewById(R.id.tv_search));

        HcListActivity results = (HcListActivity) AppTestSupport.openNext(search);
        RecyclerView list = results.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(list) > 0, 10));
        // Exactly two rows means each matching article appears once and none is repeated.
        assertEquals(2, UserCentreTests.count(list));
        assertEquals("如何发布订单", ((TextView) UserCentreTests.row(list, 0).findViewById(R.id.tv_head)).getText().toString());
        assertEquals("如何接单", ((TextView) UserCentreTests.row(list, 1).findViewById(R.id.tv_head)).getText().toString());
    }

    /** 保险帮助搜“如何”：两个分类里的命中文章都列出，各一次 */
    @Test
    public void insuranceHelpSearchKeepsEveryCategory() {
        // The "title" extra carries the search word.
        InsuranceListActivity results = AppTestSupport.open(InsuranceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InsuranceListActivity.class).putExtra("title", "如何"));
        RecyclerView list = results.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(list) > 0, 10));
        // Pumps once more after the first rows appear, so the count of 3 is taken after loading
        // settles. The first and last rows come from different categories.
        AppTestSupport.pump(1);
        assertEquals(3, UserCentreTests.count(list));
        assertEquals("如何发布订单", ((TextView) UserCentreTests.row(list, 0).findViewById(R.id.tv_head)).getText().toString());
        assertEquals("如何提现", ((TextView) UserCentreTests.row(list, 2).findViewById(R.id.tv_head)).getText().toString());
    }

    /** 电话/微信客服一行：微信客服是外部服务，这里不可用，页面提示服务器的话；快捷入口（本类型 8 个）点开各自的页面 */
    @Test
    public void weChatServiceSaysItIsUnavailable() {
        MyCusService screen = AppTestSupport.open(MyCusService.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCusService.class).putExtra("DisplayType", "1"));
        AppTestSupport.click(screen.findViewById(R.id.rl_tel));
        // The message comes from the server, so the test waits for the toast.
        assertTrue(AppTestSupport.waitFor(() -> "微信客服不可用".equals(ShadowToast.getTextOfLatestToast()), 10));

        RecyclerView links = screen.findViewById(R.id.recyclerView_icons);
        // Exactly 8 shortcuts for DisplayType "1". Row 7, the last, is feedback and opens
        // FeedBackActivity.
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(links) == 8, 10));
        assertEquals("意见反馈", ((TextView) UserCentreTests.row(links, 7).findViewById(R.id.txt_title)).getText().toString());
        AppTestSupport.click(UserCentreTests.row(links, 7).findViewById(R.id.item));
        assertTrue(AppTestSupport.openNext(screen) instanceof FeedBackActivity);
    }

    private HelpFragment firstHelpPage(MyCusService screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof HelpFragment && "订单问题".equals(f.getArguments().getString("title"))) {
                return (HelpFragment) f;
            }
        }
        // Reached when no HelpFragment with that title has been added yet.
        throw new IllegalStateException("help page not shown");
    }
}
