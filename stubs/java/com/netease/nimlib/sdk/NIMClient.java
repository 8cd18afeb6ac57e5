// Stand-in for the NetEase NIM (IM) SDK's NIMClient (com.netease.nimlib.sdk), which no registry serves in a
// fitting version. getService hands out working service objects. Login checks the token as the IM service
// would: the platform's API server stand-in issues each user's account and token (WYUser/AuthorizeUser) and
// publishes its IM key in the system property "platform.im"; a token is accepted when it is the hex
// HMAC-SHA256 of the account under that key (no key: no IM service, CODE_UNAVAILABLE; a wrong token:
// CODE_BAD_TOKEN). Logged in, sendCustomNotification succeeds; the notification reaches the custom-notification
// observers when its addressee (session id) is the account logged in here, and one not only for online users
// is kept until its addressee logs in here. Message history and recent contacts are not kept: those requests
// report onFailed(CODE_UNAVAILABLE). Callbacks and observers run on the main thread.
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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class NIMClient {

    /** 失败码：本机没有云信服务，未登录 */
    public static final int CODE_UNAVAILABLE = 1000;
    /** 失败码：账号或 token 错误 */
    public static final int CODE_BAD_TOKEN = 302;

    /** the system property with the IM key that tokens are checked with (set by the API server stand-in) */
    private static final String KEY_PROPERTY = "platform.im";

    /** the account logged in here, or null */
    private static volatile String loggedIn;
    /** notifications not only for online users, kept by addressee until it logs in here */
    private static final Map<String, List<CustomNotification>> pending = new HashMap<>();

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

    /** runs on the main thread (at once without a main looper) */
    private static void onMain(Runnable run) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            run.run();
        } else {
            new Handler(main).post(run);
        }
    }

    /** A future that reports its result (a value, or failure with code) to its callback on the main thread. */
    private static final class Result<T> implements AbortableFuture<T> {

        private final int code;
        private final T value;
        private volatile boolean aborted;

        Result(int code, T value) {
            this.code = code;
            this.value = value;
        }

        static <T> Result<T> failed(int code) {
            return new Result<>(code, null);
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) return;
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (aborted) return;
                    if (code == 0) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }

    /** hex HMAC-SHA256(key, account): the token the IM service accepts for the account */
    private static String token(String key, String account) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(account.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** hands the notification to the observers on the main thread */
    private static void deliver(final CustomNotification notification) {
        final LocalMsgServiceObserve observe = (LocalMsgServiceObserve) SERVICES.get(MsgServiceObserve.class);
        onMain(new Runnable() {
            @Override
            public void run() {
                for (Observer<CustomNotification> o : observe.customNotificationObservers) o.onEvent(notification);
            }
        });
    }

    private static final class LocalAuthService implements AuthService {

        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            String key = System.getProperty(KEY_PROPERTY);
            if (key == null) return Result.failed(CODE_UNAVAILABLE);
            if (info == null || info.getAccount() == null || info.getToken() == null
                    || !info.getToken().equals(token(key, info.getAccount()))) {
                return Result.failed(CODE_BAD_TOKEN);
            }
            loggedIn = info.getAccount();
            List<CustomNotification> kept;
            synchronized (pending) {
                kept = pending.remove(loggedIn);
            }
            if (kept != null) for (CustomNotification n : kept) deliver(n);
            return new Result<>(0, info);
        }

        @Override
        public void logout() {
            loggedIn = null;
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
            return Result.failed(CODE_UNAVAILABLE);
        }

        @Override
        public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
            return Result.failed(CODE_UNAVAILABLE);
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            String from = loggedIn;
            if (from == null) return Result.failed(CODE_UNAVAILABLE);
            notification.setFromAccount(from);
            if (notification.getTime() == 0) notification.setTime(System.currentTimeMillis());
            String to = notification.getSessionId();
            if (from.equals(to)) {
                deliver(notification);
            } else if (!notification.isSendToOnlineUserOnly() && to != null) {
                synchronized (pending) {
                    List<CustomNotification> list = pending.get(to);
                    if (list == null) pending.put(to, list = new ArrayList<>());
                    list.add(notification);
                }
            }
            return new Result<>(0, null);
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
