/*
 * Presenter that connects a voice-room activity to NERtcVoiceRoom and to the member-list endpoint.
 * startRequstData takes the shared voice-room instance, registers roomCallback and enters the room
 * with four seats. The callback then starts local audio, seats a non-owner at the page's position,
 * mirrors seat changes into seatList and turns incoming text into MessageData for the view.
 * GetMemberList fills memberList, which is used to find the owner and to decorate messages.
 * leaveRoom2 leaves and destroys the shared instance, and onDestroy detaches the callback and the
 * view, after which callbacks skip the view.
 */
package com.ixdador.platform.activity.double2;

import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowBean2;
import com.ixdador.platform.activity.doublerow.entity.MessageData;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;
import com.netease.yunxin.nertc.nertcvoiceroom.model.NERtcVoiceRoom;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomMessage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomUser;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 旧版双排语音房（DoubleRowChatActivity3）的 Presenter：成员从 WangYiChatroom/GetMemberList 来
 * （ishomeowner 为 1 的是房主），语音、麦位和消息走 NERtcVoiceRoom。
 * 自己的麦位是页面给的 position（1..4，对应 0..3 号麦位）；房间人数上限随开关麦位改（ModifyRoomMaxValue）。
 * 房间消息：1 文字；3 游戏角色名以 "[角色]" 开头的文字发出。
 */
public class VoiceRoomPresenter3 {

    /**
     * Seat count passed to enterRoom and upper bound for the page position. Positions 1..4 map to
     * seat indexes 0..3.
     */
    private static final int SEAT_COUNT = 4;
    /**
     * Marker added to type-3 messages on send and stripped on receive, so role names travel as
     * ordinary text messages.
     */
    private static final String ROLE_PREFIX = "[角色]";

    /**
     * Set to null in onDestroy, which is why the callbacks test it before use.
     */
    private DoubleRowChatActivity3 view;
    private final String roomId;
    private final String operationType;
    /** 1 房主 */
    private final String type;

    /**
     * Also published through RoomData. leaveRoom2 falls back to that copy when this field is null.
     */
    private NERtcVoiceRoom voiceRoom;
    /**
     * Replaced as a whole by GetMemberList and empty until that reply arrives, so early messages
     * get no avatar or level from it.
     */
    private List<DoubleRowBean2.ResultBean> memberList = new ArrayList<>();
    /**
     * Local mirror of seat state. onUpdateSeats fills it, and onUpdateSeat patches single entries.
     */
    private final List<VoiceRoomSeat> seatList = new ArrayList<>();
    /**
     * Set only after a successful enter callback and cleared on leave. It stops startRequstData
     * from entering twice.
     */
    private boolean entered;

    public VoiceRoomPresenter3(DoubleRowChatActivity3 view, String roomId, String operationType, String type) {
        this.view = view;
        this.roomId = roomId;
        this.operationType = operationType;
        this.type = type;
    }

    private boolean isOwner() {
        return "1".equals(type);
    }

    private final NERtcVoiceRoom.RoomCallback roomCallback = new NERtcVoiceRoom.RoomCallback() {
        @Override
        public void onEnterRoom(boolean success) {
            if (view == null) return;
            if (!success) {
                // Failed entry hands 2 and the current position to the view's finishroom.
                view.finishroom(2, view.getPosition());
                return;
            }
            entered = true;
            // Local audio starts only once entry has succeeded.
            voiceRoom.startLocalAudio();
            if (!isOwner()) {
                try {
                    // The position is 1-based text: for example, "3" gives seat index 2. Values
                    // outside 1..4 are skipped and non-numbers are only logged, so in both cases
                    // the user stays off-seat.
                    int index = Integer.parseInt(view.getPosition()) - 1;
                    if (index >= 0 && index < SEAT_COUNT) voiceRoom.enterSeat(index);
                } catch (NumberFormatException e) {
                    LogUtil.e("麦位错误:" + view.getPosition());
                }
            }
            view.setFzMicState(isOwner());
        }

        @Override
        public void onLeaveRoom() {
            entered = false;
        }

        @Override
        public void onUpdateSeats(List<VoiceRoomSeat> seats) {
            seatList.clear();
            // The whole list is replaced. The view gets a copy, so later edits to seatList do not
            // change what it holds.
            seatList.addAll(seats);
            if (view != null) view.updateSeats(new ArrayList<>(seatList));
        }

        @Override
        public void onUpdateSeat(VoiceRoomSeat seat) {
            int index = seat.getIndex();
            // An index outside the current mirror, for example before the first full update, is
            // not stored but is still sent to the view.
            if (index >= 0 && index < seatList.size()) seatList.set(index, seat);
            if (view != null) view.updateSeat(seat, index);
        }

        @Override
        public void onVoiceRoomMessage(VoiceRoomMessage message) {
            if (view == null || message.getContent() == null) return;
            String content = message.getContent();
            MessageData data = new MessageData();
            // For example, "[角色]Ash" becomes type 3 with content "Ash", and anything else stays
            // type 1 unchanged.
            if (content.startsWith(ROLE_PREFIX)) {
                data.setType(3);
                content = content.substring(ROLE_PREFIX.length());
            } else {
                data.setType(1);
            }
            data.setUserid(message.getAccount());
            data.setNickName(message.getNick());
            data.setContent(content);
            for (DoubleRowBean2.ResultBean member : memberList) {
                // userIdOf maps only the local account to a user id, so only the user's own
                // messages pick up avatar, level and owner flag from the member list. For other
                // accounts the comparison is against an empty string.
                if ((member.getUserid() + "").equals(userIdOf(message.getAccount()))) {
                    data.setUserheadurl(member.getIconurl());
                    data.setUserLevel(member.getPowerlevel() + "");
                    data.setFz(member.getIshomeowner() == 1);
                }
            }
            // Own messages still get the local avatar when the member list gave none, for example
            // before GetMemberList returns.
            if (Util.getUid().equals(message.getAccount()) && TextUtils.isEmpty(data.getUserheadurl())) {
                data.setUserheadurl(Util.getUserIconUrl());
            }
            view.setMessageData(data);
        }
    };

    /** 自己发的消息的账号换成平台用户 id，其余账号没有对应 */
    private static String userIdOf(String account) {
        return Util.getUid().equals(account) ? Util.getUserId() + "" : "";
    }

    /**
     * 获取房间成员，房主显示在房主位
     */
    public void GetMemberList() {
        // A null roomId is sent as an empty RoomNo.
        Http.GetHttp("WangYiChatroom/GetMemberList", new String[]{"RoomNo"}, new ArrayList<>(Arrays.asList(roomId == null ? "" : roomId)),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result) || view == null) return;
                        DoubleRowBean2 bean = GsonTools.changeGsonToBean(result, DoubleRowBean2.class);
                        if (bean == null || bean.getReturnCode() != 1 || bean.getResult() == null) return;
                        // Any failed or empty reply returns above and keeps the previous list.
                        memberList = bean.getResult();
                        for (DoubleRowBean2.ResultBean member : memberList) {
                            // Each member flagged 1 is passed to setFzInfo, in list order.
                            if (member.getIshomeowner() == 1) view.setFzInfo(member);
                        }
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

    public List<DoubleRowBean2.ResultBean> getMemberList() {
        return memberList;
    }

    /**
     * 进入语音房
     */
    public void startRequstData() {
        RoomData.setOperationType(operationType);
        voiceRoom = NERtcVoiceRoom.sharedInstance(MyApplication.getContext());
        RoomData.setVoiceRoom(voiceRoom);
        // The callback is registered before the entered check, so a re-created page re-binds to a
        // room already joined without entering again.
        voiceRoom.setRoomCallback(roomCallback);
        if (entered) return;
        // Self is identified by the local account, nickname and avatar, with the platform user id
        // added as userid.
        VoiceRoomUser self = new VoiceRoomUser(Util.getUid(), Util.getNickName(), Util.getUserIconUrl());
        self.userid = Util.getUserId() + "";
        voiceRoom.enterRoom(roomId, self, SEAT_COUNT);
    }

    public List<VoiceRoomSeat> getSeatList() {
        return seatList;
    }

    /**
     * 已锁的麦位数
     */
    public int getUsedSeat() {
        int count = 0;
        for (VoiceRoomSeat seat : seatList) {
            // CLOSED seats are the locked ones counted here.
            if (seat.getStatus() == VoiceRoomSeat.Status.CLOSED) count++;
        }
        return count;
    }

    public boolean isUserJoin() {
        for (VoiceRoomSeat seat : seatList) {
            // True when any seat is occupied, including the user's own.
            if (seat.getStatus() == VoiceRoomSeat.Status.ON) return true;
        }
        return false;
    }

    /**
     * 自己所在麦位的编号（1 开始），不在麦上为 0
     */
    public int checkSeatReturnIndex() {
        for (VoiceRoomSeat seat : seatList) {
            // Seat indexes start at 0, so index 0 returns 1, which keeps 0 free for "not seated".
            if (Util.getUid().equals(seat.getAccount())) return seat.getIndex() + 1;
        }
        return 0;
    }

    public void openSeat(VoiceRoomSeat seat) {
        // Does nothing before startRequstData has created the room or after leaveRoom2 has cleared
        // it.
        if (voiceRoom != null && seat != null) voiceRoom.openSeat(seat.getIndex());
    }

    public void closeSeat(VoiceRoomSeat seat) {
        if (voiceRoom != null && seat != null) voiceRoom.closeSeat(seat.getIndex());
    }

    public void kickSeat(VoiceRoomSeat seat) {
        if (voiceRoom != null && seat != null) voiceRoom.kickSeat(seat.getIndex());
    }

    /**
     * 房间人数上限加一（"1"，开麦位）或减一（"0"，锁麦位）
     */
    public void updateRoomMaxValue(String operate, int sort) {
        int room;
        try {
            // The room id must parse as an int; otherwise no request is sent.
            room = Integer.parseInt(roomId);
        } catch (Exception e) {
            return;
        }
        // "1" maps to 1 and any other operate value maps to 0. The reply is only logged.
        Http.ModifyRoomMaxValue(room, sort, "1".equals(operate) ? 1 : 0, RoomData.getStamp(),
                Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), Util.getUserToken(),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("房间人数上限:" + result);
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

    public boolean isLocalAudioMute() {
        return voiceRoom != null && voiceRoom.isLocalAudioMute();
    }

    public void toggleMuteLocalAudio(boolean audience) {
        if (voiceRoom == null) return;
        // Flips the current state, then tells the view which way it went.
        boolean mute = !voiceRoom.isLocalAudioMute();
        voiceRoom.muteLocalAudio(mute);
        if (view == null) return;
        if (mute) {
            view.clearMuteLocalAudio(true);
        } else {
            view.openMuteLocalAudio(true);
        }
    }

    public void toggleRoomAudioMute() {
        if (voiceRoom == null) return;
        boolean mute = !voiceRoom.isRoomAudioMute();
        voiceRoom.muteRoomAudio(mute);
        if (view == null) return;
        if (mute) {
            view.clearRoomAudioMute();
        } else {
            view.openRoomAudioMute();
        }
    }

    public void modifyRoomInfo(String title) {
        if (view != null && title != null) view.setTitle(title);
    }

    /**
     * @param type 1 文字 3 游戏角色名
     */
    public void sendRoomTextMsg(String msg, int type) {
        if (voiceRoom == null || TextUtils.isEmpty(msg)) return;
        // Only type 3 gets the prefix, and any other type is sent as plain text, matching the
        // receive side.
        voiceRoom.sendTextMessage(type == 3 ? ROLE_PREFIX + msg : msg);
    }

    public void leaveRoom2() {
        // Falls back to the RoomData copy so that a presenter whose own field is null can still
        // leave.
        NERtcVoiceRoom room = voiceRoom != null ? voiceRoom : RoomData.getVoiceRoom();
        if (room != null) {
            // Leaves the seat before the room. Then every reference, including entered, is cleared
            // so that a later startRequstData enters again.
            room.leaveSeat();
            room.leaveRoom();
        }
        NERtcVoiceRoom.destroySharedInstance();
        RoomData.setVoiceRoom(null);
        voiceRoom = null;
        entered = false;
    }

    public void onDestroy() {
        // Detaches the callback but stays in the room; leaving is done by leaveRoom2.
        if (voiceRoom != null) voiceRoom.setRoomCallback(null);
        view = null;
    }
}
