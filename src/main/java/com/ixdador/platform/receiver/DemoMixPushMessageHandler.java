/*
 * Handles taps on notifications delivered through the nimlib mix-push SDK, whose
 * MixPushMessageHandler interface this class implements. onNotificationClicked reads the payload
 * map, gives up when the session id or type is missing, and otherwise opens an order message
 * screen, an order detail screen, the main screen or a web page, chosen by msgType. Each screen is
 * started from the application context, so FLAG_ACTIVITY_NEW_TASK is added because no Activity is
 * doing the launch. cleanMixPushNotifications clears the app's notifications.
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
import com.ixdador.platform.entity.WebBean;
import com.yuanlian.jcroom.action.DemoCache;

import java.util.Map;

import org.xutils.common.util.LogUtil;

public class DemoMixPushMessageHandler implements com.netease.nimlib.sdk.mixpush.MixPushMessageHandler {

    public static final String PAYLOAD_SESSION_ID = "sessionID";
    public static final String PAYLOAD_SESSION_TYPE = "sessionType";

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        LogUtil.e("推送消息接收1:" + payload.toString());
        String sessionId = payload.get(PAYLOAD_SESSION_ID);
        String sessionType = payload.get(PAYLOAD_SESSION_TYPE);

        // Returning false reports the tap as not handled here; payloads lacking either session key
        // open nothing.
        if (sessionId == null || sessionType == null) {
            return false;
        }

        String SessionNo = payload.get("SerialNo");
        String orderTitle = payload.get("OrderTitle");
        String jumpType3 = payload.get("jumpType3");
        // msgType and content default to empty strings so the equals checks below cannot throw on
        // a missing key.
        String msgType = payload.get("msgType") == null ? "" : payload.get("msgType");
        String content = payload.get("content") == null ? "" : payload.get("content");

        // Types 1 and 3, and type 2 with unrecognised content, all build the same
        // OrderMessageActivity2 intent carrying the serial number and title.
        if (msgType.equals("1")) {
            Intent intent = new Intent(MyApplication.getContext(), OrderMessageActivity2.class)
                    .putExtra("SerialNo", SessionNo)
                    .putExtra("OrderTitle", orderTitle)
                    .putExtra("jumpType5", 1)
                    .putExtra("JumpType", 1)
                    .putExtra("jumpType3", 1);
            MyApplication.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }else if (msgType.equals("2")){
            LogUtil.e("推送消息跳转");
            // Only these six exact content strings route to the order detail screen; any other
            // text, even one differing in punctuation, falls to the message screen.
            if (content.equals("接单者已同意您的撤销请求，请查看")
                    ||content.equals("您接手的订单已被验收，请查看")
                    ||content.equals("发单者已同意您的撤销请求，请查看")
                    ||content.equals("您的订单已被客服强制撤销，请查看")
                    ||content.equals("您的订单已被仲裁处理，请查看")
                    ||content.equals("您的订单已自动验收，请查看")) {
                MyApplication.getContext().startActivity(new Intent(MyApplication.getContext(), MyOrderDetailAc.class).putExtra("intentFlag",2)
                        .putExtra("path",2).putExtra("JumpType",5).putExtra("SerialNo",SessionNo).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else {
                LogUtil.e("推送消息跳转1");
                Intent intent = new Intent(MyApplication.getContext(), OrderMessageActivity2.class)
                        .putExtra("SerialNo", SessionNo)
                        .putExtra("OrderTitle", orderTitle)
                        .putExtra("jumpType5", 1)
                        .putExtra("JumpType", 1)
                        .putExtra("jumpType3", 1);
                MyApplication.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }else if (msgType.equals("3")){
            Intent intent = new Intent(MyApplication.getContext(), OrderMessageActivity2.class)
                    .putExtra("SerialNo", SessionNo)
                    .putExtra("OrderTitle", orderTitle)
                    .putExtra("jumpType5", 1)
                    .putExtra("JumpType",1)
                    .putExtra("jumpType3", 1);
            MyApplication.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }else if (msgType.equals("4")){
            // Type 4 carries no extras and only brings up MainActivity.
            MyApplication.getContext().startActivity(new Intent(MyApplication.getContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }else if (msgType.equals("5")){
            // Type 5 wraps the Url value in a WebBean with an empty first argument; a missing Url
            // is passed on as null.
            String url=payload.get("Url");
            MyApplication.getContext().startActivity(new Intent(MyApplication.getContext(), BaseWebActivity.class)
            .putExtra("bean",new WebBean("",url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        LogUtil.e("华为推送:" + SessionNo + "," + orderTitle + "," + jumpType3 + "," + msgType);

        // True is returned even when no msgType branch matched and nothing was opened.
        return true;
    }

    @Override
    public boolean cleanMixPushNotifications(int mixPushType) {
        // Cancels every notification this app has shown, whatever mixPushType is, using
        // DemoCache's context rather than MyApplication's.
        NotificationManager nm = (NotificationManager) DemoCache.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }

        return true;
    }
}
