/*
 * Runs the team-up voice room page. It fetches the room's member list from the server, then enters
 * the shared NERtcVoiceRoom with the user's own profile and forwards voice-room callbacks for
 * entry, seats and messages to DoubleRowChatActivity2. Entry waits for the member detail so that
 * self() can fill in level and position, and after entry a non-owner takes the seat that matches
 * its server sort. The member list, the mirrored seat list and the entered flag are shared by the
 * room callback, the HTTP callbacks and the public controls. onDestroy only detaches the page and
 * keeps the room open, while leaveRoom2 leaves the room and destroys the shared instance.
 */
package com.ixdador.platform.activity.doublerow;

import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.doublerow.entity.MessageData;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.RoomDetail;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.yunxin.nertc.nertcvoiceroom.model.NERtcVoiceRoom;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomMessage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomUser;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.DltGiveGiftMsg;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 组排语音房（DoubleRowChatActivity2）的 Presenter：
 * 房间成员和房主信息从服务器的房间详情（ChatRoomDetail）来，语音、麦位和房间消息走 NERtcVoiceRoom。
 * 房主坐在页面上方的房主位，其余成员按服务器给的 sort（1..4）坐 0..3 号麦位。
 * 房间消息：1 文字、2 跑马灯（房间条件）、3 游戏角色名；礼物是自定义消息 DltGiveGiftMsg。
 */
public class VoiceRoomPresenter2 {

    /** 麦位数（房主不占麦位） */
    private static final int SEAT_COUNT = 4;

    /**
     * Set to null by onDestroy. The callbacks check it before they touch the page, so late network
     * or SDK events after the page is gone are dropped.
     */
    private DoubleRowChatActivity2 view;
    private final String gameId;
    /** 网易房间号 */
    private final String chatRoomId;
    /**
     * Stored into RoomData when startRequstData begins entering the room.
     */
    private final String operationType;
    /** 1 房主 0 成员 */
    private final String type;
    /** 自己在服务器上的位置 sort（房主 0） */
    private final String accid;

    /**
     * The shared instance, taken in startRequstData or GetMemberListAndInfo2. It is null before
     * either runs and after leaveRoom2, which is why each public control checks it first.
     */
    private NERtcVoiceRoom voiceRoom;
    /** 房间成员（服务器） */
    private List<RoomDetail.Result1> list = new ArrayList<>();
    /** 当前麦位 */
    private final List<VoiceRoomSeat> seatList = new ArrayList<>();
    /**
     * True from a successful onEnterRoom (or reattaching to the same room) until onLeaveRoom or
     * leaveRoom2. It keeps startRequstData from entering twice and decides whether a failed detail
     * request closes the page.
     */
    private boolean entered;
    /** 自己发过的游戏角色名 */
    private String jsName;

    public VoiceRoomPresenter2(DoubleRowChatActivity2 view, String gameId, String chatRoomId, String operationType,
                               String type, String accid) {
        this.view = view;
        this.gameId = gameId;
        this.chatRoomId = chatRoomId;
        this.operationType = operationType;
        this.type = type;
        this.accid = accid;
        // 麦位和消息列表在进入语音房（回调 onUpdateSeats / 欢迎消息）之前准备好
        view.initRecy();
    }

    /**
     * Only the exact string "1" counts as owner; null or any other value is treated as a member.
     */
    private boolean isOwner() {
        return "1".equals(type);
    }

    /**
     * Name and avatar come from Util. Level and position are copied from the server member whose
     * userid matches the current user, and the last match wins. With the list not loaded yet they
     * stay unset, which is why entry waits for loadDetail.
     */
    private VoiceRoomUser self() {
        VoiceRoomUser user = new VoiceRoomUser(Util.getUid(), Util.getNickName(), Util.getUserIconUrl());
        user.userid = Util.getUserId() + "";
        for (RoomDetail.Result1 member : list) {
            if (member.getUserid() == Util.getUserId()) {
                user.userLevel = member.getPowerlevel();
                user.entrySE = member.getPosition() + "";
            }
        }
        return user;
    }

    private final NERtcVoiceRoom.RoomCallback roomCallback = new NERtcVoiceRoom.RoomCallback() {
        @Override
        public void onEnterRoom(boolean success) {
            LogUtil.e("组排：进入语音房 " + success);
            if (view == null) return;
            if (!success) {
                view.finishroom(2, "");
                return;
            }
            entered = true;
            RoomData.sucRoom = true;
            voiceRoom.startLocalAudio();
            if (!isOwner()) {
                // accid holds the server sort, so for example "3" takes seat 2. The owner is
                // skipped because it sits above the seats, and an invalid sort takes no seat.
                int index = seatIndex(accid);
                if (index >= 0) voiceRoom.enterSeat(index);
            }
            addTips("欢迎 " + Util.getNickName() + " 进入房间");
        }

        @Override
        public void onLeaveRoom() {
            entered = false;
        }

        @Override
        public void onUpdateSeats(List<VoiceRoomSeat> seats) {
            seatList.clear();
            // The whole list is replaced so the mirror matches the SDK. The page gets a copy, so
            // later changes to seatList do not alter what the page holds.
            seatList.addAll(seats);
            if (view != null) view.updateSeats(new ArrayList<>(seatList));
        }

        @Override
        public void onUpdateSeat(VoiceRoomSeat seat) {
            int index = seat.getIndex();
            // An update that arrives before onUpdateSeats has filled the list is not stored here
            // but is still forwarded to the page.
            if (index >= 0 && index < seatList.size()) seatList.set(index, seat);
            if (view != null) view.updateSeat(seat, index);
        }

        @Override
        public void onVoiceRoomMessage(VoiceRoomMessage message) {
            if (view == null) return;
            MsgAttachment attachment = message.getAttachment();
            if (attachment instanceof DltGiveGiftMsg) {
                // 自己送的礼物已在发送时显示
                if (!Util.getUid().equals(message.getAccount())) {
                    DltGiveGiftMsg gift = (DltGiveGiftMsg) attachment;
                    view.showGift(gift.getSvgId(), gift.getSvgData());
                }
                return;
            }
            if (attachment instanceof RoomTextMsg) {
                RoomTextMsg text = (RoomTextMsg) attachment;
                if (text.type == 2) {
                    //跑马灯：发送方已显示
                    if (!Util.getUid().equals(message.getAccount())) view.marqee2(text.content);
                    return;
                }
                showMessage(message.getAccount(), message.getNick(), text.content, text.type);
            } else if (message.getContent() != null) {
                showMessage(message.getAccount(), message.getNick(), message.getContent(), 1);
            }
        }
    };

    /**
     * 服务器的 sort（1..4）对应的麦位下标，房主（0）或无效时 -1
     */
    private static int seatIndex(String sort) {
        // Examples: "1" gives 0 and "4" gives 3. "0" or "5" fail the range check and give -1. Null
        // or "abc" make parseInt throw, which also gives -1.
        try {
            int s = Integer.parseInt(sort);
            return s >= 1 && s <= SEAT_COUNT ? s - 1 : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    private void showMessage(String account, String nick, String content, int msgType) {
        MessageData data = new MessageData();
        data.setType(msgType);
        data.setUserid(account);
        data.setNickName(nick);
        data.setContent(content);
        // The sender's own messages start with the user's avatar and others start with none. A
        // matching server member then overwrites avatar, level and owner flag (sort 0). A sender
        // missing from the list keeps the default.
        boolean mine = Util.getUid().equals(account);
        data.setUserheadurl(mine ? Util.getUserIconUrl() : "");
        for (RoomDetail.Result1 member : list) {
            if (account != null && account.equals(member.getUid())) {
                data.setUserheadurl(member.getIconurl());
                data.setUserLevel(member.getPowerlevel() + "");
                data.setFz(member.getSort() == 0);
            }
        }
        view.setMessageData(data);
    }

    private void addTips(String content) {
        if (view == null) return;
        MessageData data = new MessageData();
        // Type 2 with type2 10 and an empty nickname is the form used for the welcome and leave
        // notices in the message list.
        data.setType(2);
        data.setType2(10);
        data.setNickName("");
        data.setContent(content);
        view.setMessageData(data);
    }

    // ---------------------------------------------------------------- 服务器：房间成员

    private interface MembersListener {
        void onMembers(RoomDetail detail);
    }

    private void loadDetail(final MembersListener listener) {
        String roomId = RoomData.getRoomId();
        // With no room id in RoomData no request is made and the listener is never called, so
        // startRequstData would not enter the room.
        if (TextUtils.isEmpty(roomId)) return;
        Http.ChatRoomDetail(roomId, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), Util.getUserToken(),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result) || view == null) return;
                        RoomDetail detail = GsonTools.changeGsonToBean(result, RoomDetail.class);
                        if (detail != null && detail.getReturnCode() == 1) {
                            // A null member list keeps the previous one. The listener still runs,
                            // so callers read the list field, not the detail.
                            if (detail.getResult1() != null) list = detail.getResult1();
                            listener.onMembers(detail);
                        } else if (detail != null && detail.getReturnCode() != 1 && !isOwner()) {
                            //房间已不存在
                            view.finishActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtil.e("组排：房间详情失败 " + ex);
                        // Before entry a failed detail request ends the page. After entry it is
                        // only logged.
                        if (view != null && !entered) view.finishroom(2, "");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * 房主信息、标题、房间号和成员数
     */
    public void GetMemberList2(final int flag) {
        loadDetail(detail -> {
            for (RoomDetail.Result1 member : list) {
                // The owner is the member with sort 0. Title and room id come from the first room
                // result, and the member count is the list size.
                if (member.getSort() == 0) view.setFzInfo(member);
            }
            if (detail.getResult() != null && !detail.getResult().isEmpty()) {
                RoomDetail.Result room = detail.getResult().get(0);
                view.setTitle(room.getTitle());
                view.setTitle2(room.getId() + "");
            }
            view.showSignTime2(list.size());
        });
    }

    /**
     * 只刷新成员列表（邀请好友时去掉已在房间的人）
     */
    public void GetMemberList3() {
        // The empty listener is deliberate: the call only refreshes list through loadDetail.
        loadDetail(detail -> {
        });
    }

    /**
     * 从悬浮窗回到房间：语音房还在，重新接上回调并显示当前麦位
     */
    public void GetMemberListAndInfo2() {
        voiceRoom = NERtcVoiceRoom.sharedInstance(MyApplication.getContext());
        RoomData.setVoiceRoom(voiceRoom);
        voiceRoom.setRoomCallback(roomCallback);
        // The voice room survives the page only when it is still in the same chat room. Then the
        // current seats are replayed to the new page and no new entry happens.
        if (voiceRoom.isInRoom() && TextUtils.equals(voiceRoom.getRoomId(), chatRoomId)) {
            entered = true;
            roomCallback.onUpdateSeats(voiceRoom.getSeats());
        } else {
            startRequstData();
        }
    }

    /**
     * 进入语音房
     */
    public void startRequstData() {
        RoomData.setOperationType(operationType);
        voiceRoom = NERtcVoiceRoom.sharedInstance(MyApplication.getContext());
        RoomData.setVoiceRoom(voiceRoom);
        // The callback is attached before enterRoom can be called, so onEnterRoom and the first
        // seat update reach this presenter.
        voiceRoom.setRoomCallback(roomCallback);
        // 成员信息先到，自己的等级、位置才对
        loadDetail(detail -> {
            // Guards against a second entry if the detail arrives again after the room was already
            // entered.
            if (!entered) voiceRoom.enterRoom(chatRoomId, self(), SEAT_COUNT);
        });
    }

    public List<RoomDetail.Result1> getList() {
        return list;
    }

    public List<VoiceRoomSeat> getSeatList() {
        return seatList;
    }

    /**
     * 已锁的麦位数
     */
    public int getUsedSeat() {
        // Counts only CLOSED seats, not occupied ones.
        int count = 0;
        for (VoiceRoomSeat seat : seatList) {
            if (seat.getStatus() == VoiceRoomSeat.Status.CLOSED) count++;
        }
        return count;
    }

    /**
     * 麦上是否有人
     */
    public boolean isUserJoin() {
        for (VoiceRoomSeat seat : seatList) {
            if (seat.getStatus() == VoiceRoomSeat.Status.ON) return true;
        }
        return false;
    }

    public void openSeat(VoiceRoomSeat seat) {
        if (voiceRoom != null && seat != null) voiceRoom.openSeat(seat.getIndex());
    }

    public void closeSeat(VoiceRoomSeat seat) {
        if (voiceRoom != null && seat != null) voiceRoom.closeSeat(seat.getIndex());
    }

    /**
     * 房主把成员请出房间：服务器上退出该成员，并空出他的麦位
     */
    public void kickSeat(VoiceRoomSeat seat, String account, String nick, int index) {
        if (voiceRoom == null || seat == null) return;
        // Seat kick and the leave notice happen first. The server removal follows only if the
        // seat's userid parses as an integer. Note the voice-room kick uses the index argument,
        // not seat.getIndex().
        voiceRoom.kickSeat(index);
        addTips(nick + " 离开了房间");
        int userId;
        try {
            userId = Integer.parseInt(seat.getUserid());
        } catch (Exception e) {
            return;
        }
        // An empty gameId falls back to 107.
        int game = TextUtils.isEmpty(gameId) ? 107 : Integer.parseInt(gameId);
        Http.OutRoom3(userId, RoomData.getRoomId(), game, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"),
                Util.getUserToken(), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("组排踢出:" + result);
                        // After the server removes the member, the member list is reloaded.
                        GetMemberList3();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * 开关自己的麦克风
     */
    public void toggleMuteLocalAudio(boolean audience, int index) {
        if (voiceRoom == null) return;
        // The new state is taken from the SDK's current mute flag, not from the page, so the two
        // cannot drift apart.
        boolean mute = !voiceRoom.isLocalAudioMute();
        voiceRoom.muteLocalAudio(mute);
        if (view == null) return;
        if (mute) {
            view.clearMuteLocalAudio(true);
        } else {
            view.openMuteLocalAudio(false);
        }
    }

    /**
     * 开关房间声音
     */
    public void toggleRoomAudioMute() {
        if (voiceRoom == null) return;
        voiceRoom.muteRoomAudio(!voiceRoom.isRoomAudioMute());
    }

    /**
     * 房间名改了：在房间里提示
     */
    public void modifyRoomInfo(String title) {
        if (view != null) view.setTitle(title);
        // Sent as a marquee (type 2). Own marquees are skipped on receipt, so the title is set
        // locally first.
        sendRoomTextMsg("房间名称修改为 " + title, 2);
    }

    /**
     * 发房间消息
     *
     * @param type 1 文字 2 跑马灯 3 游戏角色名
     */
    public void sendRoomTextMsg(String msg, int type) {
        // Null or empty text is dropped. Type 1 goes out as SDK text, and any other type is
        // wrapped in RoomTextMsg.
        if (voiceRoom == null || TextUtils.isEmpty(msg)) return;
        if (type == 1) {
            voiceRoom.sendTextMessage(msg);
        } else {
            voiceRoom.sendCustomMessage(new RoomTextMsg(type, msg));
        }
    }

    /**
     * 自己的游戏角色名（随后以类型 3 发到房间）
     */
    public void sendJsName(String name) {
        jsName = name;
    }

    public void senGiftMsg(DltGiveGiftMsg msg) {
        if (voiceRoom != null && msg != null) voiceRoom.sendCustomMessage(msg);
    }

    /**
     * 离开语音房
     */
    public void leaveRoom2() {
        // Falls back to the instance kept in RoomData when this presenter never obtained one. The
        // seat is left before the room is left.
        NERtcVoiceRoom room = voiceRoom != null ? voiceRoom : RoomData.getVoiceRoom();
        if (room != null) {
            room.leaveSeat();
            room.leaveRoom();
        }
        NERtcVoiceRoom.destroySharedInstance();
        // Clears the global references and flags so that a later GetMemberListAndInfo2 does a full
        // entry.
        RoomData.setVoiceRoom(null);
        RoomData.sucRoom = false;
        voiceRoom = null;
        entered = false;
    }

    /**
     * 页面销毁：不再回调页面（语音房由服务和悬浮窗继续持有，离开房间走 leaveRoom2）
     */
    public void onDestroy() {
        // Removing the callback stops the SDK from calling into a presenter whose page is gone,
        // while the room itself stays joined.
        if (voiceRoom != null) voiceRoom.setRoomCallback(null);
        view = null;
    }

    /**
     * 房间里的自定义文字消息：跑马灯、游戏角色名等（type 与 MessageData 的 type 相同）
     */
    static class RoomTextMsg implements MsgAttachment {
        /** 自定义消息类型：房间文字 */
        static final int TYPE = 2;
        final int type;
        final String content;

        RoomTextMsg(int type, String content) {
            this.type = type;
            this.content = content;
        }

        @Override
        public String toJson(boolean send) {
            // Example: type 3 with content "abc" serializes to
            // {"type":2,"data":{"type":3,"content":"abc"}}. A JSONException yields null.
            try {
                JSONObject data = new JSONObject().put("type", type).put("content", content);
                return new JSONObject().put("type", TYPE).put("data", data).toString();
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
