/*
 * Handles taps on notifications that arrive through a vendor push channel and are routed here by
 * the mix-push SDK. onNotificationClicked claims a tap only when the payload carries both session
 * keys. It then picks a screen from msgType and, for types "2" and "3", from the exact content
 * text, passing order fields such as SerialNo and OrderTitle as extras. Every screen is started
 * from the application context with FLAG_ACTIVITY_NEW_TASK, because no Activity is at hand.
 * cleanMixPushNotifications clears every notification the app has posted.
 */
package com.ixdador.platform.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.order.OrderMessageActivity2;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.user.message.SytemsMesActivity;
import com.ixdador.platform.entity.WebBean;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.yuanlian.jcroom.action.DemoCache;

import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * [功能说明]
 * <p>
 * 第三方推送通知点击处理
 * </p>
 */

public class MixPushMessageHandler2 implements MixPushMessageHandler {
    /**
     * Both this key and PAYLOAD_SESSION_TYPE must be present in the payload for a tap to be
     * claimed; their values are only logged, never passed to a screen.
     */
    public static final String PAYLOAD_SESSION_ID = "sessionID";
    public static final String PAYLOAD_SESSION_TYPE = "sessionType";

    /**
     * 点击推送消息处理
     *
     * @param context 上下文
     * @param payload 推送消息体
     * @return 是否已处理
     */
    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        // Result reported back to the SDK: true only when both session keys exist, even if msgType
        // then matches no branch.
        boolean handle = false;
        LogUtil.e("推送消息接收1:" + payload.toString());

        String sessionID = payload.get(PAYLOAD_SESSION_ID);
        String sessionType = payload.get(PAYLOAD_SESSION_TYPE);
        LogUtil.e("推送消息接收2:" + sessionID + "," + sessionType);
        // When either key is missing, nothing is started and false is returned, so the tap counts
        // as unhandled. A missing or unknown msgType falls through every branch below and starts
        // nothing, but still returns true.
        if (sessionID != null && sessionType != null) {
            String SerialNo = payload.get("SerialNo");
            String OrderTitle = payload.get("OrderTitle");
            String jumpType3 = payload.get("jumpType3");
            String msgType = payload.get("msgType");
            String content = payload.get("content") == null ? "" : payload.get("content");
            // msgType "1" opens the order message screen with SerialNo and OrderTitle; jumpType5,
            // JumpType and jumpType3 are all sent as 1, whatever the payload's own jumpType3 says.
            if (msgType != null && msgType.equals("1")) {
                Intent intent = new Intent(MyApplication.getContext(), OrderMessageActivity2.class)
                        .putExtra("SerialNo", SerialNo).putExtra("OrderTitle", OrderTitle)
                        .putExtra("jumpType5", 1).putExtra("JumpType", 1).putExtra("jumpType3", 1);
                // Starting an Activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getContext().startActivity(intent);
            } else if (msgType != null && msgType.equals("2")) {
                LogUtil.e("推送消息跳转");
                // The content text must equal one of these fixed notices character for character.
                // A match opens order detail with intentFlag 2, path 2 and JumpType 5; anything
                // else falls back to the order message screen.
                if (content.equals("接单者已同意您的撤销请求，请查看")|| content.equals("您接手的订单已被验收，请查看")
                        || content.equals("发单者已同意您的撤销请求，请查看") || content.equals("您的订单已被客服强制撤销，请查看")
                        ||content.equals("您的订单已被仲裁处理，请查看")
                        || content.equals("您的订单已自动验收，请查看")){
                    Intent intent = new Intent(MyApplication.getContext(), MyOrderDetailAc.class)
                            .putExtra("intentFlag", 2).putExtra("path", 2).putExtra("JumpType", 5).putExtra("SerialNo", SerialNo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);
                }else {
                    LogUtil.e("推送消息跳转1");
                    Intent intent = new Intent(MyApplication.getContext(), OrderMessageActivity2.class)
                            .putExtra("SerialNo", SerialNo).putExtra("OrderTitle", OrderTitle)
                            .putExtra("jumpType5", 1).putExtra("JumpType", 1).putExtra("jumpType3", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);
                }
            } else if (msgType != null && msgType.equals("3")) {
                LogUtil.e("推送消息跳转");
                // msgType "3" checks only three of the six notices checked for type "2"; the other
                // three go to the order message screen here.
                if (content.equals("您的订单已被客服强制撤销，请查看")|| content.equals("您的订单已被仲裁处理，请查看")
                        || content.equals("您的订单已自动验收，请查看")){
                    Intent intent = new Intent(MyApplication.getContext(), MyOrderDetailAc.class)
                            .putExtra("intentFlag", 2).putExtra("path", 2).putExtra("JumpType", 5).putExtra("SerialNo", SerialNo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);
                }else {
                    Intent intent = new Intent(MyApplication.getContext(), OrderMessageActivity2.class)
                            .putExtra("SerialNo", SerialNo).putExtra("OrderTitle", OrderTitle)
                            .putExtra("jumpType5", 1).putExtra("JumpType", 1).putExtra("jumpType3", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);
                }
            } else if (msgType != null && msgType.equals("4")) {
                Intent intent = new Intent(MyApplication.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getContext().startActivity(intent);
            } else if (msgType != null && msgType.equals("5")) {
                // msgType "5" opens the page given under the Url key, wrapped in a WebBean whose
                // first field is empty.
                String url = payload.get("Url");
                Intent intent = new Intent(MyApplication.getContext(), BaseWebActivity
                        .class).putExtra("bean", new WebBean("", url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getContext().startActivity(intent);
            } else if (msgType != null && msgType.equals("6")) {
                // Types "6" and "7" open the same system message list with type "0" and JumpType
                // 1.
                Intent intent = new Intent(MyApplication.getContext(), SytemsMesActivity.class)
                        .putExtra("type", "0").putExtra("JumpType", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getContext().startActivity(intent);
            } else if (msgType != null && msgType.equals("7")) {//全部系统消息
                Intent intent = new Intent(MyApplication.getContext(), SytemsMesActivity.class)
                        .putExtra("type", "0").putExtra("JumpType", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getContext().startActivity(intent);
            }
            LogUtil.e("华为推送:" + SerialNo + "," + OrderTitle + "," + jumpType3 + "," + msgType);
            handle = true;
        } else {
            handle = false;
        }
        return handle;
    }

    /**
     * Ignores its argument and cancels all of the app's notifications, reaching the system service
     * through DemoCache's context rather than MyApplication's; it always reports success.
     */
    @Override
    public boolean cleanMixPushNotifications(int i) {
        // 清空消息通知
        NotificationManager nm = (NotificationManager) DemoCache.getContext().getSystemService(Context
                .NOTIFICATION_SERVICE);
        // getSystemService may return null; in that case nothing is cancelled and true is still
        // returned.
        if (nm != null) {
            nm.cancelAll();
        }
        return true;
    }
}
