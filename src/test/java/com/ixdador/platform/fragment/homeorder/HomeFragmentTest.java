package com.ixdador.platform.fragment.homeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.release.ReleaseTestSupport;
import com.ixdador.platform.fragment.homeorder.screen.NewHomeScreenAc;
import com.ixdador.platform.view.presenters.FilterBarPresenters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * 任务 6：订单大厅列出发布的订单（新的在前）；排序选“价格最低”“价格最高”按价格排，“超级排序”按每场单价排；“筛选”页只填最低价也按它筛，
 * 大厅只剩价格够的订单；行上是发单人的昵称，自己发的标“自己”，关注了的发单人的标“关注”。手机大小的窗口里看得到订单行（一行比窗口矮），筛选栏的标签并排在列表上面。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class HomeFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void hallListsOrdersAndThePriceFilterNarrowsIt() {
        int me = AppTestSupport.login("13800000006", "pass1234");
        AppTestSupport.publishOrder("便宜单 青铜到白银", "107-1-101", 10);
        AppTestSupport.publishOrder("贵单 钻石到王者", "107-1-101", 50);
        AppTestSupport.publishOrder("中价单 白银到黄金", "107-1-101", 30);

        MainActivity main = AppTestSupport.open(MainActivity.class, new Intent());
        RecyclerView hall = main.findViewById(R.id.recyclerView_order);
        // 手机大小的窗口里：订单列表有高度，最新的订单就在窗口里；筛选栏的“排序”“筛选”滚得到窗口里
        assertTrue(AppTestSupport.waitFor(() -> onScreen(AppTestSupport.findText(hall, "中价单 白银到黄金")), 10));
        // 订单行只有订单的视图（没有空的横幅和行外的关键词格子），一行比窗口矮
        View newest = AppTestSupport.findText(hall, "中价单 白银到黄金");
        while (newest.getParent() != hall) newest = (View) newest.getParent();
        assertTrue(newest.getHeight() < main.getWindow().getDecorView().getHeight());
        View bar = main.findViewById(R.id.filter_bar);
        for (View tab : new View[]{bar.findViewById(R.id.tv3), bar.findViewById(R.id.tv4)}) {
            tab.requestRectangleOnScreen(new Rect(0, 0, tab.getWidth(), tab.getHeight()), true);
            assertTrue(onScreen(tab));
        }
        // 区服、排序标签旁的箭头是各自颜色的实心占位图（按 id 取色，不是系统的图库图标）
        assertEquals(R.drawable.ph_iv_2, shadowOf(((ImageView) bar.findViewById(R.id.iv_2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ph_iv3, shadowOf(((ImageView) bar.findViewById(R.id.iv3)).getDrawable()).getCreatedFromResId());
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(hall, "便宜单 青铜到白银") != null, 10));
        assertNotNull(AppTestSupport.findListText(hall, "贵单 钻石到王者"));
        assertTrue(row(hall, "中价单 白银到黄金") < row(hall, "贵单 钻石到王者"));

        // 排序项读 FilterBarPresenters.getSortValues 注释里的名字；“超级排序”旁不写“提示”
        AppTestSupport.click(AppTestSupport.findText(bar, "代练价格-升序"));
        assertTrue(AppTestSupport.waitFor(() -> row(hall, "便宜单 青铜到白银") == 0 && row(hall, "贵单 钻石到王者") == 2, 10));
        AppTestSupport.click(AppTestSupport.findText(bar, "代练价格-降序"));
        assertTrue(AppTestSupport.waitFor(() -> row(hall, "贵单 钻石到王者") == 0 && row(hall, "便宜单 青铜到白银") == 2, 10));
        assertNull(AppTestSupport.findText(bar.findViewById(R.id.rl_Price_Desc), "提示"));
        // “排序”回到综合排序：不再带价格排序，新的在前
        AppTestSupport.click(bar.findViewById(R.id.tv_moren));
        assertTrue(AppTestSupport.waitFor(() -> row(hall, "中价单 白银到黄金") == 0 && row(hall, "贵单 钻石到王者") == 1, 10));
        // 超级排序按每场单价排（标题不写场数即一场），行上有“约¥50.00/场”、发单人的结算时间（还没有结算过的单：目录的 72 小时）、
        // 发单人的昵称和“自己”标记
        AppTestSupport.click(bar.findViewById(R.id.rl_Price_Desc));
        assertTrue(AppTestSupport.waitFor(() -> row(hall, "贵单 钻石到王者") == 0 && row(hall, "便宜单 青铜到白银") == 2, 10));
        View top = AppTestSupport.findListText(hall, "贵单 钻石到王者");
        while (top.getParent() != hall) top = (View) top.getParent();
        assertEquals("约¥50.00/场", ((android.widget.TextView) top.findViewById(R.id.tv_UnitPrice)).getText().toString());
        assertEquals("72", ((android.widget.TextView) top.findViewById(R.id.txt_settlehour)).getText().toString());
        assertEquals(AppTestSupport.store().account(me).get("NickName").getAsString(),
                ((android.widget.TextView) top.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("自己", ((android.widget.TextView) top.findViewById(R.id.tv_onself)).getText().toString());

        AppTestSupport.click(bar.findViewById(R.id.ll4));
        Activity screen = null;
        for (int i = 0; i < 10 && screen == null; i++) {
            screen = AppTestSupport.openNext(main);
            if (screen == null) AppTestSupport.pump(1);
        }
        assertNotNull(screen);
        assertEquals(NewHomeScreenAc.class, screen.getClass());
        EditText min = findHint(screen.findViewById(R.id.recyclerview), "最低价");
        assertNotNull(min);
        // 只填最低价：按这一头筛
        min.setText("30");
        AppTestSupport.click(screen.findViewById(R.id.tv_complete));
        AppTestSupport.pump(3);

        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(hall, "便宜单 青铜到白银") == null, 10));
        assertNotNull(AppTestSupport.findListText(hall, "贵单 钻石到王者"));
        // 再打开筛选页，最低价还是 30
        AppTestSupport.click(bar.findViewById(R.id.ll4));
        Activity again = AppTestSupport.openNext(main);
        assertEquals("30", findHint(again.findViewById(R.id.recyclerview), "最低价").getText().toString());
    }

    /** 关注了的发单人的订单行标“关注”（在对方主页点“关注”），别人的不标 */
    @Test
    public void ordersOfAFollowedPublisherAreMarked() {
        int friend = AppTestSupport.login("13800000026", "pass1234");
        AppTestSupport.publishOrder("关注的人的单", "107-1-101", 10);
        AppTestSupport.login("13800000036", "pass1234");
        AppTestSupport.publishOrder("自己的单", "107-1-101", 10);
        AppTestSupport.click(AppTestSupport.open(com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc.class,
                new Intent().putExtra("type", 1).putExtra("userid", friend)).findViewById(R.id.tabbttext1));
        RecyclerView hall = AppTestSupport.open(MainActivity.class, new Intent()).findViewById(R.id.recyclerView_order);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(hall, "关注的人的单") != null, 10));
        assertEquals(View.VISIBLE, AppTestSupport.rowOf(AppTestSupport.findListText(hall, "关注的人的单")).findViewById(R.id.tv_focused).getVisibility());
        assertEquals(View.GONE, AppTestSupport.rowOf(AppTestSupport.findListText(hall, "自己的单")).findViewById(R.id.tv_focused).getVisibility());
    }

    /** 手机上（首页把页面按 750 px 的设计图缩放）一打开大厅，一整行订单就在列表显示的范围里，筛选栏的标签并排在列表上面：
     *  小屏手机（w360dp-h640dp）和 1080x1920 的手机；启动页缓存的区服表在（区服标签读“王者荣耀全部区”），文字按设备上的字量
     *  （标签和箭头在一行，标题占行里剩下的宽度） */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void phoneShowsAWholeOrderRow() {
        AppTestSupport.login("13800000026", "pass1234");
        AppTestSupport.publishOrder("黄金四到铂金二 苹果微信区", "107-2-201", 10);
        ReleaseTestSupport.loadStartData();
        for (String phone : new String[]{"w360dp-h640dp", "w360dp-h640dp-xxhdpi"}) {
            RuntimeEnvironment.setQualifiers(phone);
            MainActivity main = AppTestSupport.open(MainActivity.class, new Intent());
            RecyclerView hall = main.findViewById(R.id.recyclerView_order);
            assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findText(hall, "黄金四到铂金二 苹果微信区") != null, 10));
            View row = AppTestSupport.rowOf(AppTestSupport.findText(hall, "黄金四到铂金二 苹果微信区"));
            Rect shown = new Rect();
            hall.getGlobalVisibleRect(shown);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            assertTrue(phone, at[1] >= shown.top && at[1] + row.getHeight() <= shown.bottom);
            // 区服、排序、筛选和双排四个标签并排在列表上面
            View bar = main.findViewById(R.id.filter_bar);
            assertEquals("王者荣耀全部区", ((android.widget.TextView) bar.findViewById(R.id.tv2)).getText().toString());
            // 区服标签占栏里剩下的宽度，游戏名读得全（排序、筛选和它们的字一样宽）
            assertEquals(phone, 0, ((android.widget.TextView) bar.findViewById(R.id.tv2)).getLayout().getEllipsisCount(0));
            int[] first = new int[2];
            bar.findViewById(R.id.ll2).getLocationInWindow(first);
            for (int id : new int[]{R.id.ll3, R.id.ll4, R.id.ll5}) {
                View tab = bar.findViewById(id);
                tab.getLocationInWindow(at);
                assertTrue(phone, at[1] == first[1] && at[0] > first[0] && at[1] + tab.getHeight() <= shown.top);
            }
            // 选了排序和区服（标签一行，排序读整个选项），栏不变高，整行订单还在列表里
            int high = bar.getHeight();
            AppTestSupport.click(bar.findViewById(R.id.tv_time_drop));
            // 排序回到综合排序：排序标签随字变窄，区服标签又读得全
            AppTestSupport.click(bar.findViewById(R.id.tv_moren));
            android.widget.TextView zone = bar.findViewById(R.id.tv2);
            assertTrue(phone, zone.getText().toString().equals("王者荣耀全部区") && zone.getLayout().getEllipsisCount(0) == 0);
            AppTestSupport.click(bar.findViewById(R.id.tv_time_drop));
            AppTestSupport.click(bar.findViewById(R.id.ll2));
            View mask = main.findViewById(R.id.filter_bar_mask);     // 区服表在第二条栏里展开
            AppTestSupport.click(AppTestSupport.findListText(mask.findViewById(R.id.recy_area), "苹果微信"));
            AppTestSupport.click(AppTestSupport.findListText(mask.findViewById(R.id.recy_serve), "苹果微信1区"));
            assertTrue(phone, AppTestSupport.waitFor(() -> ((android.widget.TextView) bar.findViewById(R.id.tv2)).getText().toString().contains("苹果微信1区"), 10));
            android.widget.TextView sort = bar.findViewById(R.id.tv3);
            assertTrue(phone, sort.getText().toString().equals("总时限最长") && sort.getLayout().getEllipsisCount(0) == 0);
            assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findText(hall, "黄金四到铂金二 苹果微信区") != null, 10));
            row = AppTestSupport.rowOf(AppTestSupport.findText(hall, "黄金四到铂金二 苹果微信区"));
            row.getLocationInWindow(at);
            assertTrue(phone, bar.getHeight() == high && at[1] >= shown.top && at[1] + row.getHeight() <= shown.bottom);
        }
    }

    /** 登录后打开主页，各游戏的订单数先于游戏列表（io 线程上建）回来：不出错，列表建好后显示数目 */
    @Test
    public void hallOpensWhenTheGameCountsAnswerFirst() {
        AppTestSupport.login("13800000016", "pass1234");
        AppTestSupport.publishOrder("计数单 青铜到白银", "107-1-101", 10);
        ReleaseTestSupport.loadStartData();     // 启动页缓存的游戏区服列表
        // FilterBarPresenters 在 io 线程上建游戏列表：先压住它
        TestScheduler gameListScheduler = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(io -> java.util.Arrays.stream(new Throwable().getStackTrace()).anyMatch(
                e -> e.getClassName().equals(FilterBarPresenters.class.getName())) ? gameListScheduler : io);
        // 回复的处理出错只打印在 System.err 上（NetworkTools.processResponse）
        java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
        java.io.PrintStream stderr = System.err;
        System.setErr(new java.io.PrintStream(err, true));
        try {
            MainActivity main = AppTestSupport.open(MainActivity.class, new Intent());
            HomeFragment hall = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof HomeFragment).findFirst().get();
            assertTrue(AppTestSupport.waitFor(() -> hall.filterBarViewMask.homeParams != null
                    && hall.filterBarViewMask.homeParams.OrderCountGame != null, 10));
            assertNull(hall.filterBarViewMask.mAdapter);
            gameListScheduler.triggerActions();
            AppTestSupport.pump(1);
            AppTestSupport.click(hall.filterBarView.findViewById(R.id.ll2));
            assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(
                    hall.filterBarViewMask.findViewById(R.id.recy_game_list), "(1)") != null, 10));
        } finally {
            RxJavaPlugins.reset();
            System.setErr(stderr);
        }
        assertFalse(err.toString(), err.toString().contains("NullPointerException"));
    }

    /** the list position of the row showing text (-1: none) */
    private static int row(RecyclerView list, String text) {
        View v = AppTestSupport.findListText(list, text);
        if (v == null) return -1;
        while (v.getParent() != list) v = (View) v.getParent();
        return list.getChildAdapterPosition(v);
    }

    /** 显示着 text 的那一行 */
    /** v 有一部分显示在窗口里 */
    private static boolean onScreen(View v) {
        return v != null && v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private static EditText findHint(View root, String hint) {
        if (root instanceof RecyclerView) AppTestSupport.findListText((RecyclerView) root, "\u0000");
        if (root instanceof EditText && ((EditText) root).getHint() != null && ((EditText) root).getHint().toString().equals(hint)) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findHint(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }
}
