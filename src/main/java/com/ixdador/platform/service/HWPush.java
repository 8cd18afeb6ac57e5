/*
 * Huawei push service built on the NetEase mixpush base service. A new token is stored under
 * ClientToken and announced with a broadcast on CODELABS_ACTION. A data message with a non-empty
 * payload becomes a local notification through showNotification, which always opens
 * OrderMessageActivity2 with empty SerialNo and OrderTitle and jumpType3 set to 1. Send results
 * and send errors are also relayed as broadcasts carrying method and msg extras. dateToWeek
 * formats push times the same way as in VivoReceiver.
 */
package com.ixdador.platform.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.OrderMessageActivity2;
import com.ixdador.platform.utils.SPHelper;
import com.netease.nimlib.mixpush.hw.HWPushService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class HWPush extends HWPushService {
    private static final String TAG = "HwPushLog";
    /**
     * Action shared by every broadcast this service sends. Each one carries a method extra naming
     * the callback and a msg extra with text.
     */
    private static final String CODELABS_ACTION = "com.huawei.codelabpush.action";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken: " + token);
        // The token is saved even when empty, but only a non-empty one goes to
        // refreshedTokenToServer, which only logs it.
        SPHelper.putFixedString(getApplicationContext(), "ClientToken",  token);
        if (! TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }

        Intent intent = new Intent();
        intent.setAction(CODELABS_ACTION);
        intent.putExtra("method", "onNewToken");
        intent.putExtra("msg", "onNewToken called, token: " + token);
        sendBroadcast(intent);
    }

    private void refreshedTokenToServer(String token) {
        LogUtil.e("sending token to server. token:" + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        LogUtil.e("onMessageReceived is called");
        // A null message is logged and dropped before any payload is read.
        if (message == null) {
            Log.e(TAG, "Received message entity is null!");
            return;
        }


        // The data payload is expected to be JSON; an empty payload shows nothing.
        String content = message.getData();
        LogUtil.e("厂商华为:"+content);
        if (! TextUtils.isEmpty(content)) {
            showNotification(content);
        }

        boolean superFlag = false;
        if (superFlag) {
            // To ensure that the operation can be successfully processed, create a job and add it to the job queue.
            startWorkManagerJob(message);
        } else {
            // Process the message within 10s.
            processWithin10s(message);
        }

    }

    private void startWorkManagerJob(RemoteMessage message) {
        Log.d(TAG, "Start new Job processing.");
    }

    private void processWithin10s(RemoteMessage message) {
        Log.d(TAG, "Processing now.");
    }

    @Override
    public void onMessageSent(String msgId) {
        Log.i(TAG, "onMessageSent called, Message id:" + msgId);
        Intent intent = new Intent();
        intent.setAction(CODELABS_ACTION);
        intent.putExtra("method", "onMessageSent");
        intent.putExtra("msg", "onMessageSent called, Message id:" + msgId);
        sendBroadcast(intent);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        // The exception is cast to SendException to read its error code, so this callback expects
        // that type; any other Exception type throws ClassCastException.
        Log.i(TAG, "onSendError called, message id:" + msgId + ", ErrCode:"
                + ((SendException) exception).getErrorCode() + ", description:" + exception.getMessage());
        Intent intent = new Intent();
        intent.setAction(CODELABS_ACTION);
        intent.putExtra("method", "onSendError");
        intent.putExtra("msg", "onSendError called, message id:" + msgId + ", ErrCode:"
                + ((SendException) exception).getErrorCode() + ", description:" + exception.getMessage());
        sendBroadcast(intent);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }

    /**
     * Kept as a field and replaced on every showNotification call.
     */
    private Intent intent;
    /**
     * 通知栏
     */
    public void showNotification(String content) {
        Context context = MyApplication.getContext();
        LogUtil.e("推送通知2:"+content);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
            String title = jsonObject.optString("title");
            String text = jsonObject.optString("content");
            intent = new Intent(context, OrderMessageActivity2.class);
            intent.putExtra("SerialNo", "");
            intent.putExtra("OrderTitle", "");
            intent.putExtra("jumpType3", 1);
            // Request code 1 with FLAG_CANCEL_CURRENT cancels the earlier pending intent before
            // making a new one, so only the newest notification's tap target stays valid.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel dlt1 is separate from the dlt channel used by VivoReceiver, so each has
                // its own user settings.
                notificationManager.createNotificationChannel(new NotificationChannel("dlt1", "dltname1", NotificationManager.IMPORTANCE_HIGH));
                Notification.Builder builder = new Notification.Builder(context,"dlt1");
                builder.setContentTitle(title)
                        .setContentText(text)
                        .setTicker(title)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed id 17 replaces the previous notification from this service. It differs
                // from id 18 in VivoReceiver, so both can be shown at once.
                manager.notify(17, builder.build());
            } else {
                notificationManager.notify(17, new NotificationCompat.Builder(context,"dlt1")
                        .setContentTitle(title)
                        .setContentText(text)
                        .setTicker(title)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MAX)//设置该通知优先级
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent).build());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String content1;
    /**
     * Same logic as in VivoReceiver: hour:minute for today, fixed labels for one or two days
     * earlier in the same month, otherwise month-day or year-month-day.
     */
    public static String dateToWeek(String datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // pre starts at the current time, so an unparsable string yields the present hour:minute.
        Calendar pre = Calendar.getInstance();
        try {
            Date predate = sdf.parse(datetime);
            pre.setTime(predate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        int date = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH);
        int datetime2 = pre.get(Calendar.DATE);
        int preMonth = pre.get(Calendar.MONTH);

        if (date == datetime2 && month == preMonth && cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int minute = pre.get(Calendar.MINUTE);
            return pre.get(Calendar.HOUR_OF_DAY) + ":" + (minute < 10 ? "0" : "") + minute;
        }

        // E.g. today the 10th and pre the 9th in the same month gives 1 and the yesterday label.
        int dateJC = date - datetime2;

        if (dateJC == 1 && month == preMonth) {//昨天
            return "昨天";
        } else if (dateJC == 2 && month == preMonth) {//前天
            return "前天";
        } else {
            int month2 = pre.get(Calendar.MONTH);
            // year holds pre's day of month, so a same-year result such as 12-3 means month 12,
            // day 3.
            int year = pre.get(Calendar.DATE);
            int y = pre.get(Calendar.YEAR);
            int y2 = cal.get(Calendar.YEAR);
            if (y2 == y) {
                return month2 + 1 + "-" + year;
            } else {
                return y + "-" + (month2 + 1) + "-" + year;
            }
        }
    }
}
