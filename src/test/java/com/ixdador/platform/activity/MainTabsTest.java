/*
 * Robolectric tests of MainActivity's bottom tabs against the local API server. Each test logs in
 * and seeds data through AppTestSupport and MoneyTestSupport, opens MainActivity, and clicks the
 * orders tab (main_bottom_layout2) or the messages tab (main_bottom_layout3). Lists are polled
 * with waitFor until server data appears. ordersTab clicks the orders tab, then a sub-tab, and
 * finds that sub-page by its child-fragment tag to return its list. Without a login, both tabs
 * start LoginActivity.
 */
package com.ixdador.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.http.Http;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 首页下方的标签：任务 23 我的订单（我发的），任务 58 消息（订单会话）；未登录时这两个标签去登录页。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class MainTabsTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** 任务 23：“订单”标签 → “我发的” 列出我发布的订单，带赏金的单显示它的赏金；接单者点它的“上传截图”，赏金任务页写游戏名 */
    @Test
    public void myOrdersTabListsTheOrdersIPublished() {
        AppTestSupport.login("13800000023", "abc12345");
        String sn = AppTestSupport.publishOrder("我的订单测试 钻石到星耀", "107-1-101", 20);
        // 发布后加的赏金（revision/AddRewardBatch，发单表的 addBountyOrder 那样）：五杀赏金 3 元
        com.ixdador.platform.MoneyTestSupport.readyUser("13800000023", 3);
        // One bounty entry: type 1, title, price 3 and a count of 1, sent as a single-element list
        // of maps.
        java.util.Map<String, Object> bounty = new java.util.HashMap<>();
        bounty.put("OrderType", 1);
        bounty.put("Title", "五杀赏金");
        bounty.put("Price", 3);
        bounty.put("RateNum", 1);
        String[] added = new String[1];
        com.ixdador.platform.http.Observable.getInstance().AddRewardBatch(sn, "10", java.util.Collections.singletonList(bounty), null)
                .subscribe(r -> added[0] = r, e -> added[0] = "");
        assertTrue(AppTestSupport.waitFor(() -> added[0] != null, 10));
        // "fragment2" is the tag of the "我发的" sub-page opened by txt_release.
        RecyclerView list = ordersTab(AppTestSupport.open(MainActivity.class, new Intent()), R.id.txt_release, "fragment2");
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "我的订单测试 钻石到星耀") != null, 10));
        View row = AppTestSupport.rowOf(AppTestSupport.findListText(list, "我的订单测试 钻石到星耀"));
        // isShown is true only when the bounty block and all its ancestors are visible.
        assertTrue("no bounty block", row.findViewById(R.id.rl_bounty).isShown());
        assertNotNull(AppTestSupport.findListText(row.findViewById(R.id.recyclerView), "五杀赏金"));

        // 接单者：“我接的”那行点“上传截图” → 赏金任务页，提示写订单的游戏名（启动页缓存的区服里 GameID 107 的名字）
        com.ixdador.platform.activity.release.ReleaseTestSupport.loadStartData();
        com.ixdador.platform.MoneyTestSupport.readyUser("13800000123", 20);
        JSONObject took = AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", com.ixdador.platform.MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb));
        assertEquals(took.toString(), "1", took.optString("Result"));
        // A second MainActivity is opened to check the taker's side of the same order.
        MainActivity taker = AppTestSupport.open(MainActivity.class, new Intent());
        RecyclerView taken = ordersTab(taker, R.id.txt_take, "fragment1");
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(taken, "我的订单测试 钻石到星耀") != null, 10));
        View takenRow = AppTestSupport.rowOf(AppTestSupport.findListText(taken, "我的订单测试 钻石到星耀"));
        AppTestSupport.click(takenRow.findViewById(R.id.txt_bounty_state));
        // The click starts the next activity only after some delay, so the test polls for it
        // before calling openNext.
        assertTrue(AppTestSupport.waitFor(() -> org.robolectric.Shadows.shadowOf(taker).peekNextStartedActivity() != null, 10));
        android.app.Activity mission = AppTestSupport.openNext(taker);
        assertEquals(BountyMissionActivity.class, mission.getClass());
        // The hint joins the game name and the order number with two spaces.
        assertEquals("王者荣耀  订单号：" + sn, ((android.widget.TextView) mission.findViewById(R.id.tv_hint)).getText().toString());
    }

    /** “订单”标签：清掉“我接的”的搜索词，切到“我发的”再切回来，搜索框仍是空的（列表已按空词刷新） */
    @Test
    public void clearedOrderKeywordStaysClearedAfterSwitchingTabs() {
        AppTestSupport.login("13800000025", "abc12345");
        MainActivity main = AppTestSupport.open(MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.main_bottom_layout2));
        View page = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If several MyOrderManagerFr instances exist, the last one found is kept.
            if (f instanceof com.ixdador.platform.fragment.MyOrderManagerFr) page = f.requireView();
        }
        assertNotNull(page);
        // ll_right opens the search screen; the IME search action sends the keyword back, where it
        // shows in txt_search.
        AppTestSupport.click(page.findViewById(R.id.ll_right));
        android.app.Activity search = AppTestSupport.openNext(main);
        android.widget.EditText word = search.findViewById(R.id.et_search);
        word.setText("钻石");
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.pump(1);
        android.widget.TextView shown = page.findViewById(R.id.txt_search);
        assertEquals("钻石", shown.getText().toString());

        // Clearing the keyword and then switching from "我发的" back to "我接的" re-renders txt_search,
        // which must stay empty.
        AppTestSupport.click(page.findViewById(R.id.ll_delete_search));
        AppTestSupport.click(page.findViewById(R.id.txt_release));
        AppTestSupport.click(page.findViewById(R.id.txt_take));
        assertEquals("", shown.getText().toString());
    }

    /** “订单”标签里点 tab（我发的 / 我接的），返回它那页（tag 的子页）的订单列表 */
    private static RecyclerView ordersTab(MainActivity main, int tab, String tag) {
        AppTestSupport.click(main.findViewById(R.id.main_bottom_layout2));
        AppTestSupport.click(main.findViewById(tab));
        View page = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Each top-level fragment's child manager is searched by tag and the last match wins;
            // no match leaves page null and fails the assert.
            androidx.fragment.app.Fragment child = f.getChildFragmentManager().findFragmentByTag(tag);
            if (child != null) page = child.requireView();
        }
        assertNotNull(page);
        return page.findViewById(R.id.recyclerView);
    }

    /**
     * 任务 58：“消息”标签的“系统消息”行显示服务器上的未读系统邮件数，点开列出邮件。
     * （订单会话列表先问云信最近联系人；没有云信服务的设备上它不回，列表不加载，这里不查。）
     */
    @Test
    public void messagesTabShowsUnreadSystemMailAndOpensIt() {
        int uid = AppTestSupport.login("13800000058", "pass1234");
        // The mail is seeded with type "0", the same value the mail screen must later receive as
        // its "type" extra.
        AppTestSupport.store().mail(uid, "系统通知测试", "您的账号已开通", "0");
        MainActivity main = AppTestSupport.open(MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.main_bottom_layout3));
        RecyclerView top = main.findViewById(R.id.subtitle_recyclerview);
        // The row passes only when its red badge is visible and reads "1", matching the single
        // unread mail seeded above.
        assertTrue(AppTestSupport.waitFor(() -> {
            android.widget.TextView row = AppTestSupport.findListText(top, "系统消息");
            if (row == null) return false;
            android.widget.TextView red = AppTestSupport.rowOf(row).findViewById(R.id.tv_red_hot);
            return red != null && red.getVisibility() == View.VISIBLE && "1".equals(red.getText().toString());
        }, 10));
        AppTestSupport.tap(AppTestSupport.findListText(top, "系统消息"));     // 点分类的名字（item_user 包着它）
        android.app.Activity mails = AppTestSupport.openNext(main);
        assertEquals(com.ixdador.platform.activity.user.message.SytemsMesActivity.class, mails.getClass());
        assertEquals("0", mails.getIntent().getStringExtra("type"));
        RecyclerView list = mails.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "系统通知测试") != null, 10));
    }

    /** 未登录：订单、消息标签都去登录页 */
    @Test
    public void ordersAndMessagesTabsNeedLogin() {
        MainActivity main = AppTestSupport.open(MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.main_bottom_layout2));
        // getNextStartedActivity removes the intent it returns, so the second check sees only what
        // the messages tab started.
        Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        AppTestSupport.click(main.findViewById(R.id.main_bottom_layout3));
        next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
