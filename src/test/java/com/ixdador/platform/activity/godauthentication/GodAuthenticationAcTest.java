/*
 * Robolectric tests for the grade screen GodAuthenticationAc, each running against a test server
 * started and stopped around it. The first checks that a user with no orders has grade 0, the
 * activation flag set and a rise task at 0/5. The second taps a privilege in the GodPagerFragment
 * card, recreates the activity, and checks that the restored "godfunction" child fragment still
 * shows it. The third has one account publish five orders, another accept them and the first
 * settle them. It then opens the acceptor's acceptance-code page, clicks the badge, and checks the
 * opened screen: grade 1, one current card, and the next task at 5/20.
 */
package com.ixdador.platform.activity.godauthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.godauthentication.fragment.GodPagerFragment;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * 任务 54 大神等级：还没完成订单的用户打开王者荣耀的大神等级，还没有等级，
 * 升级任务写着完成 5 单升青铜大神（0/5）；完成 5 单后自己的接单码页显示大神徽章，点它进大神等级，停在青铜大神。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class GodAuthenticationAcTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void newTrainerSeesTheFirstGradeAndItsRiseTask() {
        // Each test uses its own phone number, so its user does not share orders or grades with
        // another test.
        int uid = AppTestSupport.login("13800005401", "pass1234");
        // The page reads the game as a string gameId and the user as both uid and userid, all
        // passed as strings.
        GodAuthenticationAc screen = AppTestSupport.open(GodAuthenticationAc.class,
                new Intent(RuntimeEnvironment.getApplication(), GodAuthenticationAc.class)
                        .putExtra("gameId", "107").putExtra("gameName", "王者荣耀")
                        .putExtra("uid", "" + uid).putExtra("userid", "" + uid));
        // 页面自己的任务列表（权益卡片里也有同 id 的列表）
        RecyclerView tasks = screen.recyclerView;
        // Waits for the adapter first because the task list is filled after data arrives. The
        // progress in the text is 0 orders done out of 5 needed.
        assertTrue(AppTestSupport.waitFor(() -> tasks.getAdapter() != null
                && AppTestSupport.findListText(tasks, "完成5个订单升级为青铜大神(0/5)") != null, 10));
        assertTrue(screen.is_activation);
        // Grade 0 on the first result entry means the user has no grade yet.
        assertEquals(0, screen.godUserEntity.getResult().get(0).getGrade());
    }

    /** 点开一条权益的详情，页面重建（如转屏）后详情仍写着这条权益 */
    @Test
    public void privilegeDetailsStayFilledWhenTheScreenIsRecreated() {
        int uid = AppTestSupport.login("13800005404", "pass1234");
        // Built through a controller rather than AppTestSupport.open, so the same activity can be
        // recreated later in the test.
        ActivityController<GodAuthenticationAc> controller = Robolectric.buildActivity(GodAuthenticationAc.class,
                new Intent(RuntimeEnvironment.getApplication(), GodAuthenticationAc.class)
                        .putExtra("gameId", "107").putExtra("gameName", "王者荣耀")
                        .putExtra("uid", "" + uid).putExtra("userid", "" + uid)).setup();
        assertTrue(AppTestSupport.waitFor(() -> controller.get().godUserEntity != null, 10));
        // After the grade data arrives, one more pump lets the pager add its card fragments.
        AppTestSupport.pump(1);
        Fragment card = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GodPagerFragment).findFirst().get();
        // Searches the card's own recyclerView, not the page's task list that uses the same id.
        AppTestSupport.tap(AppTestSupport.findListText(card.requireView().findViewById(R.id.recyclerView), "优先展示"));
        assertNotNull(card.getChildFragmentManager().findFragmentByTag("godfunction"));
        controller.recreate();
        AppTestSupport.pump(1);
        // recreate builds a new activity and restores its fragments, so the card is looked up
        // again instead of reusing the old reference.
        Fragment again = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GodPagerFragment).findFirst().get();
        // requireView throws if the restored details fragment has no view, so that case fails the
        // test here.
        View details = again.getChildFragmentManager().findFragmentByTag("godfunction").requireView();
        assertEquals("优先展示", ((TextView) details.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("接单列表优先展示", ((TextView) details.findViewById(R.id.txt_hint)).getText().toString());
    }

    /** 完成 5 单到了青铜大神：自己的接单码页显示大神徽章，点它打开王者荣耀的大神等级 */
    @Test
    public void fiveSettledOrdersShowTheGradeBadgeOnOwnProfile() {
        AppTestSupport.login("13800005402", "pass1234");
        String[] orders = new String[5];
        // Five orders are published, each with the listing code 107-1-101 and price 20. Five is
        // the count the rise task asks for.
        for (int i = 0; i < orders.length; i++) orders[i] = AppTestSupport.publishOrder("王者荣耀 上星" + i, "107-1-101", 20);
        int trainer = MoneyTestSupport.readyUser("13800005403", 50);
        // The nickname set here for the trainer is later used to find the trainer's row on the
        // profile page.
        assertEquals("1", AppTestSupport.call(cb -> Http.UserInfoUpdate("阿杰大神", "", "", "", "", "", "", "", "", cb)).optString("Result"));
        for (String sn : orders) {
            // The trainer accepts each order with the pay password; each call must answer Result
            // "1".
            assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS,
                    "", "0", "0", "0", "", "0", 0, 0, "", cb)).optString("Result"));
        }
        // Settling must be done by the publisher, so the test logs back in as that account before
        // calling LevelOrderOver on each order.
        AppTestSupport.login("13800005402", "pass1234");
        for (String sn : orders) assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderOver(sn, "", "", cb)).optString("Result"));
        AppTestSupport.login("13800005403", "abc12345");

        AcceptanceCodeListAc profile = AppTestSupport.open(AcceptanceCodeListAc.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptanceCodeListAc.class));
        AppTestSupport.pump(2);
        RecyclerView page = profile.findViewById(R.id.rv_view);
        // Finds the row by nickname, then looks up the badge from the window's root view.
        View badge = AppTestSupport.findListText(page, "阿杰大神").getRootView().findViewById(R.id.imag_vip_bg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        AppTestSupport.click(badge);
        // openNext returns the activity that the badge click started from the profile.
        GodAuthenticationAc grades = (GodAuthenticationAc) AppTestSupport.openNext(profile);
        assertTrue(AppTestSupport.waitFor(() -> grades.godUserEntity != null, 10));
        assertEquals(1, grades.godUserEntity.getResult().get(0).getGrade());
        // The grade screen must be opened for the trainer, and the id is compared in string form.
        assertEquals("" + trainer, grades.getIntent().getStringExtra("userid"));
        // 卡片停在青铜大神，只有它写着当前等级；升级任务带上自己的进度
        androidx.viewpager.widget.ViewPager pager = grades.findViewById(R.id.viewpager);
        AppTestSupport.pump(1);
        assertEquals(0, pager.getCurrentItem());
        java.util.List<String> states = new java.util.ArrayList<>();
        // Reads a grade name and state from each card the pager holds as a child. The checks below
        // use contains and a count, not positions.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            states.add(((android.widget.TextView) card.findViewById(R.id.txt_grade_name)).getText() + ":"
                    + ((android.widget.TextView) card.findViewById(R.id.txt_state)).getText());
        }
        assertTrue(states.toString(), states.contains("青铜大神:当前等级") && states.contains("白银大神:未达成")
                && states.contains("钻石大神:未达成"));
        // Exactly one card may say it is the current grade.
        assertEquals(states.toString(), 1, states.stream().filter(t -> t.endsWith("当前等级")).count());
        RecyclerView tasks = grades.recyclerView;
        // After reaching bronze, the next task counts toward 20 orders, and the 5 settled orders
        // already count: 5/20.
        assertTrue(AppTestSupport.waitFor(() -> tasks.getAdapter() != null
                && AppTestSupport.findListText(tasks, "完成20个订单升级为白银大神(5/20)") != null, 10));
    }
}
