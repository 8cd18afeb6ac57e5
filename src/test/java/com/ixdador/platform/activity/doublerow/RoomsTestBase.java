/*
 * Shared base for Robolectric tests of the team rooms screens. Before each test it starts the test
 * server, resets the static room id and registers the binder of a created DobleRowRoomService, so
 * a bindService from the room page reaches that instance; after each test it stops the server.
 * Subclasses log users in, create rooms with the same CreateRoom3 request the room page sends, and
 * open the lobby. They then drive the UI by visible text: findText and lists walk the view tree,
 * scrollTo scrolls shown lists until the text appears, clickRowOf clicks the nearest clickable
 * ancestor, and shown waits for a dialog fragment.
 */
package com.ixdador.platform.activity.doublerow;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.presenter.DobleRowRoomService;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 组队房间测试的共用部分：服务替身、系统对 DobleRowRoomService 的绑定、登录（可实名）、打开组队大厅、
 * 按文字找视图。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RoomsTestBase {

    @Before
    public void startRooms() {
        AppTestSupport.startServer();
        // Resets the static room id before every test, so a room id set by an earlier test in the
        // same run is not seen.
        RoomData.setRoomId("");
        // 系统的份：房间页 bindService 时把服务的 Binder 交给它
        DobleRowRoomService service = Robolectric.buildService(DobleRowRoomService.class).create().get();
        // Registers the binder from onBind(null) for the service's ComponentName, so when the page
        // binds, Robolectric hands it this already-created instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DobleRowRoomService.class), service.onBind(null));
    }

    @After
    public void stopRooms() {
        AppTestSupport.stopServer();
    }

    /** 登录一个用户；verified 时用服务替身的测试助手把他标为已实名 */
    static int login(String phone, boolean verified) {
        // Every account logged in here gets the password abc12345; a test that later logs the same
        // number back in must use it.
        int id = AppTestSupport.login(phone, "abc12345");
        if (verified) {
            AppTestSupport.store().setRealName(id, "张三", "110101199001011234");
        }
        return id;
    }

    /** 以当前登录用户按房间页的请求（CreateRoom3）建一个王者荣耀房间，返回房间号 */
    static String createRoom(String title) {
        // Uses game id 107 and the given title, with the current user's token. Result carries the
        // room number, and optString returns an empty string instead of throwing when the field is
        // absent.
        JSONObject answer = AppTestSupport.call(cb -> Http.CreateRoom3(107, title, "0", "", 0, 0, "",
                Util.getUserToken(), 0, 5, "0", "0", "0", 0, 0, cb));
        return answer.optString("Result");
    }

    /** 首页“组队大厅”入口（HomePresenters.toDoubleRowListAc）打开的大厅，排好版 */
    static NewDoubleRowActivity openLobby() {
        NewDoubleRowActivity lobby = AppTestSupport.open(NewDoubleRowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDoubleRowActivity.class).putExtra("gameid", 107));
        // Lets pending work run once, then lays out the window so the lobby views have real sizes
        // before any text lookups.
        AppTestSupport.pump(1);
        layout(lobby.getWindow().getDecorView());
        return lobby;
    }

    static void layout(View root) {
        // Forces measure and layout at a fixed 1080x2200 pixel size, so lists lay out rows for
        // their visible positions and findText can reach them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
    }

    /** 显示着这段文字的 TextView，没有时 null */
    static TextView findText(View root, String text) {
        // contentEquals compares the CharSequence, so styled text still matches. isShown skips
        // hidden copies of the same text. The search is depth-first and returns the first match in
        // child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 页面上所有的列表 */
    static void lists(View root, java.util.List<RecyclerView> out) {
        // The recursion continues below a matching RecyclerView, so nested lists are collected as
        // well.
        if (root instanceof RecyclerView && root.isShown()) out.add((RecyclerView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) lists(((ViewGroup) root).getChildAt(i), out);
        }
    }

    /** 显示着这段文字的视图，需要时把页面上的列表往下翻；没有时 null */
    static View scrollTo(View root, String text) {
        View v = findText(root, text);
        java.util.List<RecyclerView> lists = new java.util.ArrayList<>();
        lists(root, lists);
        for (RecyclerView list : lists) {
            // Scrolls one position at a time and stops as soon as the text is found. Each step
            // re-lays out the whole window, because scrollToPosition only takes effect on the next
            // layout. For example, with a 3-item list, positions 0, 1 and 2 are tried before
            // moving to the next list. Lists with no adapter are skipped.
            for (int p = 0; v == null && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                layout(root.getRootView());
                v = findText(root, text);
            }
        }
        return v;
    }

    /** 像用户那样（等列表加载、需要时往下翻）点这段文字所在的列表行 */
    static void clickRowOf(View root, String text) {
        // A one-element array holds the lambda's last scrollTo result, since a lambda cannot
        // assign a local variable.
        View[] found = new View[1];
        AppTestSupport.waitFor(() -> (found[0] = scrollTo(root, text)) != null, 10);
        View v = found[0];
        if (v == null) throw new AssertionError("not shown: " + text);
        // The matched text is often a plain TextView inside a row, so this climbs to the first
        // ancestor that has a click listener, such as the row container.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        AppTestSupport.click(v);
    }

    /** 等页面上这个 TextView 显示出这段文字（最多 10 秒），返回它显示的文字 */
    static String waitText(android.app.Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        AppTestSupport.waitFor(() -> text.contentEquals(view.getText()), 10);
        // Whether or not the wait succeeded, this returns the text shown now, so the caller's
        // assertion shows what was actually displayed.
        return view.getText().toString();
    }

    /** 列表第 position 行显示出来的样子（由列表自己的 Adapter 建并绑定） */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        // The unchecked cast lets the adapter of unknown holder type be driven through the base
        // ViewHolder type. The row built here is a fresh holder that is not attached to the list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** 页面上（含子 Fragment 里）显示着的这种对话框（Fragment），等它出现（最多 10 秒） */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> cls) {
        AppTestSupport.waitFor(() -> find(activity.getSupportFragmentManager(), cls) != null, 10);
        // Looks the fragment up again because the result of waitFor is not kept.
        T found = find(activity.getSupportFragmentManager(), cls);
        if (found != null) return found;
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private static <T extends Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            // Requires the fragment to be added and to have a view, so fragments without a view
            // are skipped. The search only descends into child managers of added fragments.
            if (cls.isInstance(f) && f.isAdded() && f.getView() != null) return cls.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
