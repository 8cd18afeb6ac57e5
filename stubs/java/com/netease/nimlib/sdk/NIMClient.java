// Stand-in for the NetEase NIM (IM) SDK's NIMClient (com.netease.nimlib.sdk), which no registry serves in a
// fitting version. getService hands out working service objects that behave as on a device without the IM
// service: login fails, nothing is ever logged in, every request reports onFailed(CODE_UNAVAILABLE) on the
// main thread, observers are kept but never fire.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NIMClient {

    /** 失败码：本机没有云信服务，未登录 */
    public static final int CODE_UNAVAILABLE = 1000;

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(AuthService.class, new LocalAuthService());
        SERVICES.put(MsgService.class, new LocalMsgService());
        SERVICES.put(MsgServiceObserve.class, new LocalMsgServiceObserve());
    }

    private NIMClient() {
    }

    public static <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such NIM service: " + clazz.getName());
        }
        return clazz.cast(service);
    }

    /** A future that reports failure (no IM service) to its callback on the main thread. */
    private static final class FailedFuture<T> implements AbortableFuture<T> {

        private volatile boolean aborted;

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) return;
            Runnable report = new Runnable() {
                @Override
                public void run() {
                    if (!aborted) callback.onFailed(CODE_UNAVAILABLE);
                }
            };
            Looper main = Looper.getMainLooper();
            if (main == null) {
                report.run();
            } else {
                new Handler(main).post(report);
            }
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }

    private static final class LocalAuthService implements AuthService {

        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            return new FailedFuture<>();
        }

        @Override
        public void logout() {
            // 从未登录，无需处理
        }
    }

    private static final class LocalMsgService implements MsgService {

        private final List<MsgAttachmentParser> parsers = new CopyOnWriteArrayList<>();

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            if (parser != null) parsers.add(parser);
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction, int limit) {
            return new FailedFuture<>();
        }

        @Override
        public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
            return new FailedFuture<>();
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            return new FailedFuture<>();
        }

        @Override
        public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
            // 本地没有最近联系人
        }

        @Override
        public void clearServerHistory(String account, SessionTypeEnum sessionType, boolean sync, String ext) {
            // 服务器上没有记录
        }

        @Override
        public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
            // 没有未读
        }
    }

    private static final class LocalMsgServiceObserve implements MsgServiceObserve {

        private final List<Observer<CustomNotification>> customNotificationObservers = new CopyOnWriteArrayList<>();

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            if (observer == null) return;
            if (register) {
                if (!customNotificationObservers.contains(observer)) customNotificationObservers.add(observer);
            } else {
                customNotificationObservers.remove(observer);
            }
        }
    }
}
