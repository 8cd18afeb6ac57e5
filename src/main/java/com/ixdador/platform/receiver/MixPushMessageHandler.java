package com.ixdador.platform.receiver;

import android.content.Context;

import java.util.Map;

/**
 * 第三方推送消息处理类。
 */
@SuppressWarnings("unused")
public interface MixPushMessageHandler {

    /**
     * 消息点击动作
     *
     * @param context 上下文
     * @param payload 第三方推送的数据
     */
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    /**
     * 清理第三方推送的消息
     *
     * @param mixPushType 推送类型
     */
    boolean cleanMixPushNotifications(int mixPushType);
}
