// Stand-in for the NERtc voice-room module's NERtcVoiceRoom (com.netease.yunxin.nertc.nertcvoiceroom.model),
// a NetEase demo module that no registry serves. A local room with no audio and no other users: the app
// joins it, its own seat changes and messages come back to its own RoomCallback, nothing arrives from
// anyone else. Callbacks run on the main thread.
package com.netease.yunxin.nertc.nertcvoiceroom.model;

import android.content.Context;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.yunxin.nertc.nertcvoiceroom.model.impl.NERtcVoiceRoomImpl;

import java.util.List;

public abstract class NERtcVoiceRoom {

    /** 房间事件 */
    public interface RoomCallback {

        void onEnterRoom(boolean success);

        void onLeaveRoom();

        void onUpdateSeats(List<VoiceRoomSeat> seats);

        void onUpdateSeat(VoiceRoomSeat seat);

        void onVoiceRoomMessage(VoiceRoomMessage message);
    }

    /** 离开音频频道 */
    public interface LeaveChanneListener {

        void onLeaveChannel();
    }

    public static NERtcVoiceRoom sharedInstance(Context context) {
        return NERtcVoiceRoomImpl.sharedInstance(context);
    }

    public static void destroySharedInstance() {
        NERtcVoiceRoomImpl.destroySharedInstance();
    }

    public abstract void setRoomCallback(RoomCallback callback);

    public abstract void setLeaveChanneListener(LeaveChanneListener listener);

    /** 进入房间 roomId，自己为 self，房间有 seatCount 个空麦位 */
    public abstract void enterRoom(String roomId, VoiceRoomUser self, int seatCount);

    public abstract void leaveRoom();

    public abstract boolean isInRoom();

    public abstract String getRoomId();

    public abstract List<VoiceRoomSeat> getSeats();

    /** 自己上麦 */
    public abstract void enterSeat(int index);

    /** 自己下麦 */
    public abstract void leaveSeat();

    public abstract void openSeat(int index);

    public abstract void closeSeat(int index);

    public abstract void kickSeat(int index);

    public abstract void sendTextMessage(String text);

    public abstract void sendCustomMessage(MsgAttachment attachment);

    public abstract void startLocalAudio();

    public abstract void stopLocalAudio();

    public abstract void muteLocalAudio(boolean mute);

    public abstract boolean isLocalAudioMute();

    public abstract void muteRoomAudio(boolean mute);

    public abstract boolean isRoomAudioMute();

    public abstract void enableEarback(boolean enable);
}
