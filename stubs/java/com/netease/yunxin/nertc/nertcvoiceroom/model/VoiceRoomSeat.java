// Stand-in for the NERtc voice-room module's VoiceRoomSeat (com.netease.yunxin.nertc.nertcvoiceroom.model),
// a NetEase demo module that no registry serves. One seat of a room: its index, status and the user on it.
package com.netease.yunxin.nertc.nertcvoiceroom.model;

import java.io.Serializable;

public class VoiceRoomSeat implements Serializable {

    /** 麦位状态 */
    public static final class Status {
        /** 空麦位 */
        public static final int INIT = 0;
        /** 有人申请中 */
        public static final int APPLY = 1;
        /** 有人在麦上 */
        public static final int ON = 2;
        /** 麦位已关闭（锁麦） */
        public static final int CLOSED = 3;
        /** 禁麦 */
        public static final int FORBID = 4;

        private Status() {
        }
    }

    private final int index;
    private final int status;
    private final VoiceRoomUser user;

    public VoiceRoomSeat(int index, int status, VoiceRoomUser user) {
        this.index = index;
        this.status = status;
        this.user = user;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public VoiceRoomUser getUser() {
        return user;
    }

    public String getAccount() {
        return user != null ? user.account : null;
    }

    public String getUserid() {
        return user != null ? user.userid : null;
    }
}
