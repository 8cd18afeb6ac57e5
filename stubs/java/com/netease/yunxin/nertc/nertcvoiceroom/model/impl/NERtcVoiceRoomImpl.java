// Stand-in for the NERtc voice-room module's NERtcVoiceRoomImpl
// (com.netease.yunxin.nertc.nertcvoiceroom.model.impl), a NetEase demo module that no registry serves.
// Keeps a local room: seats and messages of the app itself, echoed to its RoomCallback on the main thread.
// There is no audio engine and no server, so nothing ever arrives from other users.
package com.netease.yunxin.nertc.nertcvoiceroom.model.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.yunxin.nertc.nertcvoiceroom.model.NERtcVoiceRoom;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomMessage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NERtcVoiceRoomImpl extends NERtcVoiceRoom {

    private static NERtcVoiceRoomImpl instance;
    private static int tag;

    private RoomCallback callback;
    private LeaveChanneListener leaveListener;
    private String roomId;
    private VoiceRoomUser self;
    private final List<VoiceRoomSeat> seats = new ArrayList<>();
    private boolean localAudioStarted;
    private boolean localAudioMute;
    private boolean roomAudioMute;
    private boolean earback;

    private NERtcVoiceRoomImpl() {
    }

    /**
     * The context argument is ignored in this stub: no audio engine or connection is set up with
     * it, and every caller gets the same instance.
     */
    public static synchronized NERtcVoiceRoomImpl sharedInstance(Context context) {
        if (instance == null) instance = new NERtcVoiceRoomImpl();
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.leaveRoom();
            instance = null;
        }
    }

    /** 调用方的房间类型标记 */
    public static void setTag(int t) {
        tag = t;
    }

    public static int getTag() {
        return tag;
    }

    private static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }

    @Override
    public synchronized void setRoomCallback(RoomCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void setLeaveChanneListener(LeaveChanneListener listener) {
        this.leaveListener = listener;
    }

    @Override
    public synchronized void enterRoom(String roomId, VoiceRoomUser self, int seatCount) {
        this.roomId = roomId;
        this.self = self;
        seats.clear();
        for (int i = 0; i < seatCount; i++) {
            seats.add(new VoiceRoomSeat(i, VoiceRoomSeat.Status.INIT, null));
        }
        final RoomCallback cb = callback;
        final List<VoiceRoomSeat> copy = getSeats();
        post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) return;
                cb.onEnterRoom(true);
                cb.onUpdateSeats(copy);
            }
        });
    }

    @Override
    public synchronized void leaveRoom() {
        if (roomId == null) return;
        roomId = null;
        seats.clear();
        localAudioStarted = false;
        final RoomCallback cb = callback;
        final LeaveChanneListener ll = leaveListener;
        post(new Runnable() {
            @Override
            public void run() {
                if (ll != null) ll.onLeaveChannel();
                if (cb != null) cb.onLeaveRoom();
            }
        });
    }

    @Override
    public synchronized boolean isInRoom() {
        return roomId != null;
    }

    @Override
    public synchronized String getRoomId() {
        return roomId;
    }

    @Override
    public synchronized List<VoiceRoomSeat> getSeats() {
        return Collections.unmodifiableList(new ArrayList<>(seats));
    }

    private int selfSeatIndex() {
        if (self == null) return -1;
        for (VoiceRoomSeat seat : seats) {
            if (seat.getUser() != null && seat.getUser().account != null
                    && seat.getUser().account.equals(self.account)) {
                return seat.getIndex();
            }
        }
        return -1;
    }

    private void setSeat(int index, int status, VoiceRoomUser user) {
        if (index < 0 || index >= seats.size()) return;
        final VoiceRoomSeat seat = new VoiceRoomSeat(index, status, user);
        seats.set(index, seat);
        final RoomCallback cb = callback;
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.onUpdateSeat(seat);
            }
        });
    }

    @Override
    public synchronized void enterSeat(int index) {
        if (roomId == null || index < 0 || index >= seats.size()) return;
        if (seats.get(index).getStatus() != VoiceRoomSeat.Status.INIT) return;
        int old = selfSeatIndex();
        if (old >= 0) setSeat(old, VoiceRoomSeat.Status.INIT, null);
        setSeat(index, VoiceRoomSeat.Status.ON, self);
    }

    @Override
    public synchronized void leaveSeat() {
        int old = selfSeatIndex();
        if (old >= 0) setSeat(old, VoiceRoomSeat.Status.INIT, null);
    }

    @Override
    public synchronized void openSeat(int index) {
        if (index >= 0 && index < seats.size() && seats.get(index).getStatus() == VoiceRoomSeat.Status.CLOSED) {
            setSeat(index, VoiceRoomSeat.Status.INIT, null);
        }
    }

    @Override
    public synchronized void closeSeat(int index) {
        setSeat(index, VoiceRoomSeat.Status.CLOSED, null);
    }

    @Override
    public synchronized void kickSeat(int index) {
        if (index >= 0 && index < seats.size() && seats.get(index).getUser() != null) {
            setSeat(index, VoiceRoomSeat.Status.INIT, null);
        }
    }

    private void echo(String content, MsgAttachment attachment) {
        if (roomId == null) return;
        final VoiceRoomMessage message = new VoiceRoomMessage(
                self != null ? self.account : null, self != null ? self.nick : null, content, attachment);
        final RoomCallback cb = callback;
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.onVoiceRoomMessage(message);
            }
        });
    }

    @Override
    public synchronized void sendTextMessage(String text) {
        echo(text, null);
    }

    @Override
    public synchronized void sendCustomMessage(MsgAttachment attachment) {
        echo(null, attachment);
    }

    @Override
    public synchronized void startLocalAudio() {
        // This only records whether a room was joined when called; no audio is captured or sent,
        // so there is nothing for other room members to hear.
        localAudioStarted = roomId != null;
    }

    @Override
    public synchronized void stopLocalAudio() {
        localAudioStarted = false;
    }

    /**
     * This setter, like the mute and earback setters below, only stores a flag for its getter to
     * read back; no audio playback or capture changes in this stub.
     */
    @Override
    public synchronized void muteLocalAudio(boolean mute) {
        localAudioMute = mute;
    }

    @Override
    public synchronized boolean isLocalAudioMute() {
        return localAudioMute;
    }

    @Override
    public synchronized void muteRoomAudio(boolean mute) {
        roomAudioMute = mute;
    }

    @Override
    public synchronized boolean isRoomAudioMute() {
        return roomAudioMute;
    }

    @Override
    public synchronized void enableEarback(boolean enable) {
        earback = enable;
    }
}
