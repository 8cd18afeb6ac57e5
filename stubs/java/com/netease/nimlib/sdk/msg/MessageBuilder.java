// Stand-in for the NetEase NIM SDK's MessageBuilder (com.netease.nimlib.sdk.msg), which no registry serves
// in a fitting version. Builds plain, unsent message objects that read back what they were built from.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public final class MessageBuilder {

    private MessageBuilder() {
    }

    /** 空消息，常用作查询历史消息的锚点 */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new LocalMessage(sessionId, sessionType, time);
    }

    private static final class LocalMessage implements IMMessage {

        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final long time;

        LocalMessage(String sessionId, SessionTypeEnum sessionType, long time) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.time = time;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public String getContent() {
            return "";
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return null;
        }
    }
}
