// Stand-in for the Qiyu customer-service SDK's Unicorn (com.qiyukf.unicorn.api), which no registry serves.
// On this device the customer service is unavailable: no messages, no unread count, and the service
// fragment only says so.
package com.qiyukf.unicorn.api;

import android.view.ViewGroup;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Unicorn {

    private static final List<UnreadCountChangeListener> unreadListeners = new CopyOnWriteArrayList<>();

    private Unicorn() {
    }

    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup titleBar) {
        return ServiceMessageFragment.newInstance(title);
    }

    /** 最后一条客服消息：从未收到过 */
    public static IMMessage queryLastMessage() {
        return null;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (listener == null) return;
        if (add) {
            if (!unreadListeners.contains(listener)) unreadListeners.add(listener);
        } else {
            unreadListeners.remove(listener);
        }
    }

    public static void clearCache() {
        // 没有缓存
    }

    public static void logout() {
        // 从未登录
    }
}
