/*
 * Receives HMS push callbacks. A new token is saved to shared preferences and rebroadcast, and
 * sent or failed upstream messages are rebroadcast under one custom action. The JSON data of each
 * incoming message becomes a system notification. showNotification reads title, content and type
 * from that JSON, posts EventBus events so open screens refresh, and picks the target activity
 * from the type. It posts every push under notification id 18, so each push replaces the one
 * before it. dateToWeek turns a message timestamp into the short label stored on a refreshed
 * message entry.
 */
package com.ixdador.platform.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.doublerow.DoubleRowChatActivity;
import com.ixdador.platform.activity.order.OrderMessageActivity;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.user.message.SytemsMesActivity;
import com.ixdador.platform.fragment.entity.MsgResultBean;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * <p> 文件描述： 华为推送<p>
 **/
public class HuaWeiPushService extends HmsMessageService {

    // 日志TAG
    private static final String TAG = "HwPushLog";
    // 自定义广播的Action
    private static final String CODELABS_ACTION = "com.huawei.codelabpush.action";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken: " + token);
        // The token is saved before the emptiness check, so an empty token still overwrites the
        // stored ClientToken value.
        SPHelper.putFixedString(getApplicationContext(), "ClientToken", token);
        if (!TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }
        // Broadcast the callback.
        Intent intent = new Intent();
        // Receivers filter on this action and read the method extra to tell onNewToken,
        // onMessageSent and onSendError apart, while msg carries a readable summary of the call.
        intent.setAction(CODELABS_ACTION);
        intent.putExtra("method", "onNewToken");
        intent.putExtra("msg", "onNewToken called, token: " + token);
        sendBroadcast(intent);
    }

    private void refreshedTokenToServer(String token) {
        LogUtil.e("sending token to server. token:" + token);
    }

    /**
     * 处理收到的推送消息
     *
     * @param message 接收到远端的消息对象
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        //判断消息是否为空
        LogUtil.e("onMessageReceived is called");
        // A null message ends handling here, so neither the notification nor the processing branch
        // below runs.
        if (message == null) {
            Log.e(TAG, "Received message entity is null!");
            return;
        }
        //获取消息内容
        String data = message.getData();
        LogUtil.e("厂商华为:" + data);
        // Null or empty data skips the notification, but the processing branch below still runs
        // for the message.
        if (!TextUtils.isEmpty(data)) {
            //展示通知消息内容
            showNotification(data);
        }

        // 固定为false，始终走即时处理分支
        Boolean judgeWhetherIn10s = false;
        if (judgeWhetherIn10s) {
            startWorkManagerJob(message);
        } else {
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
        // Called when a message is successfully sent.
        Log.i(TAG, "onMessageSent called, Message id:" + msgId);
        // Broadcast the callback.
        Intent intent = new Intent();
        intent.setAction(CODELABS_ACTION);
        intent.putExtra("method", "onMessageSent");
        intent.putExtra("msg", "onMessageSent called, Message id:" + msgId);
        sendBroadcast(intent);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        // Called when an error occurs during message sending.
        SendException sendException=(SendException)exception;
        // The exception is cast to SendException to read its error code, which goes into both the
        // log line and the broadcast msg.
        Log.i(TAG,
                "onSendError called, message id:" + msgId + ", ErrCode:" + sendException.getErrorCode() + ", description:"
                        + exception.getMessage());
        // Broadcast the callback.
        Intent intent = new Intent();
        intent.setAction(CODELABS_ACTION);
        intent.putExtra("method", "onSendError");
        intent.putExtra("msg", "onSendError called, message id:" + msgId + ", ErrCode:"
                + sendException.getErrorCode() + ", description:" + exception.getMessage());
        sendBroadcast(intent);
    }

    @Override
    public void onTokenError(Exception exception) {
        super.onTokenError(exception);
    }

    /**
     * 接收通知消息和透传消息后的处理逻辑
     * 实现一个Notification.Builder来构建通知栏提醒消息显示
     */

    private void showNotification(String data) {
        // Only JSONException and NumberFormatException are caught, so a malformed body or a
        // non-numeric type prints a stack trace and no notification is posted.
        try {
            //获取通知栏内容和标题内容
            JSONObject jsonObject = new JSONObject(data);
            // optString gives an empty string for an absent key, so a payload without type matches
            // no branch below and then fails at parseInt.
            String content = jsonObject.optString("content");
            String title = jsonObject.optString("title");
            String type = jsonObject.optString("type");
            //创建跳转页面的意图
            Intent intent = new Intent();
            // Types 0 and 1 share the system-message screen with type extra "0". ShowMsgRedHot
            // carries 1 here and 0 for type 2, and both types raise showTabMsgs.
            if (type.equals("0") || type.equals("1")) {
                intent.putExtra("type", "0");
                intent.setClass(this, SytemsMesActivity.class);
                //通知收系统消息页面刷新UI
                EventBus.getDefault().post(1, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
            } else if (type.equals("2")) {
                //通知收订单消息页面刷新UI
                EventBus.getDefault().post(0, "ShowMsgRedHot");
                EventBus.getDefault().post(true,"showTabMsgs");
                intent.setClass(this, MyOrderDetailAc.class);
                intent.putExtra("intentFlag", 1);
                // The serial number comes from the OrderNo key. For example, OrderNo "A1" opens
                // MyOrderDetailAc with SerialNo "A1" and intentFlag 1.
                intent.putExtra("SerialNo", jsonObject.optString("OrderNo"));
            } else if (type.equals("3")) {
                intent.setClass(this, MainActivity.class);
            } else if (type.equals("5")) {
                // Type 5 both refreshes an open message list through RefreshSingleMsg and opens
                // OrderMessageActivity. Its serial number comes from the para key.
                String serialNo = jsonObject.optString("para");
                String time = jsonObject.optString("time");
                String isPub = jsonObject.optString("ispub");
                String userId = jsonObject.optString("userid");
                //刷新消息recyclerView
                MsgResultBean msgResultBean = new MsgResultBean();
                msgResultBean.setMsg(content);
                msgResultBean.setTitle(title);
                msgResultBean.setSerialNo(serialNo);
                // time must be in yyyy-MM-dd HH:mm:ss form for dateToWeek to label it by the
                // message time.
                msgResultBean.setCreateDate(dateToWeek(time));
                // Here ispub must hold a decimal integer; otherwise the catch below skips the
                // notification.
                msgResultBean.setIsPub(Integer.parseInt(isPub));
                EventBus.getDefault().post(msgResultBean, "RefreshSingleMsg");
                EventBus.getDefault().post(true, "showTabMsgs");
                intent.setClass(this, OrderMessageActivity.class);
                // The type extra is 2 when the payload userid equals the current user id as text,
                // for example userid "42" with Util.getUserId() 42, and -1 otherwise. IsPub is
                // passed on as the original string.
                intent.putExtra("OrderTitle",title).putExtra("SerialNo", serialNo).
                        putExtra("type", userId.equals(Util.getUserId() + "") ? 2 : -1).
                        putExtra("IsPub", isPub);
            } else if (type.equals("6")) {
                //聊天信息消息
                intent.setClass(this, DoubleRowChatActivity.class);
                intent.putExtra("ChatPush", true);
            }
            // Chat pushes use only SINGLE_TOP, so a chat screen already on top is reused. Every
            // other type starts a new task or brings the app's task forward.
            if (type.equals("6")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            PendingIntent pendingIntent;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The type number is the request code together with FLAG_UPDATE_CURRENT. So a
                // second type 2 push reuses the same PendingIntent and replaces its SerialNo extra
                // with the newer one.
                pendingIntent = PendingIntent.getActivities(this, Integer.parseInt(type), new Intent[]{intent}, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                // Before Android 12 the PendingIntent is one-shot, so it can fire only once.
                pendingIntent = PendingIntent.getActivities(this, Integer.parseInt(type), new Intent[]{intent}, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // On Android 8 and later the dlt channel must exist before posting. Creating it again
            // on each push leaves an existing channel's user settings unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "dlt";
                String channelName = "dltname";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                notificationManager.createNotificationChannel(notificationChannel);
                Notification.Builder builder = new Notification.Builder(MyApplication.getContext(), channelId);


                // Max priority, vibration and a full-screen intent make the push appear as a
                // heads-up alert. Auto-cancel removes it once it is tapped.
                builder.setContentTitle(title).setContentText(content).setTicker(title)
                        .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX)
                        .setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true).setFullScreenIntent(pendingIntent, true);
                NotificationManager notificationManager1= (NotificationManager) MyApplication.getContext().getSystemService(NOTIFICATION_SERVICE);
                // Id 18 is shared by every push type here and by OppoPushService, so only the
                // newest push stays in the notification shade.
                notificationManager1.notify(18, builder.build());
            } else {

                // Below Android 8 channels do not exist, so the dlt id given to NotificationCompat
                // has no effect.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyApplication.getContext(), "dlt");
                notificationBuilder.setContentTitle(title).setContentText(content).setTicker(title)
                        .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX)
                        .setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                R.mipmap.app_icon_smaller)).setAutoCancel(true).setFullScreenIntent(pendingIntent, true);
                notificationManager.notify(18, notificationBuilder.build());
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * todayc holds the parsed message time and nowc holds the current time. Same day, month and
     * year gives "H:mm", so a message at 09:05 shows "9:05". A gap of one or two
     * days within the same month gives "昨天" or "前天". Anything else gives "M-d", with the year
     * added when it differs. For example, a message on the 30th seen on the 1st of the next month
     * shows "M-30", not "昨天".
     */
    public static String dateToWeek(String date) {
        String timess = "";
        // The formatter and both Calendars use the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar todayc = Calendar.getInstance();
        Calendar nowc = Calendar.getInstance();
        try {
            // If parsing fails, todayc keeps the current time, so the same-day branch returns the
            // present H:mm. An empty time string gives this result.
            todayc.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if ((nowc.get(Calendar.DATE) == todayc.get(Calendar.DATE)) && (nowc.get(Calendar.MONTH) == todayc.get(Calendar.MONTH))
                && (nowc.get(Calendar.YEAR) == todayc.get(Calendar.YEAR))) {
            // Only the minute is zero-padded: 14:07 gives "14:07" and 07:03 gives "7:03".
            timess = todayc.get(Calendar.HOUR_OF_DAY) + ":" + (todayc.get(Calendar.MINUTE) < 10 ? "0" : "") + todayc.get(Calendar.MINUTE);
        } else {
            // The today* values are read from nowc (the present) and the now* values from todayc
            // (the message), so the subtractions below are present minus message.
            int todayday = nowc.get(Calendar.DATE);
            int todaymonth = nowc.get(Calendar.MONTH);
            int nowday = todayc.get(Calendar.DATE);
            int nowmonth = todayc.get(Calendar.MONTH);


            // For example, now on the 15th and a message on the 14th of the same month gives 15 -
            // 14 = 1, so 昨天.
            if ((todayday - nowday == 1) && (todaymonth == nowmonth)) {
                timess = "昨天";
            } else if ((todayday - nowday == 2) && (todaymonth == nowmonth)) {
                timess = "前天";
            } else {
                int month = todayc.get(Calendar.MONTH);
                int day = todayc.get(Calendar.DAY_OF_MONTH);
                int year = todayc.get(Calendar.YEAR);
                if ((nowc.get(Calendar.YEAR)) == (year)) {
                    // Calendar.MONTH counts from 0, hence month + 1. MONTH 4 and day 9 print as
                    // "5-9".
                    timess = (month + 1) + "-" + day;
                } else {
                    timess = year + "-" + (month + 1) + "-" + day;
                }
            }
        }
        return timess;
    }
}
