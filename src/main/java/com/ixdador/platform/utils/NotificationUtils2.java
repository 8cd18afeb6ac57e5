/*
 * Turns a pushed JSON message string into a system notification whose tap opens an order message
 * screen, an order detail screen or a system message screen. showNotification parses the message
 * and picks a title, a body and a target Intent from msgType and the exact content text. It then
 * adds the serial number and title as extras, wraps the Intent in a PendingIntent and posts it,
 * through a channel on Android 8 and later and through NotificationCompat below that. The intent,
 * title and body are held in fields that each handled message overwrites, and the body field is
 * static, so it is shared by every instance.
 */
package com.ixdador.platform.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.OrderMessageActivity2;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.user.message.SytemsMesActivity;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 推送通知
 */

public class NotificationUtils2 {

    private Context context;

    public NotificationUtils2(Context context) {
        this.context = context;
    }

    /**
     * Reassigned by every handled msgType branch before it is used below; an unhandled type
     * returns before reaching that code.
     */
    private Intent intent;
    /**
     * Static, so every instance reads and writes the same value; each handled message overwrites
     * it.
     */
    private static String contentText;//内容
    private String orderTitle;//订单标题

    public void showNotification(String message) {
        Context context = MyApplication.getContext();
        LogUtil.e("推送通知2:" + message);

        try {
            JSONObject jsonObject = new JSONObject(message);

            // optString yields an empty string when the key is absent, so the title may be empty
            // unless SysMsgTitle replaces it below.
            orderTitle = jsonObject.optString("OrderTitle");
            // optInt yields 0 when the key is missing or not numeric, so such a message reaches
            // the final else and posts nothing.
            int msgType = jsonObject.optInt("msgType");
            String serialNo = jsonObject.optString("SerialNo");
            String content = jsonObject.optString("content");

            if (msgType == 1) {

                // getString throws JSONException when NickName is absent; the catch below then
                // swallows it and no notification is shown. Example: NickName "A" and content "hi"
                // give "A :hi".
                contentText = jsonObject.getString("NickName") + " :" + content;//用户的昵称
                intent = new Intent(context, OrderMessageActivity2.class);
                intent.putExtra("jumpType3", 1);
                intent.putExtra("jumpType5", 1);
            } else if (msgType == 2) {
                contentText = content;
                //订单推送
                if (!jsonObject.optString("SysMsgTitle").equals("")) {//有系统消息标题时使用它
                    // SysMsgTitle replaces OrderTitle only when it is non-empty.
                    orderTitle = jsonObject.optString("SysMsgTitle");
                }
                //链接到对应页面
                if (contentText.equals("接单者已同意您的撤销请求，请查看") ||
                        contentText.equals("您接手的订单已被验收，请查看") ||
                        contentText.equals("发单者已同意您的撤销请求，请查看") ||
                        content.equals("您的订单已被客服强制撤销，请查看") ||
                        content.equals("您的订单已被仲裁处理，请查看") ||
                        content.equals("您的订单已自动验收，请查看")) {
                    // Only an exact match with one of these six fixed texts opens the order detail
                    // screen; any other wording, even a slight change, opens the message screen
                    // instead.
                    intent = new Intent(context, MyOrderDetailAc.class);
                    intent.putExtra("intentFlag", 2);
                    intent.putExtra("path", 2);
                    intent.putExtra("JumpType", 5);
                } else {
                    intent = new Intent(context, OrderMessageActivity2.class);
                    intent.putExtra("jumpType3", 1);
                    intent.putExtra("jumpType5", 1);
                    intent.putExtra("JumpType", 1);
                }
            } else if (msgType == 3) {
                if (!jsonObject.optString("SysMsgTitle").equals("")) {//有系统消息标题时使用它
                    orderTitle = jsonObject.optString("SysMsgTitle");
                }
                contentText = content;
                //链接到对应页面
                if (content.equals("您的订单已被客服强制撤销，请查看") ||
                        content.equals("您的订单已被仲裁处理，请查看") ||
                        content.equals("您的订单已自动验收，请查看")) {
                    // msgType 3 matches only three of the texts that msgType 2 checks.
                    intent = new Intent(context, MyOrderDetailAc.class);
                    intent.putExtra("intentFlag", 2);
                    intent.putExtra("path", 2);
                    intent.putExtra("JumpType", 5);
                } else {
                    intent = new Intent(context, OrderMessageActivity2.class);
                    intent.putExtra("jumpType3", 1);
                    intent.putExtra("jumpType5", 1);
                    intent.putExtra("JumpType", 1);
                }
            } else if (msgType == 6 || msgType == 7) {
                contentText = content;
                // msgType 6 and 7 both open the system message screen, and no title override is
                // applied.
                intent = new Intent(context, SytemsMesActivity.class);
                intent.putExtra("JumpType", 1);
            } else {
                // Any other msgType, including the 0 that optInt returns for a missing key,
                // produces no notification.
                return;
            }

            LogUtil.e("推送内容:" + content);

            // If the target activity is already in the task, the activities above it are cleared
            // and it comes to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("SerialNo", serialNo);//订单编号
            intent.putExtra("OrderTitle", orderTitle);//订单标题

            // The request code comes from the current time in milliseconds, so separate messages
            // usually get separate PendingIntents and FLAG_UPDATE_CURRENT does not overwrite an
            // earlier notification's extras; FLAG_IMMUTABLE stops the receiver from altering the
            // Intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Android 8 and later need a channel. Creating the same channel ID again on each call
            // does not reset an importance the user has changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "dlt1";
                String channelName = "dltname1";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                notificationManager.createNotificationChannel(channel);
                android.app.Notification.Builder builder = new android.app.Notification.Builder(context, channelId);
                builder.setContentTitle(orderTitle)
                        .setContentText(contentText)
                        .setTicker(orderTitle)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MAX)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The ID is whole seconds since the epoch, modulo Integer.MAX_VALUE, so two
                // messages within the same second share an ID and the later one replaces the
                // earlier. Example: 5000 ms gives ID 5.
                notificationManager.notify((int) ((new Date().getTime() / 1000) % Integer.MAX_VALUE), builder.build());
            } else {
                // The channel ID passed here has no effect on versions below 8.
                Notification notification = new NotificationCompat.Builder(context, "dlt1")
                        .setContentTitle(orderTitle)
                        .setContentText(contentText)
                        .setTicker(orderTitle)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MAX)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .build();
                notificationManager.notify((int) ((new Date().getTime() / 1000) % Integer.MAX_VALUE), notification);
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing NickName only prints a stack trace, and no notification
            // is posted.
            e.printStackTrace();
        }
    }
}
