/*
 * Robolectric tests of the quality-publisher ranking against a local test server. The first test
 * builds three publishers with different histories through real publish, accept, acceptance and
 * abnormal calls, opens the ranking from the home hall's filter bar, and checks who is listed, the
 * viewer's rank or missing score, the lowest-arbitration sort, and a listed publisher's open
 * orders. The second test stops the server after loading and checks that a pull-to-refresh still
 * goes back to idle. The third opens the publisher details and its score popup. The ok and rename
 * helpers assert Result "1" on each server reply.
 */
package com.ixdador.platform.activity.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.http.Http;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** 工作 13：优质发单人：达到发单数、完成数和完成率门槛的发单人上榜，其余不上；点上榜的人列出他在大厅里的单 */
@RunWith(RobolectricTestRunner.class)
public class OrderRecommendAcTest {

    /**
     * Password shared by every account these tests log in to, including through rename.
     */
    private static final String PASS = "abc12345";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void qualifiedPublisherIsListedAndSeesOwnRank() {
        // 优质发单人：发 3 单，2 单被接手并验收；急老板发 5 单都被接手，4 单验收、1 单异常（仲裁介入率 20%，评分 60 也上榜）
        String[] orders = new String[3];
        // rename logs in as this phone number, so the publishOrder calls that follow belong to
        // that user.
        rename("13900001301", "好老板");
        for (int i = 0; i < 3; i++) {
            // The index is added to the title so each order is distinct and the third one can be
            // found by name at the end.
            orders[i] = AppTestSupport.publishOrder("王者荣耀 黄金到钻石 " + i, "107-1-101", 20);
        }
        String[] hasty = new String[5];
        rename("13900001304", "急老板");
        for (int i = 0; i < 5; i++) {
            hasty[i] = AppTestSupport.publishOrder("王者荣耀 钻石到星耀 " + i, "107-1-101", 20);
        }
        // 只发 1 单、没人接的发单人
        rename("13900001302", "新老板");
        // This publisher has a single order that nobody accepts, so it stays off the list.
        AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 20);

        // One trainer takes every accepted order, and the accept calls run without another login.
        MoneyTestSupport.readyUser("13900001303", 100);
        // orders[2] is left out, so it stays open in the hall and appears in the publisher's order
        // list at the end.
        for (String sn : new String[]{orders[0], orders[1], hasty[0], hasty[1], hasty[2], hasty[3], hasty[4]}) {
            ok(AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS, "0", "", "0", "0", "", "0", 0, 0, "", cb)));
        }
        // Logs in as the hasty publisher to accept four orders and report the fifth as abnormal.
        AppTestSupport.login("13900001304", PASS);
        for (int i = 0; i < 4; i++) {
            String sn = hasty[i];
            ok(AppTestSupport.call(cb -> Http.LevelOrderOver(sn, "", "", cb)));
        }
        // hasty[4] is reported abnormal instead of accepted, which leaves 1 of 5 orders with
        // arbitration.
        ok(AppTestSupport.call(cb -> Http.LevelOrderAbnormal(hasty[4], "", "1", cb)));
        // The good publisher then accepts two of its three orders and stays logged in while the
        // screen opens.
        AppTestSupport.login("13900001301", PASS);
        for (int i = 0; i < 2; i++) {
            String sn = orders[i];
            ok(AppTestSupport.call(cb -> Http.LevelOrderOver(sn, "", "", cb)));
        }

        // 首页大厅（王者荣耀）筛选栏的“优质发单人”入口显示着，点它打开
        MainActivity main = AppTestSupport.open(MainActivity.class, new Intent());
        android.view.View entry = main.findViewById(R.id.filter_bar).findViewById(R.id.rl_pub_recommend);
        // The entry must be visible in the filter bar before it is tapped.
        assertTrue(entry.isShown());
        AppTestSupport.tap(AppTestSupport.findText(entry, "推荐"));
        OrderRecommendAc screen = (OrderRecommendAc) AppTestSupport.openNext(main);
        AppTestSupport.pump(2);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertNotNull(AppTestSupport.findListText(list, "好老板"));
        assertNull(AppTestSupport.findListText(list, "新老板"));
        // The viewer at this point is the good publisher, who is listed and ranked first.
        assertEquals("已上榜", ((TextView) screen.findViewById(R.id.txt_left)).getText().toString());
        assertEquals("王者荣耀榜单第1名", ((TextView) screen.findViewById(R.id.txt_user_ranking)).getText().toString());

        // 新老板点“仲裁介入最低”：介入率低的好老板排第一；他自己没上榜，看到还差的分
        AppTestSupport.login("13900001302", PASS);
        // The sort option's text sits inside a clickable row, so its parent view is clicked.
        AppTestSupport.click((android.view.View) AppTestSupport.findListText(screen.findViewById(R.id.recyclerView_screen), "仲裁介入最低").getParent());
        AppTestSupport.pump(2);
        // Row 0 after sorting must be the good publisher, who has no abnormal orders against 1 in
        // 5 for the hasty one.
        assertNotNull(AppTestSupport.findText(MoneyTestSupport.row(list, 0), "好老板"));
        assertEquals("未上榜", ((TextView) screen.findViewById(R.id.txt_left)).getText().toString());
        // The new publisher sees the score still missing instead of a rank.
        assertEquals("距离上榜还差60.0分", ((TextView) screen.findViewById(R.id.txt_user_ranking)).getText().toString());

        // Climbs from the matched text up to the list's direct child so the whole row receives the
        // click.
        android.view.View row = AppTestSupport.findListText(list, "好老板");
        while (row.getParent() != list) row = (android.view.View) row.getParent();
        AppTestSupport.click(row);
        android.app.Activity orderList = AppTestSupport.openNext(screen);
        assertTrue(orderList instanceof RecUserOrderListAc);
        RecyclerView his = orderList.findViewById(R.id.recyclerView);
        // The untaken third order is listed, while the new publisher's order is not.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(his, "王者荣耀 黄金到钻石 2") != null, 10));
        assertNull(AppTestSupport.findListText(his, "王者荣耀 青铜到白银"));
    }

    /** 断网时下拉刷新优质发单人榜：刷新收起，不一直转圈挡住下一次下拉 */
    @Test
    public void refreshEndsWhenTheNetworkFails() {
        rename("13900001311", "断网老板");
        OrderRecommendAc screen = AppTestSupport.open(OrderRecommendAc.class, new Intent(RuntimeEnvironment.getApplication(), OrderRecommendAc.class)
                .putExtra("GameID", "107").putExtra("GameName", "王者荣耀"));
        AppTestSupport.pump(2);
        BGARefreshLayout layout = screen.findViewById(R.id.bgarefreshlayout);
        // Stopping the server after the first load makes the next refresh fail.
        AppTestSupport.stopServer();
        layout.beginRefreshing();
        // Passes only if the layout goes back to IDLE after the failure instead of staying in its
        // refreshing state.
        assertTrue(AppTestSupport.waitFor(() -> layout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE, 10));
    }

    @Test
    public void scoreRulesOpenFromPublisherDetails() {
        // 优质发单人详情页点“详情”：评分记录弹窗打开，门槛说明里没有“名称|数值”项时不出错
        AppTestSupport.login("13900001321", PASS);
        OrderRecommendAc screen = AppTestSupport.open(OrderRecommendAc.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderRecommendAc.class).putExtra("GameID", "107").putExtra("GameName", "王者荣耀"));
        AppTestSupport.pump(2);
        AppTestSupport.click(screen.findViewById(R.id.txt_see_details));
        // openNext opens the publisher details screen that the "see details" click started.
        RecUserDeatilsAc details = (RecUserDeatilsAc) AppTestSupport.openNext(screen);
        AppTestSupport.pump(2);
        AppTestSupport.click(details.findViewById(R.id.txt_details));
        AppTestSupport.pump(2);
        // The score popup is found by type among the details screen's fragments.
        ScorePopup popup = null;
        for (androidx.fragment.app.Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScorePopup) popup = (ScorePopup) f;
        }
        assertNotNull(popup);
        // The popup must be both added and showing its dialog.
        assertTrue(popup.getDialog().isShowing());
    }

    /**
     * The reply is used as the failure message, so the server's answer is shown whenever Result is
     * not "1".
     */
    private static void ok(JSONObject answer) {
        assertEquals(answer.toString(), "1", answer.optString("Result"));
    }

    private static void rename(String phone, String nickName) {
        AppTestSupport.login(phone, PASS);
        // Only the nickname is set; the other eight profile arguments are passed as empty strings.
        JSONObject renamed = AppTestSupport.call(cb -> Http.UserInfoUpdate(nickName, "", "", "", "", "", "", "", "", cb));
        assertEquals(renamed.toString(), "1", renamed.optString("Result"));
    }
}
