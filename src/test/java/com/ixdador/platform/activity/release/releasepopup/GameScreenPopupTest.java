/*
 * Robolectric tests for choosing a game and zone when placing an order. The main test opens the
 * game popup from the main screen and checks its letter index and pinyin search. It then picks a
 * game, follows the started intent into the release page and picks a rank tier in the grade
 * dialog. Other tests drive the zone and game modes of the filter screen, send a GameAreaModel
 * through a Bundle and a Parcel, tap a location grid cell and check the letter sort. The shared
 * root field is whatever window layout() should measure; each test sets it before calling
 * layout().
 */
package com.ixdador.platform.activity.release.releasepopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.release.ReleaseTestSupport;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameAreaModel;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameCheckModel;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.NewAreaModel;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZBaseAdapter;
import com.ixdador.platform.activity.release.releasepopup.azlist.LettersComparator;
import com.ixdador.platform.view.newdialog.GradeCheckDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 工作 17 的第一步：主页底部中间按钮打开选游戏弹窗（GameScreenPopup）：
 * 按字母分组、输入拼音模糊搜索、选中游戏后打开发单页，在发单页选段位。区服筛选页（ReleaseScreenAc，王者荣耀）把各区的服分组列出。
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenPopupTest {

    /**
     * Reassigned whenever a different window is tested, because layout() always measures this
     * view.
     */
    private View root;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.login("13800000117", "abc12345");
        ReleaseTestSupport.loadStartData();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Gives the window a fixed 1080x1920 size so its RecyclerViews create rows. It must run again
     * after list contents change, or new rows have no views yet.
     */
    private void layout() {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void centreButtonPicksGameByLetterAndSearch() {
        MainActivity main = AppTestSupport.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppTestSupport.click(main.findViewById(R.id.main_bottom_layout5));
        AppTestSupport.pump(2);
        GameScreenPopup popup = null;
        // Looks through every fragment and keeps the last GameScreenPopup it finds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameScreenPopup) popup = (GameScreenPopup) f;
        }
        assertNotNull("game popup shown", popup);
        // The popup is a dialog fragment with its own window, so its decor view is what gets laid
        // out.
        root = popup.getDialog().getWindow().getDecorView();
        layout();

        // 字母跳转：历史、热门两行在前，游戏按字母排（王者荣耀 W、英雄联盟 Y）；
        // 侧边栏的字母找到第一行，“热”对应“热门游戏”，没有游戏的字母为 -1
        RecyclerView games = root.findViewById(R.id.game_recycleview);
        AZBaseAdapter<?, ?> adapter = (AZBaseAdapter<?, ?>) games.getAdapter();
        // Positions 0 and 1 are the history and hot rows, then one letter per game: 王者荣耀 under W,
        // 英雄联盟 under Y.
        assertEquals(Arrays.asList("历史", "热门游戏", "W", "Y"), Arrays.asList(adapter.getSortLetters(0),
                adapter.getSortLetters(1), adapter.getSortLetters(2), adapter.getSortLetters(3)));
        // Y is first at position 3; "热" maps to the hot row at 1; A has no game, so -1.
        assertEquals(3, adapter.getSortLettersFirstPosition("Y"));
        assertEquals(1, adapter.getSortLettersFirstPosition("热"));
        assertEquals(-1, adapter.getSortLettersFirstPosition("A"));

        // 模糊搜索：拼音首字母找到一款，不相干的找不到
        EditText search = root.findViewById(R.id.et_search);
        RecyclerView results = root.findViewById(R.id.search_recyclerview);
        search.requestFocus();
        search.setText("zzz");
        AppTestSupport.pump(1);
        // "zzz" matches no game, so the results list is empty.
        assertEquals(0, results.getAdapter().getItemCount());
        search.setText("yxlm");
        AppTestSupport.pump(1);
        // "yxlm", the pinyin initials of 英雄联盟, matches only that game.
        assertEquals(1, results.getAdapter().getItemCount());
        // Lays out again so the new result has a row view before getChildAt(0).
        layout();
        try {
            Thread.sleep(1100); // 选游戏有防连点（Fastclick）
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppTestSupport.click(results.getChildAt(0).findViewById(R.id.item));

        // Reads the intent the main screen started when the game was chosen, without launching it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SugPriceActivity.class.getName(), next.getComponent().getClassName());
        // The chosen game goes on as an int GameID, 100, along with its name.
        assertEquals(100, next.getIntExtra("GameID", 0));
        assertEquals("英雄联盟", next.getStringExtra("GameName"));

        // 发单页的“起止段位”打开段位框：点左栏一档所在行的空白处（字的右边）也选中它，右栏换成这一档的小段
        SugPriceActivity sug = AppTestSupport.open(SugPriceActivity.class, next);
        // “段位说明”打开段位说明的气泡
        AppTestSupport.tap(AppTestSupport.findText(sug.findViewById(R.id.ll_quesion), "段位说明"));
        // The bubble's content is a single TextView holding the views_level_question string.
        assertEquals(sug.getString(R.string.views_level_question), ((android.widget.TextView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getText().toString());
        RecyclerView items = sug.findViewById(R.id.recyclerView);
        // Climbs from the label up to the view directly under the list, that is, the whole row
        // that holds the picker.
        View range = AppTestSupport.findListText(items, "起止段位");
        while (range.getParent() != items) range = (View) range.getParent();
        AppTestSupport.click(range.findViewById(R.id.txt_click));
        // The grade dialog is looked up by its tag "current" and laid out through its own window.
        root = ((GradeCheckDialog) sug.getSupportFragmentManager().findFragmentByTag("current")).getDialog().getWindow().getDecorView();
        layout();
        RecyclerView tiers = root.findViewById(R.id.recy_grade_left);
        View tier = AppTestSupport.findListText(tiers, "青铜");
        while (tier.getParent() != tiers) tier = (View) tier.getParent();
        long t = SystemClock.uptimeMillis();
        // A down at width-10 and half the height, then an up 50 ms later, make a tap to the right
        // of the text and outside the text view.
        tier.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tier.getWidth() - 10, tier.getHeight() / 2f, 0));
        tier.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, tier.getWidth() - 10, tier.getHeight() / 2f, 0));
        AppTestSupport.pump(1);
        // The right-hand list has been refilled with the 青铜 sub-tiers.
        assertNotNull(AppTestSupport.findListText(root.findViewById(R.id.recy_grade_child_list), "青铜"));
    }

    @Test
    public void zoneScreenOfTheKingGameGroupsServers() {
        // 启动时缓存的区服表（各发单页读的同一份）
        String games = com.ixdador.platform.utils.SPHelper.getFixedString(RuntimeEnvironment.getApplication(),
                com.ixdador.platform.utils.CommonCode.T_GameZoneServerLists, "");
        com.ixdador.platform.entity.GameZoneServerListBean king = new com.google.gson.Gson().fromJson(games,
                com.ixdador.platform.entity.GameZoneServerListBean[].class)[0];
        assertEquals(107, king.getGameID());
        // PopType 2 is the zone mode. The zone list goes in as an ArrayList so it can travel as a
        // Serializable extra, and txtArea starts empty.
        ReleaseScreenAc screen = AppTestSupport.open(ReleaseScreenAc.class, new Intent(RuntimeEnvironment.getApplication(), ReleaseScreenAc.class)
                .putExtra("PopType", 2).putExtra("GameID", "107").putExtra("txtArea", "")
                .putExtra("list", new ArrayList<>(king.getZoneList())));
        root = screen.getWindow().getDecorView();
        layout();
        RecyclerView servers = root.findViewById(R.id.recycleview_right);
        // Servers are grouped: a combined "安卓QQ1区-安卓QQ2区" row appears next to the single "安卓QQ2区".
        assertNotNull(AppTestSupport.findListText(servers, "安卓QQ1区-安卓QQ2区"));
        assertNotNull(AppTestSupport.findListText(servers, "安卓QQ2区"));
    }

    @Test
    public void gameScreenListsAndSearchesGames() throws InterruptedException {
        // 选游戏页（ReleaseScreenAc 模式 1）：历史、热门两行后按字母列出各款游戏，拼音搜索找得到，选中后关闭
        String games = com.ixdador.platform.utils.SPHelper.getFixedString(RuntimeEnvironment.getApplication(),
                com.ixdador.platform.utils.CommonCode.T_GameZoneServerLists, "");
        // PopType 1 is the game mode, given every cached game.
        ReleaseScreenAc screen = AppTestSupport.open(ReleaseScreenAc.class, new Intent(RuntimeEnvironment.getApplication(), ReleaseScreenAc.class)
                .putExtra("PopType", 1).putExtra("list", new ArrayList<>(Arrays.asList(new com.google.gson.Gson().fromJson(games,
                        com.ixdador.platform.entity.GameZoneServerListBean[].class)))));
        root = screen.getWindow().getDecorView();
        layout();
        AZBaseAdapter<?, ?> adapter = (AZBaseAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.game_recycleview)).getAdapter();
        assertEquals(Arrays.asList("历史", "热门游戏", "W", "Y"), Arrays.asList(adapter.getSortLetters(0),
                adapter.getSortLetters(1), adapter.getSortLetters(2), adapter.getSortLetters(3)));
        EditText search = root.findViewById(R.id.et_search);
        RecyclerView results = root.findViewById(R.id.search_recyclerview);
        search.requestFocus();
        search.setText("yxlm");
        AppTestSupport.pump(1);
        assertEquals(1, results.getAdapter().getItemCount());
        layout();
        Thread.sleep(1100); // 选游戏有防连点（Fastclick）
        AppTestSupport.click(results.getChildAt(0).findViewById(R.id.item));
        // Picking a search result finishes the screen.
        assertTrue(screen.isFinishing());
    }

    /** 游戏及游戏区树（GameAreaModel，两部分都填好）能放进 Bundle 跨页面传递 */
    @Test
    public void gameAreaModelGoesIntoABundle() {
        String games = com.ixdador.platform.utils.SPHelper.getFixedString(RuntimeEnvironment.getApplication(),
                com.ixdador.platform.utils.CommonCode.T_GameZoneServerLists, "");
        com.ixdador.platform.entity.GameZoneServerListBean king = new com.google.gson.Gson().fromJson(games,
                com.ixdador.platform.entity.GameZoneServerListBean[].class)[0];
        NewAreaModel area = new NewAreaModel();
        area.setGameID("107");
        area.setAreaZoneList(king.getZoneList());
        GameCheckModel check = new GameCheckModel();
        check.setGameItemEntitys(new ArrayList<>(Collections.singletonList(
                new ItemEntity("107", "王者荣耀", Collections.singletonList("王者荣耀"), "W", null, null, 3))));
        GameAreaModel model = new GameAreaModel();
        model.setAreaModel(area);
        model.setGameCheckModel(check);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("model", model);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writing the Bundle to a Parcel and reading it back forces real serialization;
        // getSerializable on the original Bundle could return the same object without that.
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reads with this class's loader so the app's model classes resolve; the parcel is
        // recycled only after reading.
        android.os.Bundle back = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        GameAreaModel read = (GameAreaModel) back.getSerializable("model");
        assertEquals("安卓QQ", read.getAreaModel().getAreaZoneList().get(0).getZoneName());
        assertEquals("王者荣耀", read.getGameCheckModel().getGameItemEntitys().get(0).getValue());
    }

    /** 位置格子（RlsLoacationAdapter）：登记了 setKeyClick 后点一格，回调收到这一格的位置名 */
    @Test
    public void locationRowTapReachesKeyClick() {
        // A bare Activity hosts the adapter, so no app screen or server data is involved.
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(host, 3));
        com.ixdador.platform.activity.release.releasepopup.adapter.RlsLoacationAdapter adapter =
                new com.ixdador.platform.activity.release.releasepopup.adapter.RlsLoacationAdapter(host);
        grid.setAdapter(adapter);
        com.ixdador.platform.entity.State state = new com.ixdador.platform.entity.State();
        state.setPos(0);
        // Three cells in a three-column grid, so they fit on one row, at positions 0 to 2.
        adapter.setLists(Arrays.asList("对抗路", "打野", "中路"), state);
        List<String> picked = new ArrayList<>();
        // Records each callback as "name/position".
        adapter.setKeyClick((name, pos) -> picked.add(name + "/" + pos));
        // The grid is set as content before layout, so it is attached and creates its cells.
        host.setContentView(grid);
        root = host.getWindow().getDecorView();
        layout();
        AppTestSupport.click(AppTestSupport.rowOf(AppTestSupport.findListText(grid, "中路")));
        // 中路 is the third item, so the callback gets "中路/2".
        assertEquals(Collections.singletonList("中路/2"), picked);
    }

    /** 字母分组排序：A-Z（不分大小写）在前，“#”/无字母的排最后且保持原顺序 */
    @Test
    public void lettersComparatorOrdersGroups() {
        List<ItemEntity> items = new ArrayList<>();
        // Pairs of id and sort letter, with "#" at both ends and an empty letter in the middle, to
        // check stability.
        for (String[] g : new String[][]{{"1", "#"}, {"2", "y"}, {"3", ""}, {"4", "A"}, {"5", "W"}, {"6", "#"}}) {
            items.add(new ItemEntity(g[0], "", Collections.emptyList(), g[1], null, null, 3));
        }
        Collections.sort(items, new LettersComparator());
        List<String> order = new ArrayList<>();
        for (ItemEntity e : items) order.add(e.getSortLetters());
        // A, W and y come first in case-insensitive order. Then come the "#" of item 1, the "" of
        // item 3 and the "#" of item 6, in their original order.
        assertEquals(Arrays.asList("A", "W", "y", "#", "", "#"), order);
    }
}
