/*
 * Robolectric tests for the team lobby NewDoubleRowActivity and the screens reached from it. These
 * cover the room list, password rooms, search, quick match and the 组队 invite tab, as well as the
 * DoubleRowActivity3 / DoubleRowChatActivity room flow. Each test builds its state as several
 * accounts in turn, using login, createRoom and direct Http or Observable calls against the
 * in-process test server. It then drives the views and checks toasts, started intents and room
 * membership in AppTestSupport.store(). Two static helpers read rooms and members from the store.
 * goRoom and openChat repeat the room page's join request and open a chat screen. Some tests reach
 * into the store by reflection to plant messages or strip catalogue data before the screens load.
 */
package com.ixdador.platform.activity.doublerow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.double2.DoubleRowFragment;
import com.ixdador.platform.activity.doublerow.adapter.NewDoubleRowAdapter;
import com.ixdador.platform.activity.doublerow.dialog.CreatWZRoomPop;
import com.ixdador.platform.activity.doublerow.dialog.SelectWZRoomPop;
import com.ixdador.platform.activity.doublerow.dialog.DoubleRowScreenPop;
import com.ixdador.platform.activity.doublerow.dialog.ScreenRoomPop;
import com.ixdador.platform.activity.doublerow.presenter.DoubleRowHttpManager;
import com.ixdador.platform.activity.order.entity.RankingInentBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Util;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * 任务 33：在组队大厅找房间。
 */
public class NewDoubleRowActivityTest extends RoomsTestBase {

    /**
     * Scans the store's rooms and compares each id as a string. It returns null when none match.
     */
    private static JsonObject room(String id) {
        for (JsonObject room : AppTestSupport.store().rooms()) {
            if (room.get("id").getAsString().equals(id)) return room;
        }
        return null;
    }

    /**
     * Looks through the room's members array for a matching userid and returns on the first hit.
     * Because room returns null for an unknown id, passing such an id throws NullPointerException
     * here.
     */
    private static boolean isMember(String roomId, int userId) {
        for (JsonElement m : room(roomId).getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("userid").getAsInt() == userId) return true;
        }
        return false;
    }

    /**
     * 别人建的房间出现在大厅里（手机大小的窗口里一打开就看得到，不用在页里往下翻；标题栏在上面，两个房间的行都排得下），
     * 点它加入并打开语音房；房主写着他接单设置里的擅长位置
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void roomCreatedShowsInLobbyAndOpens() {
        // The qualifiers give a 360×780 dp xxhdpi phone window, so the visible-without-scrolling
        // checks run on a phone-sized screen.
        login("13800000330", true);
        createRoom("下午开黑");
        int owner = login("13800000331", true);
        // 房主在接单设置（AcceptSetActivity 的 UpdateSettingNew）里选了擅长位置“打野”
        String[] saved = new String[1];
        // The owner's position 打野 for game 107 is saved before the 上分车队 room is created. saved[0]
        // becomes the response, or "" on error, so the wait always ends.
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp("revision/UpdateSettingNew",
                new String[]{"UserID", "GameID", "Position", "Token"}, java.util.Arrays.asList(owner + "", "107", "打野", Util.getUserToken()))
                .subscribe(r -> saved[0] = r, e -> saved[0] = "");
        AppTestSupport.waitFor(() -> saved[0] != null, 10);
        String roomId = createRoom("上分车队");
        int me = login("13800000332", true);

        NewDoubleRowActivity lobby = openLobby();
        // getGlobalVisibleRect returns true only if part of the row's title is on screen. The room
        // must therefore be visible without scrolling, not merely present in the list.
        assertTrue(AppTestSupport.waitFor(() -> {
            TextView row = findText(lobby.getWindow().getDecorView(), "上分车队");
            return row != null && row.getGlobalVisibleRect(new Rect());
        }, 10));
        assertNotNull(findText(lobby.getWindow().getDecorView(), "下午开黑"));
        assertTrue(lobby.findViewById(R.id.ll_back).getGlobalVisibleRect(new Rect()));
        // 回到顶部、进房间的浮动按钮要往下翻过才显示
        assertFalse(lobby.findViewById(R.id.img_top).isShown() || lobby.findViewById(R.id.img_cread).isShown());
        clickRowOf(lobby.getWindow().getDecorView(), "上分车队");

        DoubleRowChatActivity2 room = (DoubleRowChatActivity2) AppTestSupport.openNext(lobby);
        // The click must both pass the room id to the voice room and add the current account to
        // the room's members in the store.
        assertEquals(roomId, room.getIntent().getStringExtra("roomId"));
        assertEquals("上分车队", waitText(room, R.id.tv_title, "上分车队"));
        assertTrue(isMember(roomId, me));
        assertEquals(roomId, ((TextView) room.findViewById(R.id.tv_id)).getText().toString());
        // The owner's nickname line shows the position saved through UpdateSettingNew above.
        assertEquals("打野", waitText(room, R.id.tv_fz_nick_name2, "打野"));
    }

    /** 双排房间列表页（double2.DoubleRowFragment）第一次显示（之前没被隐藏过）就列出建好的房间 */
    @Test
    public void plainRoomListShowsRoomsOnFirstShow() {
        login("13800000355", true);
        createRoom("一进来就看得到的房");
        login("13800000356", true);
        // A bare FragmentActivity hosts the fragment. commitNow adds it synchronously, so
        // requireView works on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DoubleRowFragment page = new DoubleRowFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView rooms = page.requireView().findViewById(R.id.recycleview);
        // Rows in this list prefix the title with 房间名:, so the search text includes it.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(rooms, "房间名:一进来就看得到的房") != null, 10));
    }

    /** 手机上（首页把页面按 750 px 的设计图缩放）一打开大厅：游戏页签并排，一整行房间就在列表里看得到 */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void phoneShowsGameTabsSideBySideAndARoomRow() {
        login("13800000343", true);
        createRoom("手机上的房");
        login("13800000344", true);
        // MainActivity is opened before the lobby so the lobby is measured after the home screen
        // has run, as in the real app path.
        AppTestSupport.open(com.ixdador.platform.activity.MainActivity.class, new android.content.Intent());
        NewDoubleRowActivity lobby = AppTestSupport.open(NewDoubleRowActivity.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), NewDoubleRowActivity.class).putExtra("gameid", 107));
        RecyclerView tabs = lobby.findViewById(R.id.recyclerView);     // 翻页上面的游戏页签
        assertTrue(tabs.getChildCount() > 1);
        // Equal tops mean the first two tabs share one row. A right edge within the RecyclerView's
        // width means the second tab is not cut off.
        assertEquals(tabs.getChildAt(0).getTop(), tabs.getChildAt(1).getTop());
        assertTrue(tabs.getChildAt(1).getRight() <= tabs.getWidth());
        assertTrue(AppTestSupport.waitFor(() -> findText(lobby.getWindow().getDecorView(), "手机上的房") != null, 10));
        View row = AppTestSupport.rowOf(findText(lobby.getWindow().getDecorView(), "手机上的房"));
        Rect shown = new Rect();
        ((View) row.getParent()).getGlobalVisibleRect(shown);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The row's top and bottom in window coordinates must both lie inside its parent's visible
        // rect. For example, with the rect spanning 200–900 and a row at 250 with height 120, the
        // row ends at 370 and is fully in view.
        assertTrue(at[1] >= shown.top && at[1] + row.getHeight() <= shown.bottom);
    }

    /** 双排房间页（DoubleRowActivity3，由 Intent 打开）列出建好的房间；“筛选”里选了段位，只剩这个段位的房间 */
    @Test
    public void roomPageListsRoomsAndItsFilterPicksATier() {
        login("13800000345", true);
        createRoom("段位不限的房");
        // The owner's saved position 上单 matches the bean's doublerowpos "0" below, so the owner's
        // room passes the page's position check.
        int owner = login("13800000346", true);
        // 房主在接单设置里选了擅长位置“上单”（房间页带来的 pos 0：筛选后只列房主擅长它的房间）
        String[] saved = new String[1];
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp("revision/UpdateSettingNew",
                new String[]{"UserID", "GameID", "Position", "Token"}, java.util.Arrays.asList(owner + "", "107", "上单", Util.getUserToken()))
                .subscribe(r -> saved[0] = r, e -> saved[0] = "");
        AppTestSupport.waitFor(() -> saved[0] != null, 10);
        // The second room is created after the position is saved, with different arguments from
        // createRoom. The filter later keeps it and drops the first room.
        String golden = AppTestSupport.call(cb -> Http.CreateRoom3(107, "黄金车队", "0", "", 2, 0, "", Util.getUserToken(), 0, 5, "0", "2", "0", 0, 0, cb)).optString("Result");
        int me = login("13800000347", true);
        String sn = AppTestSupport.publishOrder("王者荣耀 黄金到铂金", "107-1-101", 20);   // 我带着这一单（角色甲）进房间
        // The bean carries the order's serial, zone, position and area into DoubleRowActivity3
        // through the DOUBLEROWBEAN extra, in the same way the order flow opens the page.
        RankingInentBean bean = new RankingInentBean();
        bean.setSerialNo(sn);
        bean.setZoneServerID("107-1-101");
        bean.setDoublerowpos("0");
        bean.setDoublerowarea("1,3");
        DoubleRowActivity3 page = AppTestSupport.open(DoubleRowActivity3.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), DoubleRowActivity3.class).putExtra("DOUBLEROWBEAN", bean));
        View root = page.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(root, "黄金车队") != null, 10));
        assertNotNull(scrollTo(root, "段位不限的房"));
        // 快速加入（QuicklyJoin）：订单的段位 1 没有房间，提示没有可加入的（不把我放进别的段位的房）
        AppTestSupport.click(page.findViewById(R.id.tv_goto));
        // Quick join must answer with the 没有可加入双排！ hint in a MyDialogHint, instead of opening a
        // room.
        assertNotNull(findText(shown(page, com.ixdador.platform.view.dialog.MyDialogHint.class).requireView(), "没有可加入双排！"));

        AppTestSupport.click(page.findViewById(R.id.tv_right));
        // peekNextStartedActivity captures the filter request without consuming it. The same
        // intent is handed back to receiveResult later.
        android.content.Intent ask = shadowOf(page).peekNextStartedActivity();
        DoubleRowFilterActivity6 filter = (DoubleRowFilterActivity6) AppTestSupport.openNext(page);
        ((Spinner) filter.findViewById(R.id.sp_segment)).setSelection(2);   // 荣耀黄金
        AppTestSupport.click(filter.findViewById(R.id.tv_sure));
        // Robolectric does not route a result between activities by itself. The filter's result
        // code and data are delivered to the room page by hand.
        shadowOf(page).receiveResult(ask, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        AppTestSupport.pump(1);
        assertNotNull(scrollTo(root, "黄金车队"));
        assertNull(scrollTo(root, "段位不限的房"));

        // 点这一行进这个房间（GoRoom）：打开双排房间，房间里有我
        clickRowOf(root, "黄金车队");
        // The chat screen starts only after the GoRoom reply arrives, so the test waits for a
        // started intent before openNext.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null, 10));
        DoubleRowChatActivity chat = (DoubleRowChatActivity) AppTestSupport.openNext(page);
        assertEquals(golden, chat.getIntent().getStringExtra("RoomNo"));
        assertTrue(isMember(golden, me));
        assertEquals("黄金车队", waitText(chat, R.id.tv_title, "黄金车队"));
        // 房间的两个成员（房主和我）一打开都在窗口里，第二行不被截掉
        RecyclerView members = chat.findViewById(R.id.recycleviewInfo);
        assertTrue(AppTestSupport.waitFor(() -> members.getChildCount() == 2, 10));
        Rect second = new Rect();
        // The visible rect must be non-empty and as tall as the view, so the second member row is
        // neither hidden nor clipped.
        assertTrue(members.getChildAt(1).getGlobalVisibleRect(second) && second.height() == members.getChildAt(1).getHeight());
        // 发一句话（SendMsg）：它出现在房间的消息里
        ((EditText) chat.findViewById(R.id.et_message)).setText("来 上分 100%");
        AppTestSupport.click(chat.findViewById(R.id.tv_send));
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(chat.getWindow().getDecorView(), "来 上分 100%") != null, 10));
        // 我这一行的“发送角色名”：发进房间的是订单的角色名，不是带账号密码的 Actors
        for (int i = 0; i < members.getChildCount(); i++) {
            // Every member row that has a tv_send_name button is clicked. The role name of the
            // order the current account joined with must then appear in the chat.
            if (members.getChildAt(i).findViewById(R.id.tv_send_name) != null) AppTestSupport.click(members.getChildAt(i).findViewById(R.id.tv_send_name));
        }
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(chat.getWindow().getDecorView(), "角色甲") != null, 10));
    }

    /** 以当前登录用户按双排房间页的请求（GoRoom）带着订单号、擅长位置和段位进房间 */
    private static void goRoom(String roomNo, String serialNo) {
        // The holder stores either the reply or the error, so the wait ends on both. The outcome
        // is not checked, and callers assert membership themselves.
        Object[] answer = new Object[1];
        // The fixed arguments are the same position "0" and area "1,3" used by the bean in the
        // room page test.
        com.ixdador.platform.http.Observable.getInstance().GoRoom(roomNo, serialNo, "0", "1,3", "1")
                .subscribe(r -> answer[0] = r, e -> answer[0] = e);
        AppTestSupport.waitFor(() -> answer[0] != null, 10);
    }

    private static DoubleRowChatActivity openChat(String roomNo) {
        // The chat screen is opened directly with only the RoomNo extra.
        return AppTestSupport.open(DoubleRowChatActivity.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), DoubleRowChatActivity.class).putExtra("RoomNo", roomNo));
    }

    /** 双排房间里有人加入、紧接着说了话（两条在同一批新消息里）：成员列表照样刷新出他 */
    @Test
    public void joinFollowedByChatInOneBatchRefreshesMembers() {
        login("13800000357", true);
        String roomNo = createRoom("进人就说话");
        DoubleRowChatActivity chat = openChat(roomNo);
        RecyclerView members = chat.findViewById(R.id.recycleviewInfo);
        assertTrue(AppTestSupport.waitFor(() -> members.getAdapter().getItemCount() == 1, 10));
        // After the owner's row appears, one extra pump lets the first load settle, so the later
        // join is seen as a new batch.
        AppTestSupport.pump(1);

        login("13800000358", true);
        // The second account joins and speaks back to back, so both records sit in the same batch
        // of new messages.
        goRoom(roomNo, "");
        com.ixdador.platform.activity.doublerow.entity.Message said = new com.ixdador.platform.activity.doublerow.entity.Message();
        said.Type = "3";
        said.RoomNo = roomNo;
        said.Msg = "来了";
        Object[] sent = new Object[1];
        com.ixdador.platform.http.Observable.getInstance().SendMsg(said).subscribe(r -> sent[0] = r, e -> sent[0] = e);
        AppTestSupport.waitFor(() -> sent[0] != null, 10);
        // The test switches back to the owner before waiting, so the open screen keeps loading as
        // the owner.
        login("13800000357", true);
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(chat.getWindow().getDecorView(), "来了") != null, 20));
        assertTrue(AppTestSupport.waitFor(() -> members.getAdapter().getItemCount() == 2, 10));
    }

    /** 点房间里“快速加入”的提示去一个满员的房间：先退出了本房间、加入被拒，提示满员并关上本房间的页面 */
    @Test
    public void quickJoinRefusedAfterLeavingClosesTheRoom() {
        login("13800000359", true);
        // The room is built so that one extra member fills it. The later quick join is then
        // refused with the full-room toast.
        String full = AppTestSupport.call(cb -> Http.CreateRoom3(107, "满员车队", "0", "", 0, 0, "",
                Util.getUserToken(), 0, 2, "0", "0", "0", 0, 0, cb)).optString("Result");
        login("13800000360", true);
        goRoom(full, "");
        login("13800000361", true);
        String mine = createRoom("我的车队");
        int me = login("13800000362", true);
        // The current account joins its own room with serial SN0001 before the tip arrives.
        goRoom(mine, "SN0001");
        // 服务器在本房间发来的提示（类型 5：“文字|可加入的房间号”）
        JsonObject tip = new JsonObject();
        tip.addProperty("id", 1);
        tip.addProperty("userid", 0);
        tip.addProperty("nickname", "");
        tip.addProperty("msg", "发现同段位双排房间，快速加入|" + full);
        tip.addProperty("type", 5);
        tip.addProperty("senddate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT)
                .format(new java.util.Date(System.currentTimeMillis() + 2000)));
        // The store's records method is called by reflection to get the room's live message list.
        // The tip is appended there, without any HTTP request.
        java.util.List<JsonObject> messages = ReflectionHelpers.callInstanceMethod(AppTestSupport.store(), "records",
                ReflectionHelpers.ClassParameter.from(String.class, "roomMessages"),
                ReflectionHelpers.ClassParameter.from(int.class, Integer.parseInt(mine)));
        messages.add(tip);

        DoubleRowChatActivity chat = openChat(mine);
        RecyclerView members = chat.findViewById(R.id.recycleviewInfo);
        assertTrue(AppTestSupport.waitFor(() -> members.getAdapter().getItemCount() == 2, 10));
        View[] shownTip = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> (shownTip[0] = scrollTo(chat.getWindow().getDecorView(), "发现同段位双排房间，快速加入")) != null, 10));
        AppTestSupport.click(shownTip[0]);
        // Confirming the hint makes the screen leave the current room and then try to join the
        // full one.
        AppTestSupport.click(shown(chat, com.ixdador.platform.view.dialog.MyDialogHint.class).requireView().findViewById(R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(() -> "人数已满，无法加入双排！".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertTrue(chat.isFinishing());
        // The leave must not be reported as being removed. Membership of the own room must also be
        // gone, which shows the leave happened before the refused join.
        assertFalse(ShadowToast.showedToast("您已被请离双排"));
        assertFalse(isMember(mine, me));
    }

    /** 上了锁的房间先要密码：错的被拒（不进房间），对的进房间 */
    @Test
    public void lockedRoomNeedsItsPassword() {
        login("13800000333", true);
        String roomId = createRoom("带密码的房");
        // The room's stamp is read from the store and passed to ModifyChatRoom3, which sets
        // password 2468.
        long stamp = room(roomId).get("stamp").getAsLong();
        // 房主在房间设置里设 4 位密码（房间页的 ModifyChatRoom 调用方式）
        AppTestSupport.call(cb -> Http.ModifyChatRoom3(107, Integer.parseInt(roomId), "带密码的房", 2468, "", -1, "",
                stamp, -1, "", Util.getUserToken(), 0, "", "", "", 0, 0, cb));
        int me = login("13800000334", true);

        NewDoubleRowActivity lobby = openLobby();
        clickRowOf(lobby.getWindow().getDecorView(), "带密码的房");
        // Clicking a locked room opens DoubleRowPwdActivity instead of the voice room.
        DoubleRowPwdActivity pwd = (DoubleRowPwdActivity) AppTestSupport.openNext(lobby);

        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("1357");
        AppTestSupport.click(pwd.findViewById(R.id.tv_sure));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(isMember(roomId, me));
        // getNextStartedActivity consumes the intent, so null here means the wrong password
        // started nothing.
        assertNull(shadowOf(pwd).getNextStartedActivity());

        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("2468");
        AppTestSupport.click(pwd.findViewById(R.id.tv_sure));
        assertTrue(isMember(roomId, me));
        // This second call sees only the intent started after the correct password, which must be
        // the voice room.
        assertEquals(DoubleRowChatActivity2.class.getName(),
                shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
    }

    /** 组队大厅的加入房间请求（DoubleRowHttpManager.GoChatRoom，doubleRoomTwo/GoChatRoom）带着密码进上锁的房间：我成了成员 */
    @Test
    public void lobbyJoinRequestEntersALockedRoomWithItsPassword() {
        login("13800000352", true);
        String roomId = createRoom("锁着的车队");
        long stamp = room(roomId).get("stamp").getAsLong();
        AppTestSupport.call(cb -> Http.ModifyChatRoom3(107, Integer.parseInt(roomId), "锁着的车队", 2468, "", -1, "",
                stamp, -1, "", Util.getUserToken(), 0, "", "", "", 0, 0, cb));
        int me = login("13800000353", true);

        String[] answer = new String[1];
        // GoChatRoom gets the room's stamp as a string and the password as its last argument. The
        // listener's "" on error still ends the wait.
        new DoubleRowHttpManager(new ResultListener() {
            @Override
            public void complete(String path, String body) {
                answer[0] = body;
            }

            @Override
            public void error(String path) {
                answer[0] = "";
            }
        }, new CompositeDisposable()).GoChatRoom(0, Integer.parseInt(roomId), 0, room(roomId).get("stamp").getAsString(),
                "", "", "android", "2468");
        assertTrue(AppTestSupport.waitFor(() -> answer[0] != null, 10));
        assertTrue(isMember(roomId, me));
    }

    /** 搜索房间号：只列出这个房间 */
    @Test
    public void searchByRoomNumberListsOnlyThatRoom() {
        login("13800000335", true);
        createRoom("甲房");
        login("13800000336", true);
        String roomId = createRoom("乙房");
        login("13800000337", true);

        NewDoubleRowActivity lobby = openLobby();
        // rl_search opens NewDoubleRowSearchActivity. Only the text is set below; no button is
        // pressed before results are awaited.
        AppTestSupport.click(lobby.findViewById(R.id.rl_search));
        NewDoubleRowSearchActivity search = (NewDoubleRowSearchActivity) AppTestSupport.openNext(lobby);
        ((EditText) search.findViewById(R.id.edit_1)).setText(roomId);
        AppTestSupport.waitFor(() -> scrollTo(search.getWindow().getDecorView(), "乙房") != null, 10);
        assertNotNull(findText(search.getWindow().getDecorView(), "乙房"));

        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The adapter's backing list must hold exactly one room, not just show one on screen.
        assertEquals(1, ((NewDoubleRowAdapter) list.getAdapter()).getLists().size());
        assertNull(findText(search.getWindow().getDecorView(), "甲房"));
    }

    /** 一键匹配：区服不限，匹配到同游戏里有空位的房间，“加入房间”进去 */
    @Test
    public void quickMatchJoinsAnOpenRoom() {
        login("13800000338", true);
        String roomId = createRoom("快来上分");
        int me = login("13800000339", true);

        NewDoubleRowActivity lobby = openLobby();
        AppTestSupport.click(lobby.findViewById(R.id.iv_screen));
        MatchDoubleRowActivity match = (MatchDoubleRowActivity) AppTestSupport.openNext(lobby);
        // Confirming the zone pop without picking anything must set tv_zone to 不限.
        AppTestSupport.click(match.findViewById(R.id.rl_zone));
        AppTestSupport.click(shown(match, DoubleRowScreenPop.class)
                .requireView().findViewById(R.id.tv_sure));
        assertEquals("不限", ((TextView) match.findViewById(R.id.tv_zone)).getText().toString());

        AppTestSupport.click(match.findViewById(R.id.bt_match));
        // The match result dialog is awaited by its bt_1 button, because the latest dialog can be
        // some other one until the match reply arrives.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_1) != null, 10);
        Dialog result = ShadowDialog.getLatestDialog();
        TextView join = result.findViewById(R.id.bt_1);
        assertEquals("加入房间", join.getText().toString());
        AppTestSupport.click(join);
        // Joining starts the voice room with the matched room's id and adds this account to its
        // members.
        assertEquals(roomId, shadowOf(match).getNextStartedActivity().getStringExtra("roomId"));
        assertTrue(isMember(roomId, me));
    }

    /** 匹配到房间后“拒绝”：匹配页回到可改条件的样子，游戏和区服又能点选 */
    @Test
    public void rejectedMatchLetsTheFilterBeChangedAgain() {
        login("13800000350", true);
        createRoom("快来上分");
        login("13800000351", true);
        NewDoubleRowActivity lobby = openLobby();
        AppTestSupport.click(lobby.findViewById(R.id.iv_screen));
        MatchDoubleRowActivity match = (MatchDoubleRowActivity) AppTestSupport.openNext(lobby);
        AppTestSupport.click(match.findViewById(R.id.rl_zone));
        AppTestSupport.click(shown(match, DoubleRowScreenPop.class).requireView().findViewById(R.id.tv_sure));
        AppTestSupport.click(match.findViewById(R.id.bt_match));
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_2) != null, 10);
        TextView reject = ShadowDialog.getLatestDialog().findViewById(R.id.bt_2);
        assertEquals("拒绝", reject.getText().toString());
        AppTestSupport.click(reject);
        // After rejecting, the button text returns to 立即匹配 and the game and zone pickers are
        // visible again.
        assertEquals("立即匹配", ((TextView) match.findViewById(R.id.bt_match)).getText().toString());
        assertEquals(View.VISIBLE, match.findViewById(R.id.ll_game).getVisibility());
        assertEquals(View.VISIBLE, match.findViewById(R.id.tv_zone).getVisibility());
    }

    /** “组队”页签：打开它，发一个组队贴（房间号、区服段位要求），贴子列在组队列表里 */
    @Test
    public void teamTabPostsAnInvite() {
        login("13800000340", true);
        NewDoubleRowActivity lobby = openLobby();
        AppTestSupport.click(lobby.findViewById(R.id.txt2));
        // The tab's content is laid out before but_im is clicked, so its views have been measured.
        layout(lobby.getWindow().getDecorView());
        AppTestSupport.click(lobby.findViewById(R.id.but_im));

        CreatWZRoomPop pop = shown(lobby, CreatWZRoomPop.class);
        ((EditText) pop.requireView().findViewById(R.id.et3)).setText("8866");
        // linealayout3 opens SelectWZRoomPop. Rows there are clicked by their text inside the
        // dialog's decor view.
        AppTestSupport.click(pop.requireView().findViewById(R.id.linealayout3));
        SelectWZRoomPop select = shown(lobby, SelectWZRoomPop.class);
        View content = select.getDialog().getWindow().getDecorView();
        clickRowOf(content, "QQ");
        clickRowOf(content, "黄金");
        clickRowOf(content, "来个游走");
        // In both pops tv_reset is the button that submits the choice: first the selection, then
        // the whole post.
        AppTestSupport.click(select.requireView().findViewById(R.id.tv_reset));
        AppTestSupport.click(pop.requireView().findViewById(R.id.tv_reset));

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The post title joins server, segment, 以下 and requirement. QQ plus 黄金 plus 来个游走 gives
        // QQ黄金以下来个游走.
        AppTestSupport.waitFor(() -> scrollTo(lobby.getWindow().getDecorView(), "QQ黄金以下来个游走") != null, 10);
        assertNotNull(findText(lobby.getWindow().getDecorView(), "QQ黄金以下来个游走"));
    }

    /**
     * 服务器给的组队条件里第一项没有段位表：“组队”页签的筛选弹窗重置、确定照常（段位只有“不限”）并关上；
     * 发组队贴时只选了区服和要求，点确定提示先选段位，不闪退
     */
    @Test
    public void teamTabDialogsWorkWithoutASegmentList() {
        // The catalogue is read by reflection. DictList is removed from the first
        // teamInviteFilters entry before login and opening the lobby, so the screens load the
        // stripped data.
        JsonObject catalogue = ReflectionHelpers.getField(AppTestSupport.store(), "catalogue");
        catalogue.getAsJsonArray("teamInviteFilters").get(0).getAsJsonObject().remove("DictList");
        login("13800000354", true);
        NewDoubleRowActivity lobby = openLobby();
        AppTestSupport.click(lobby.findViewById(R.id.txt2));
        layout(lobby.getWindow().getDecorView());

        AppTestSupport.click(lobby.findViewById(R.id.txt_sx));
        ScreenRoomPop screen = shown(lobby, ScreenRoomPop.class);
        RecyclerView options = screen.requireView().findViewById(R.id.recycleview);
        // The option list gets its adapter only after loading, so reset and confirm wait until it
        // exists.
        assertTrue(AppTestSupport.waitFor(() -> options.getAdapter() != null, 10));
        AppTestSupport.click(screen.requireView().findViewById(R.id.tv_reset));
        AppTestSupport.click(screen.requireView().findViewById(R.id.tv_sure));
        AppTestSupport.pump(1);
        // isAdded false after a pump means confirming closed the filter pop.
        assertFalse(screen.isAdded());

        AppTestSupport.click(lobby.findViewById(R.id.but_im));
        CreatWZRoomPop pop = shown(lobby, CreatWZRoomPop.class);
        AppTestSupport.click(pop.requireView().findViewById(R.id.linealayout3));
        SelectWZRoomPop select = shown(lobby, SelectWZRoomPop.class);
        View content = select.getDialog().getWindow().getDecorView();
        clickRowOf(content, "QQ");
        // No segment row is clicked, so submitting the selection must stop with 请选择段位 rather than
        // crash on the missing list.
        clickRowOf(content, "来个游走");
        AppTestSupport.click(select.requireView().findViewById(R.id.tv_reset));
        assertEquals("请选择段位", ShadowToast.getTextOfLatestToast());
    }

    /** 别人的组队贴在我这里带“查看组队房间号”，我还能发自己的贴，“取消组队”关掉的是我自己的 */
    @Test
    public void secondUserSeesOthersInviteAndPostsAndCancelsHisOwn() {
        int first = login("13800000341", true);
        String[] posted = new String[1];
        // The first account posts an invite with room 7755 and LevelLimit "0" straight through the
        // API, without going through the lobby UI.
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp("doubleRoomTwo/CreateRoomTeamInvite",
                new String[]{"Id", "UserID", "RoomNum", "Title", "LevelLimit", "Token"},
                java.util.Arrays.asList("0", first + "", "7755", "先到的车队", "0", Util.getUserToken()))
                .subscribe(r -> posted[0] = r, e -> posted[0] = "");
        AppTestSupport.waitFor(() -> posted[0] != null, 10);
        login("13800000342", true);
        NewDoubleRowActivity lobby = openLobby();
        AppTestSupport.click(lobby.findViewById(R.id.txt2));
        layout(lobby.getWindow().getDecorView());

        AppTestSupport.waitFor(() -> scrollTo(lobby.getWindow().getDecorView(), "先到的车队") != null, 10);
        View row = AppTestSupport.rowOf(findText(lobby.getWindow().getDecorView(), "先到的车队"));
        // Another user's invite row hides txt_title2 and offers 查看组队房间号 instead.
        assertEquals(View.GONE, row.findViewById(R.id.txt_title2).getVisibility());
        AppTestSupport.click(findText(row, "查看组队房间号"));
        com.ixdador.platform.view.newdialog.ConfirmationDialog number =
                shown(lobby, com.ixdador.platform.view.newdialog.ConfirmationDialog.class);
        // The confirmation dialog shows the invite's room number 7755.
        assertEquals("7755", ((TextView) number.requireView().findViewById(R.id.txt_content)).getText().toString());
        number.dismiss();

        // 我自己发一个：打开的是发贴弹窗，不是“正在组队中”
        AppTestSupport.click(lobby.findViewById(R.id.but_im));
        CreatWZRoomPop pop = shown(lobby, CreatWZRoomPop.class);
        ((EditText) pop.requireView().findViewById(R.id.et3)).setText("8866");
        AppTestSupport.click(pop.requireView().findViewById(R.id.linealayout3));
        View content = shown(lobby, SelectWZRoomPop.class).getDialog().getWindow().getDecorView();
        clickRowOf(content, "QQ");
        clickRowOf(content, "黄金");
        clickRowOf(content, "来个游走");
        AppTestSupport.click(shown(lobby, SelectWZRoomPop.class).requireView().findViewById(R.id.tv_reset));
        AppTestSupport.click(pop.requireView().findViewById(R.id.tv_reset));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The dialog shown after a successful post is dismissed, and the pumps let the list
        // refresh before but_im is clicked again.
        shown(lobby, com.ixdador.platform.view.newdialog.ConfirmationDialog.class).dismiss();
        AppTestSupport.pump(2);

        // 再点：提示正在组队中，取消组队关掉我的贴，别人的还在
        AppTestSupport.click(lobby.findViewById(R.id.but_im));
        com.ixdador.platform.view.newdialog.ConfirmationDialog busy =
                shown(lobby, com.ixdador.platform.view.newdialog.ConfirmationDialog.class);
        // With the current account's own post live, but_im opens the busy notice instead of the
        // post pop.
        assertEquals("目前正在组队中，重新组队将会中断当前的组队贴哦",
                ((TextView) busy.requireView().findViewById(R.id.txt_content)).getText().toString());
        AppTestSupport.pump(1);
        // tv_cancel in the busy dialog closes only this account's post. The other user's 先到的车队
        // must still be listed afterwards.
        AppTestSupport.click(busy.requireView().findViewById(R.id.tv_cancel));
        assertEquals("关闭房间成功", ShadowToast.getTextOfLatestToast());
        AppTestSupport.pump(2);
        assertNull(scrollTo(lobby.getWindow().getDecorView(), "QQ黄金以下来个游走"));
        assertNotNull(scrollTo(lobby.getWindow().getDecorView(), "先到的车队"));
    }

    /** 代练等级不够看别人的组队房间号：提示等级不够，加载框也关掉，不挡住页面 */
    @Test
    public void tooLowLevelForInviteClosesTheLoading() {
        int first = login("13800000346", true);
        String[] posted = new String[1];
        // This invite sets LevelLimit "3", which the new second account must not meet.
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp("doubleRoomTwo/CreateRoomTeamInvite",
                new String[]{"Id", "UserID", "RoomNum", "Title", "LevelLimit", "Token"},
                java.util.Arrays.asList("0", first + "", "7756", "高手车队", "3", Util.getUserToken()))
                .subscribe(r -> posted[0] = r, e -> posted[0] = "");
        AppTestSupport.waitFor(() -> posted[0] != null, 10);
        login("13800000347", true);     // 新号：初级代练
        NewDoubleRowActivity lobby = openLobby();
        AppTestSupport.click(lobby.findViewById(R.id.txt2));
        layout(lobby.getWindow().getDecorView());
        AppTestSupport.waitFor(() -> scrollTo(lobby.getWindow().getDecorView(), "高手车队") != null, 10);
        AppTestSupport.click(findText(AppTestSupport.rowOf(findText(lobby.getWindow().getDecorView(), "高手车队")), "查看组队房间号"));
        AppTestSupport.pump(1);
        // The level refusal is shown as a toast after one pump.
        assertEquals("代练等级不够无法查看", ShadowToast.getTextOfLatestToast());
        for (androidx.fragment.app.Fragment f : lobby.getSupportFragmentManager().getFragments()) {
            // getChildFragmentManager throws on a fragment that is not attached, so only added
            // fragments are asked for the LoadingDiaLog tag. None may still hold it.
            assertNull(f.isAdded() ? f.getChildFragmentManager().findFragmentByTag("LoadingDiaLog") : null);
        }
    }
}
