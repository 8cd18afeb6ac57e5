/*
 * Acceptance tests for the AcceptanceCodeListAc profile screen, run against a local server that is
 * started before each test and stopped after it. Each test logs in as several users in turn
 * through AppTestSupport and sets up server state with Http calls or raw PostJsonHttp requests. It
 * then opens the profile with openProfile and checks the views on it. Whoever is logged in when
 * openProfile runs is the viewer, so the order of the login calls decides which screen is under
 * test.
 */
package com.ixdador.platform.activity.share.acceptance_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** 工作 50：看一个用户的主页（接单码页）和发单人评价给他的评分（自己的主页列出每单的评分），关注他，给他的动态点赞 */
@RunWith(RobolectricTestRunner.class)
public class AcceptanceCodeListAcTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void profileShowsUserAndFollowCounts() throws Exception {
        // login returns the user's id, which is kept so that later viewers can open this user's
        // profile.
        int trainer = AppTestSupport.login("13900005001", "abc12345");
        // The rename runs while this user is still logged in. Only the first of the nine strings
        // is non-empty, and it gives the header a nickname that later lookups can search for.
        JSONObject renamed = AppTestSupport.call(cb -> Http.UserInfoUpdate("阿杰代练", "", "", "", "", "", "", "", "", cb));
        assertEquals(renamed.toString(), "1", renamed.optString("Result"));
        // From here on, the profile is viewed by a second user who can follow the first.
        AppTestSupport.login("13900005002", "abc12345");

        // 像关注列表那样打开别人的主页
        AcceptanceCodeListAc profile = openProfile(trainer);
        RecyclerView page = profile.findViewById(R.id.rv_view);
        assertNotNull(AppTestSupport.findListText(page, "阿杰代练"));
        // The header is reached through the root view of the row that shows the nickname. Its
        // fs_numtext holds the follower count, which starts at 0.
        assertEquals("0", ((android.widget.TextView) AppTestSupport.findListText(page, "阿杰代练")
                .getRootView().findViewById(R.id.fs_numtext)).getText().toString());

        // Following hides tabbttext1 straight away, without a reload.
        AppTestSupport.click(AppTestSupport.findText(profile.findViewById(R.id.buttLnar2), "关注"));
        assertEquals(View.GONE, profile.findViewById(R.id.tabbttext1).getVisibility());

        // 再打开：粉丝数 1，关注按钮不再显示
        AcceptanceCodeListAc again = openProfile(trainer);
        RecyclerView page2 = again.findViewById(R.id.rv_view);
        assertNotNull(AppTestSupport.findListText(page2, "阿杰代练"));
        View header = AppTestSupport.findListText(page2, "阿杰代练").getRootView();
        assertEquals("1", ((android.widget.TextView) header.findViewById(R.id.fs_numtext)).getText().toString());
        // After reopening, the follow button stays hidden, so the screen rebuilds that state from
        // the server's follow record.
        assertTrue(again.findViewById(R.id.tabbttext1).getVisibility() == View.GONE);
    }

    @Test
    public void trainerWhoPostsKeepsHireButtonAndWarnsOnlyWhileLevelling() {
        AppTestSupport.login("13900005011", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30, "Ensure2", "9");
        // readyUser returns the new user's id. The accept call that follows is made with the
        // session that is current at that point.
        int trainer = MoneyTestSupport.readyUser("13900005012", 50);
        // Accepting the order puts this user in the middle of a levelling job, and that is the
        // state in which the hire button shows a reminder.
        JSONObject took = AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb));
        assertEquals(took.toString(), "1", took.optString("Result"));

        // 他正在代练：别人点“找TA代练”先看到提醒
        AppTestSupport.login("13900005013", "abc12345");
        AcceptanceCodeListAc busy = openProfile(trainer);
        AppTestSupport.click(busy.findViewById(R.id.tabbttext2));
        // The reminder is a MyDialogHint fragment, found by its simple class name used as the tag.
        assertNotNull(busy.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName()));

        // 验收结算，代练把这一单晒成动态
        AppTestSupport.login("13900005011", "abc12345");
        // The publisher settles the order first, because the evaluation and the trend post below
        // both refer to this serial number.
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderOver(sn, "", "", cb)).optString("Result"));
        // 发单人的评价：代练没用过（好），但邀请过私下转账（不好）
        for (String[] answer : new String[][]{{"1", "0"}, {"2", "0"}}) {
            // A one-element array lets the subscribe lambdas hand back the reply. An error stores
            // "{}", so the wait still ends and the ReturnCode check fails with that text.
            String[] done = new String[1];
            Observable.getInstance().PostJsonHttp("order/AddOrderEvaluation", new String[]{"SerialNo", "UserID", "Option", "OptionValue"},
                    Arrays.asList(sn, Util.getUserId() + "", answer[0], answer[1])).subscribe(r -> done[0] = r, e -> done[0] = "{}");
            assertTrue(AppTestSupport.waitFor(() -> done[0] != null, 10));
            assertTrue(done[0], done[0].contains("\"ReturnCode\":1"));
        }
        // The trainer logs back in so that AddTrends is sent with their own user id and token.
        AppTestSupport.login("13900005012", "abc12345");
        String[] posted = new String[1];
        Observable.getInstance().PostJsonHttp("revision/AddTrends", new String[]{"UserID", "SerialNo", "Token"},
                Arrays.asList(trainer + "", sn, Util.getUserToken())).subscribe(r -> posted[0] = r, e -> posted[0] = "{}");
        assertTrue(AppTestSupport.waitFor(() -> posted[0] != null, 10));
        assertTrue(posted[0], posted[0].contains("\"ReturnCode\":1"));
        // 自己的主页点评分一栏：评分记录里这一单的评分是它的评价得的分
        AcceptanceCodeListAc own = openProfile(trainer);
        // The header row is found by its rating text "评分 2.5", so this lookup also asserts the
        // score that the two evaluations produced. Clicking pf_layout opens the score record
        // popup.
        AppTestSupport.click(AppTestSupport.findListText(own.findViewById(R.id.rv_view), "评分 2.5").getRootView().findViewById(R.id.pf_layout));
        // The popup is found by scanning every fragment for its type. If none is present, records
        // stays null and the next line throws.
        ScoreRecordPopup records = null;
        for (androidx.fragment.app.Fragment f : own.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScoreRecordPopup) records = (ScoreRecordPopup) f;
        }
        RecyclerView scores = records.requireView().findViewById(R.id.recyclerview);
        // The score list fills in asynchronously, so the test polls for the 2.5 entry.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(scores, "评分：2.5") != null, 10));
        assertNull(AppTestSupport.findListText(scores, "评分规则"));     // 列表头不再重复弹窗自己的按钮

        // 仍是代练的主页：已服务 1 人、找TA代练，没有正在代练的单就不再提醒；动态写着这单的安全金和效率金
        AppTestSupport.login("13900005013", "abc12345");
        // A third user views the profile now that the trainer has no order in progress.
        AcceptanceCodeListAc idle = openProfile(trainer);
        assertNotNull(AppTestSupport.findListText(idle.findViewById(R.id.rv_view), "5.00元安全金·9.00元效率金"));
        TextView hire = idle.findViewById(R.id.tabbttext2);
        assertEquals("找TA代练", hire.getText().toString());
        View header = AppTestSupport.findListText(idle.findViewById(R.id.rv_view), "已服务").getRootView();
        // fs_numtext2, in the header found through "已服务", counts the one settled order as one
        // person served.
        assertEquals("1", ((TextView) header.findViewById(R.id.fs_numtext2)).getText().toString());
        assertEquals("评分 2.5", ((TextView) header.findViewById(R.id.headtext_view_pf)).getText().toString());
        AppTestSupport.click(hire);
        // Without a running order, clicking hire shows no reminder dialog.
        assertNull(idle.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName()));

        // 给这条动态点赞
        View like = AppTestSupport.findListText(idle.findViewById(R.id.rv_view), "点赞");
        while (like.findViewById(R.id.dz_image) == null) like = (View) like.getParent();
        // The loop above climbs from the "点赞" label to the nearest ancestor that holds dz_image. A
        // successful like is confirmed by the latest toast.
        AppTestSupport.click(like.findViewById(R.id.dz_image));
        assertTrue(AppTestSupport.waitFor(() -> "点赞成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10));
    }

    /** 别人的主页资料没取到（网络不通）时点右上角菜单：不闪退，也不弹菜单 */
    @Test
    public void menuBeforeTheProfileLoadsDoesNothing() {
        // The trainer logs in only so the test can get their id; the viewer then logs in.
        int trainer = AppTestSupport.login("13900005021", "abc12345");
        AppTestSupport.login("13900005022", "abc12345");
        // Stopping the server makes the profile request fail, so the screen opens with no profile
        // data.
        com.ixdador.platform.server.ApiServer.current().stop();   // 网络不通
        AcceptanceCodeListAc profile = openProfile(trainer);
        // iv_right is the top-right menu button.
        AppTestSupport.click(profile.findViewById(R.id.iv_right));
        assertNull(profile.getSupportFragmentManager().findFragmentByTag(""));
        // The activity must still be running after the click.
        assertTrue(!profile.isFinishing());
    }

    /**
     * Opens the screen the way other screens do, with type 1 and the target userid. pump(2) lets
     * the load settle before callers query the views.
     */
    private static AcceptanceCodeListAc openProfile(int userId) {
        AcceptanceCodeListAc profile = AppTestSupport.open(AcceptanceCodeListAc.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptanceCodeListAc.class)
                        .putExtra("type", 1).putExtra("userid", userId));
        AppTestSupport.pump(2);
        return profile;
    }
}
