/*
 * Robolectric tests for following, unfollowing and blacklisting another user, run against a local
 * test server started in setUp. The id of the account being followed is kept, and the follower
 * logs in second so that the screens act as the follower. Each test first calls follow() on the
 * other user's home screen, then opens UserFollowActivity and reaches a tab's list through tab().
 * tab() pumps the looper and then uses fragment() to find the FollowFragment whose "type" argument
 * equals the tab index: 0 is the followed list and 1 is the blacklist. Popups on a row are looked
 * up in that fragment's child FragmentManager.
 */
package com.ixdador.platform.activity.user.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.user.UserCentreTests;
import com.ixdador.platform.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 任务 56：在对方主页点关注，“我关注的”列表里出现对方；在列表里取消关注后服务器不再记着 */
@RunWith(RobolectricTestRunner.class)
public class UserFollowActivityTest {

    /**
     * Id returned by login for the followed account. Tests compare it with the "userid" extra and
     * use it to read the expected nickname from the server store.
     */
    private int other;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The followed account logs in first only to obtain its id. The follower logs in after it,
        // so later requests run as the follower.
        other = AppTestSupport.login("13800000562", "abc12345");
        AppTestSupport.login("13800000561", "abc12345");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void followShowsInList() {
        follow();
        RecyclerView list = followedList(openList());
        // Waits until at least one row has loaded, because row 0 is read right after.
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(list) > 0, 10));
        TextView name = UserCentreTests.row(list, 0).findViewById(R.id.tv_top);
        // The row's name must match the nickname the server store holds for the followed account.
        assertEquals(AppTestSupport.store().account(other).get("NickName").getAsString(), name.getText().toString());
    }

    @Test
    public void unfollowFromListIsKeptByServer() {
        follow();
        UserFollowActivity screen = openList();
        RecyclerView list = followedList(screen);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(list) > 0, 10));
        // 关注按钮：已关注的先确认，再取消
        AppTestSupport.click(UserCentreTests.row(list, 0).findViewById(R.id.txt_follow));
        // Tapping the button on an already followed user only opens the "MyDialogHint"
        // confirmation. No unfollow happens until tv_confirm in that dialog is clicked.
        AppTestSupport.click(AppTestSupport.dialogView(screen, "MyDialogHint", R.id.tv_confirm));
        // Lets the unfollow request complete before the list is reopened.
        AppTestSupport.pump(2);

        // 重新打开列表：空
        RecyclerView again = followedList(openList());
        // Fixed pumps are used instead of waitFor because a wait for zero rows would pass before
        // loading even started.
        AppTestSupport.pump(2);
        assertEquals(0, UserCentreTests.count(again));
    }

    @Test
    public void blacklistedUserShowsInBlacklistTab() {
        follow();
        UserFollowActivity screen = openList();
        RecyclerView list = followedList(screen);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(list) > 0, 10));
        // 行的“更多” → 加入黑名单
        AppTestSupport.click(UserCentreTests.row(list, 0).findViewById(R.id.ll_more));
        // 弹窗由列表页签（FollowFragment）用自己的子 FragmentManager 显示
        DialogFragment pop = (DialogFragment) fragment(screen, 0).getChildFragmentManager().findFragmentByTag("mordeclick");
        RecyclerView menu = pop.requireView().findViewById(R.id.recyclerView);
        // Row 1 of the popup menu is the blacklist action. Its text is checked first so that a
        // reordered menu fails here instead of clicking a different action.
        TextView addBlack = UserCentreTests.row(menu, 1).findViewById(R.id.txt_content);
        assertEquals("加入黑名单", addBlack.getText().toString());
        AppTestSupport.click(addBlack);
        AppTestSupport.pump(1);

        // 黑名单页签（isshowBlack 1 打开在第二页）
        UserFollowActivity again = AppTestSupport.open(UserFollowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserFollowActivity.class).putExtra("isshowBlack", 1));
        // Tab index 1 matches the FollowFragment whose "type" argument is 1, the blacklist.
        RecyclerView black = tab(again, 1);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(black) > 0, 10));
        TextView name = UserCentreTests.row(black, 0).findViewById(R.id.tv_top);
        assertEquals(AppTestSupport.store().account(other).get("NickName").getAsString(), name.getText().toString());
    }

    /** 行的“更多”弹窗开着时页面重建（如转屏）：弹窗自己关掉，不崩溃 */
    @Test
    public void moreMenuClosesWhenScreenIsRecreated() {
        follow();
        // Built with an ActivityController instead of AppTestSupport.open so the test can call
        // recreate() on the same screen.
        ActivityController<UserFollowActivity> controller = Robolectric.buildActivity(UserFollowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserFollowActivity.class)).setup();
        RecyclerView list = followedList(controller.get());
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(list) > 0, 10));
        AppTestSupport.click(UserCentreTests.row(list, 0).findViewById(R.id.ll_more));
        // Proves the popup was shown, so the null check after recreation means it was dismissed.
        assertNotNull(fragment(controller.get(), 0).getChildFragmentManager().findFragmentByTag("mordeclick"));
        controller.recreate();
        AppTestSupport.pump(1);
        // controller.get() now returns the recreated activity, so the fragment is looked up again
        // in the new instance.
        assertNull(fragment(controller.get(), 0).getChildFragmentManager().findFragmentByTag("mordeclick"));
    }

    /** 黑名单行里的“记录”：列出我发布、对方接手的订单 */
    @Test
    public void trainingRecordListsTheOrderTheUserTook() {
        // The follower publishes the order. publishOrder returns its serial number, which the
        // accept call needs.
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        MoneyTestSupport.readyUser("13800000562", 50);
        // The order is accepted after readyUser prepares the followed account with 50. A "Result"
        // of "1" is required before going on, so the record has an order to list.
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb)).optString("Result"));
        // Switches the session back to the follower before following and blacklisting.
        AppTestSupport.login("13800000561", "abc12345");
        follow();
        UserFollowActivity screen = openList();
        RecyclerView list = followedList(screen);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(list) > 0, 10));
        AppTestSupport.click(UserCentreTests.row(list, 0).findViewById(R.id.ll_more));
        DialogFragment pop = (DialogFragment) fragment(screen, 0).getChildFragmentManager().findFragmentByTag("mordeclick");
        // Row 1 of the popup is the blacklist action, as checked by text in
        // blacklistedUserShowsInBlacklistTab.
        AppTestSupport.click(UserCentreTests.row(pop.requireView().findViewById(R.id.recyclerView), 1).findViewById(R.id.txt_content));
        UserFollowActivity again = AppTestSupport.open(UserFollowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserFollowActivity.class).putExtra("isshowBlack", 1));
        RecyclerView black = tab(again, 1);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(black) > 0, 10));
        // tv_training_record on a blacklist row starts TrainingRecordActivity, which openNext
        // picks up.
        AppTestSupport.click(UserCentreTests.row(black, 0).findViewById(R.id.tv_training_record));
        TrainingRecordActivity record = (TrainingRecordActivity) AppTestSupport.openNext(again);
        RecyclerView orders = record.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(orders, "王者荣耀 青铜到白银") != null, 10));
    }

    /** 列表右上角的搜索：输入对方昵称点“搜索”，唯一的结果直接打开对方主页 */
    @Test
    public void searchOpensTheFollowedUser() {
        follow();
        UserFollowActivity screen = openList();
        AppTestSupport.click(screen.findViewById(R.id.ll_right));
        FollowSearchActivity search = (FollowSearchActivity) AppTestSupport.openNext(screen);
        ((EditText) search.findViewById(R.id.et_search)).setText(AppTestSupport.store().account(other).get("NickName").getAsString());
        TextView button = search.findViewById(R.id.tv_right);
        assertEquals("搜索", button.getText().toString());
        AppTestSupport.click(button);
        // The result comes back from the server asynchronously, so the test waits for a started
        // activity. With one match, the search opens the home screen directly instead of listing
        // results.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null, 10));
        Intent home = shadowOf(search).getNextStartedActivity();
        assertEquals(AcceptanceCodeListAc.class.getName(), home.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing "userid" extra fails this check.
        assertEquals(other, home.getIntExtra("userid", 0));
    }

    /** 在对方主页（AcceptanceCodeListAc，type 1 + userid，列表行的头像就这样打开）点“关注” */
    private void follow() {
        // Extras match what a list row's avatar sends: type 1 plus the target's userid.
        AcceptanceCodeListAc home = AppTestSupport.open(AcceptanceCodeListAc.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("userid", other));
        // Lets the home screen load before tabbttext1, the follow button, is tapped. The pump
        // after the tap lets the follow request finish.
        AppTestSupport.pump(2);
        AppTestSupport.click(home.findViewById(R.id.tabbttext1));
        AppTestSupport.pump(1);
    }

    private UserFollowActivity openList() {
        return AppTestSupport.open(UserFollowActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserFollowActivity.class));
    }

    private RecyclerView followedList(UserFollowActivity screen) {
        return tab(screen, 0);
    }

    /**
     * type is the tab index, matched against each FollowFragment's "type" argument. The pump lets
     * pending fragment work run before its view is read.
     */
    private RecyclerView tab(UserFollowActivity screen, int type) {
        AppTestSupport.pump(1);
        return fragment(screen, type).requireView().findViewById(R.id.recycleview);
    }

    private Fragment fragment(UserFollowActivity screen, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FollowFragment && f.getArguments().getInt("type") == type) {
                return f;
            }
        }
        // Reached when no FollowFragment with that type exists yet in the activity's support
        // FragmentManager.
        throw new IllegalStateException("tab " + type + " not shown");
    }
}
