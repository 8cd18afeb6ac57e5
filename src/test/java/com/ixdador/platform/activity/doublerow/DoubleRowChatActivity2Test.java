/*
 * End-to-end Robolectric tests for the voice room screen DoubleRowChatActivity2 and the room order
 * list it opens, run against the in-process test server whose records AppTestSupport.store()
 * exposes. Each test switches accounts with login (or MoneyTestSupport.readyUser) before it seeds
 * data through Http calls. It then reaches the room by clicking through the lobby or by opening
 * the activity with an Intent. Finally it checks views, toasts and the store's rooms and accounts.
 * The order of calls matters because requests and screens act as whichever account was switched to
 * last.
 */
package com.ixdador.platform.activity.doublerow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.dialog.ChartShowSettingNewPop;
import com.ixdador.platform.activity.doublerow.dialog.GiftDialog;
import com.ixdador.platform.server.ApiServer;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * 任务 34：在语音房里（建房、进房、发消息）。
 */
public class DoubleRowChatActivity2Test extends RoomsTestBase {

    /**
     * 在大厅点“创建房间”，填房名建房，进房后发一条消息，消息显示在聊天区（自己的一侧）；
     * 接着点“角色”：列出我接的订单的角色名（不是带账号密码的 Actors），点“发送”把它发进房间
     */
    @Test
    public void messageSentInRoomShows() {
        // The order is published by one account and accepted by another. The room later belongs to
        // that second account (the store's userid is checked against me). Its accepted order is
        // what supplies the role name in the 角色 list.
        login("13800000348", false);
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 20);
        int me = com.ixdador.platform.MoneyTestSupport.readyUser("13800000341", 20);
        // LevelOrderAccept must return Result "1" here. If the accept failed, the role list opened
        // later would have no order to show, and row 0 of recycleview_js would not exist.
        assertEquals("1", AppTestSupport.call(cb -> com.ixdador.platform.http.Http.LevelOrderAccept(sn, "",
                com.ixdador.platform.MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb)).optString("Result"));
        NewDoubleRowActivity lobby = openLobby();
        AppTestSupport.click(lobby.findViewById(R.id.iv_go));
        // openNext returns the activity started by the last click. The cast fails with
        // ClassCastException if the lobby started some other screen.
        DoubleRowChatActivity2 room = (DoubleRowChatActivity2) AppTestSupport.openNext(lobby);

        // Opening a new room shows the ChartShowSettingNewPop create dialog first. requireView
        // throws if that dialog fragment has no view yet.
        View pop = shown(room, ChartShowSettingNewPop.class).requireView();
        ((EditText) pop.findViewById(R.id.et_room_name)).setText("周末开黑");
        AppTestSupport.click(pop.findViewById(R.id.tv_sure));
        // waitText polls the title until it reaches the expected text. Only then is the room known
        // to be created, so the store checks that follow can read it.
        assertEquals("周末开黑", waitText(room, R.id.tv_title, "周末开黑"));
        // Exactly one room may exist, which proves one confirm created one room. It must carry the
        // typed title and the accepting user's id.
        List<JsonObject> rooms = AppTestSupport.store().rooms();
        assertEquals(1, rooms.size());
        assertEquals("周末开黑", rooms.get(0).get("title").getAsString());
        assertEquals(me, rooms.get(0).get("userid").getAsInt());

        AppTestSupport.click(room.findViewById(R.id.room_text_msg));
        // The send box is the newest Dialog, so it is taken from ShadowDialog right after the
        // click that opened it.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("来个打野");
        AppTestSupport.click(input.findViewById(R.id.tv_send));

        RecyclerView messages = room.findViewById(R.id.rcycleview);
        // The position passed is itemCount - 1, so the row read is the newest message. With 5
        // items, for example, position 4 is checked.
        View last = row(messages, messages.getAdapter().getItemCount() - 1);
        assertEquals("来个打野", ((TextView) last.findViewById(R.id.tv_content_right)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.ll_bg_right).getVisibility());
        // 行里只显示自己一侧的文字气泡：角色名的“复制”和别人一侧的“内容”都藏在收起的容器里
        for (int id : new int[]{R.id.tv_copy_rigt, R.id.tv_copy, R.id.tv_content}) {
            // The inner loop climbs from each view toward the row while the current view is
            // VISIBLE. It stops at the first hidden ancestor.
            View v = last.findViewById(id);
            while (v != last && v.getVisibility() == View.VISIBLE) v = (View) v.getParent();
            // Reaching the row itself would mean the view and all its parents inside the row are
            // visible. The assertion therefore proves each of the three views sits under a hidden
            // container, or is hidden itself.
            assertTrue(v != last);
        }

        AppTestSupport.click(room.findViewById(R.id.ll_js));
        // A one-element array lets the lambda below store the popup it finds, since locals
        // captured by a lambda must be effectively final.
        android.widget.PopupWindow[] pop2 = new android.widget.PopupWindow[1];
        // The latest PopupWindow is taken from the application shadow and accepted only once it
        // contains recycleview_js. This skips any other popup that might be newest. waitFor gives
        // up after its limit of 10 and returns false.
        assertTrue(AppTestSupport.waitFor(() -> (pop2[0] = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment
                .getApplication()).getLatestPopupWindow()) != null && pop2[0].getContentView().findViewById(R.id.recycleview_js) != null, 10));
        View roles = pop2[0].getContentView();
        // “您没有符合…的订单哦”在藏起的 ll_zero 里，不和角色列表一起显示
        assertEquals(View.GONE, roles.findViewById(R.id.ll_zero).getVisibility());
        // tv_game2 is a direct child of ll_zero, so the no-orders text is hidden by the GONE check
        // on its container.
        assertEquals(roles.findViewById(R.id.ll_zero), roles.findViewById(R.id.tv_game2).getParent());
        View role = row(roles.findViewById(R.id.recycleview_js), 0);
        assertEquals("角色甲", ((TextView) role.findViewById(R.id.tv_name2)).getText().toString());
        // The row's tv_send posts the role name. The message list's newest row must then show it
        // in tv_js_name_rigt, the sender's own side.
        AppTestSupport.click(role.findViewById(R.id.tv_send));
        View sent = row(messages, messages.getAdapter().getItemCount() - 1);
        assertEquals("角色甲", ((TextView) sent.findViewById(R.id.tv_js_name_rigt)).getText().toString());
    }

    /** 未实名的用户进不了语音房：提示实名，取消就离开，房间也没建 */
    @Test
    public void unverifiedUserIsStoppedAtRealNameGate() {
        login("13800000342", false);
        NewDoubleRowActivity lobby = openLobby();
        AppTestSupport.click(lobby.findViewById(R.id.iv_go));
        DoubleRowChatActivity2 room = (DoubleRowChatActivity2) AppTestSupport.openNext(lobby);

        View hint = shown(room, MyDialogHint.class).requireView();
        AppTestSupport.click(hint.findViewById(R.id.tv_cancel));
        // Cancelling the hint must finish the room. The store must still hold no rooms, so no
        // create request was sent before the gate.
        assertTrue(room.isFinishing());
        assertTrue(AppTestSupport.store().rooms().isEmpty());
    }

    /** 没有钻石送不了礼：服务器的提示显示出来，收礼人的魅力不变 */
    @Test
    public void giftWithoutDiamondsIsRefused() {
        // The owner's id is kept so the test can check later that the gift never reached this
        // account.
        int owner = login("13800000343", true);
        createRoom("送礼房");
        login("13800000344", true);
        NewDoubleRowActivity lobby = openLobby();
        clickRowOf(lobby.getWindow().getDecorView(), "送礼房");
        DoubleRowChatActivity2 room = (DoubleRowChatActivity2) AppTestSupport.openNext(lobby);
        waitText(room, R.id.tv_title, "送礼房");

        AppTestSupport.click(room.findViewById(R.id.iv_gift));
        // The gift dialog is shown as a GiftDialog fragment. tv_all_choose picks the recipients
        // before tv_send.
        View dialog = shown(room, GiftDialog.class).requireView();
        AppTestSupport.click(dialog.findViewById(R.id.tv_all_choose));
        AppTestSupport.click(dialog.findViewById(R.id.tv_send));
        assertEquals("钻石余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // The toast text comes from the server's refusal. No Charm field on the owner's account
        // means no gift was recorded at all.
        assertFalse(AppTestSupport.store().account(owner).has("Charm"));
    }

    /** 回复到来前连点两下“送出”：礼物只送一次，钻石只扣一次 */
    @Test
    public void doubleTapOnSendGivesTheGiftOnce() {
        int owner = login("13800000349", true);
        createRoom("送礼房");
        int me = login("13800000350", true);
        // 买一档 60 颗钻石（外部支付，按已支付）
        ApiServer.paymentsPaid = true;
        // The recharge is sent straight through Observable with RSId 1 and TradeType 2, and both
        // callbacks are empty. The test knows it landed only when the buyer's account gains a
        // Diamond field.
        com.ixdador.platform.http.Observable.getInstance().GetHttp("ReCharge/RechargeDiamond", new String[]{"RSId", "TradeType"},
                java.util.Arrays.asList("1", "2")).subscribe(r -> { }, e -> { });
        AppTestSupport.waitFor(() -> AppTestSupport.store().account(me).has("Diamond"), 10);
        ApiServer.paymentsPaid = false;
        NewDoubleRowActivity lobby = openLobby();
        clickRowOf(lobby.getWindow().getDecorView(), "送礼房");
        DoubleRowChatActivity2 room = (DoubleRowChatActivity2) AppTestSupport.openNext(lobby);
        waitText(room, R.id.tv_title, "送礼房");

        AppTestSupport.click(room.findViewById(R.id.iv_gift));
        View dialog = shown(room, GiftDialog.class).requireView();
        AppTestSupport.click(dialog.findViewById(R.id.tv_all_choose));
        // The first tap calls performClick directly. The second goes through AppTestSupport.click.
        // Both taps happen before pump(1) lets the first reply be handled.
        dialog.findViewById(R.id.tv_send).performClick();
        AppTestSupport.click(dialog.findViewById(R.id.tv_send));
        AppTestSupport.pump(1);
        // With the 60 purchased diamonds, one accepted gift leaves Charm 1 and Diamond 59. A
        // duplicate send would show Charm 2 and Diamond 58.
        assertEquals(1, AppTestSupport.store().account(owner).get("Charm").getAsInt());
        assertEquals(59, AppTestSupport.store().account(me).get("Diamond").getAsInt());
    }

    /** 英雄联盟建房：设置框等区服表（GetHttpDL3）到了才打开，列出“不限”和各服 */
    @Test
    public void lolRoomSettingsListTheServers() {
        login("13800000346", true);
        // 大厅英雄联盟页（DoubleRowFragment）的“创建房间”这样打开房间页
        DoubleRowChatActivity2 room = AppTestSupport.open(DoubleRowChatActivity2.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), DoubleRowChatActivity2.class).putExtra("type", "1").putExtra("gameId", "100"));
        View create = shown(room, ChartShowSettingNewPop.class).requireView();
        // layout measures the dialog so that scrollTo can scroll its lists and find 艾欧尼亚 among the
        // servers.
        layout(create);
        assertNotNull(scrollTo(create, "艾欧尼亚"));
    }

    /** 英雄联盟手游（156）建房：模式换成“峡谷之巅”，段位列出这个模式自己的段位（开拓者…），不是排位赛的 */
    @Test
    public void secondModeOfGame156ListsItsOwnSegments() {
        login("13800000353", true);
        DoubleRowChatActivity2 room = AppTestSupport.open(DoubleRowChatActivity2.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), DoubleRowChatActivity2.class).putExtra("type", "1").putExtra("gameId", "156"));
        View create = shown(room, ChartShowSettingNewPop.class).requireView();
        layout(create);
        // Choosing the 峡谷之巅 mode row must replace the segment list. 开拓者 has to appear and 黑铁 has
        // to be gone.
        clickRowOf(create, "峡谷之巅");
        assertNotNull(scrollTo(create, "开拓者"));
        assertNull(scrollTo(create, "黑铁"));
    }

    /** 别人建的英雄联盟房（艾欧尼亚）：我进去，跑马灯显示房主想找的区服 */
    @Test
    public void memberEnteringLolRoomSeesTheOwnersWish() {
        login("13800000354", true);
        // CreateRoom3 runs as the first account. Its Result is the new room id as a string, used
        // both for GoChatRoom and for the roomId extra.
        String roomId = AppTestSupport.call(cb -> com.ixdador.platform.http.Http.CreateRoom3(100, "艾欧开黑", "1101", "", 4, 0, "",
                com.ixdador.platform.utils.Util.getUserToken(), 0, 5, "0", "0", "0", 0, 0, cb)).optString("Result");
        login("13800000355", true);
        String[] joined = new String[1];
        // The listener sets joined[0] to the body, or to "" on error, so the wait ends either way.
        // The join itself is not asserted here.
        new com.ixdador.platform.activity.doublerow.presenter.DoubleRowHttpManager(new com.ixdador.platform.listener.ResultListener() {
            @Override
            public void complete(String path, String body) {
                joined[0] = body;
            }

            @Override
            public void error(String path) {
                joined[0] = "";
            }
        }, new io.reactivex.disposables.CompositeDisposable()).GoChatRoom(0, Integer.parseInt(roomId), 0, "1", "", "", "android", "");
        assertTrue(AppTestSupport.waitFor(() -> joined[0] != null, 10));
        // type "0" with a roomId opens an existing room for a member rather than the create
        // dialog.
        DoubleRowChatActivity2 room = AppTestSupport.open(DoubleRowChatActivity2.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), DoubleRowChatActivity2.class)
                .putExtra("type", "0").putExtra("gameId", "100").putExtra("roomId", roomId));
        TextView marquee = room.findViewById(R.id.tv_scrollView);
        // The marquee must come to contain the owner's wanted server, and its container rl_zm must
        // be visible.
        assertTrue(AppTestSupport.waitFor(() -> marquee.getText().toString().contains("艾欧尼亚"), 10));
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_zm).getVisibility());
    }

    /** 房主在房间设置里改房名：服务器上的房间和页面标题都改了 */
    @Test
    public void ownerRenamesRoomInSettings() {
        login("13800000345", true);
        NewDoubleRowActivity lobby = openLobby();
        AppTestSupport.click(lobby.findViewById(R.id.iv_go));
        DoubleRowChatActivity2 room = (DoubleRowChatActivity2) AppTestSupport.openNext(lobby);
        View create = shown(room, ChartShowSettingNewPop.class).requireView();
        ((EditText) create.findViewById(R.id.et_room_name)).setText("周末开黑");
        AppTestSupport.click(create.findViewById(R.id.tv_sure));
        waitText(room, R.id.tv_title, "周末开黑");

        // iv_setting reopens the same ChartShowSettingNewPop class, now as the settings dialog for
        // the existing room.
        AppTestSupport.click(room.findViewById(R.id.iv_setting));
        View settings = shown(room, ChartShowSettingNewPop.class).requireView();
        ((EditText) settings.findViewById(R.id.et_room_name)).setText("工作日也开黑");
        AppTestSupport.click(settings.findViewById(R.id.tv_sure));
        assertEquals("工作日也开黑", waitText(room, R.id.tv_title, "工作日也开黑"));
        // The store still holds one room, so saving settings renamed the room instead of creating
        // a second one.
        assertEquals(1, AppTestSupport.store().rooms().size());
        assertEquals("工作日也开黑", AppTestSupport.store().rooms().get(0).get("title").getAsString());
    }

    /** 房间里点“订单”：列出房间游戏（王者荣耀）已发布的订单 */
    @Test
    public void roomOrderListShowsTheGamesOrders() {
        login("13800000346", false);
        AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 20);
        login("13800000347", true);
        NewDoubleRowActivity lobby = openLobby();
        AppTestSupport.click(lobby.findViewById(R.id.iv_go));
        DoubleRowChatActivity2 room = (DoubleRowChatActivity2) AppTestSupport.openNext(lobby);
        View create = shown(room, ChartShowSettingNewPop.class).requireView();
        ((EditText) create.findViewById(R.id.et_room_name)).setText("带单房");
        AppTestSupport.click(create.findViewById(R.id.tv_sure));
        waitText(room, R.id.tv_title, "带单房");

        AppTestSupport.click(room.findViewById(R.id.ll_order));
        // ll_order starts DoubleRecommendListActivity, which lists orders for the room's game.
        DoubleRecommendListActivity orders = (DoubleRecommendListActivity) AppTestSupport.openNext(room);
        RecyclerView list = orders.findViewById(R.id.recycleview);
        // Waiting for more than one adapter item gives the list time to load before row 0 is read.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1, 10));
        assertTrue(AppTestSupport.findText(row(list, 0), "王者荣耀 青铜到白银") != null);
        // 页面排好版：筛选栏只占它显示的部分，列表有高度，订单在屏上
        layout(orders.getWindow().getDecorView());
        assertTrue("list height " + list.getHeight(), list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0 && AppTestSupport.findText(list.getChildAt(0), "王者荣耀 青铜到白银").isShown());
    }

    /** 房间订单列表里不到 1 元的价格带着前导 0：0.5 元显示“￥0.50” */
    @Test
    public void roomOrderPriceBelowOneKeepsItsZero() {
        login("13800000351", false);
        AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 0.5);
        login("13800000352", true);
        // The order list is opened directly with gameid "107" as a String extra, without a room.
        DoubleRecommendListActivity orders = AppTestSupport.open(DoubleRecommendListActivity.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), DoubleRecommendListActivity.class).putExtra("gameid", "107"));
        RecyclerView list = orders.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1, 10));
        assertEquals("\uffe50.50", ((TextView) row(list, 0).findViewById(R.id.tv_price)).getText().toString());
    }
}
