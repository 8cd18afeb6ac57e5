/*
 * Receives Vivo push callbacks through the NetEase mixpush base receiver and turns pass-through
 * messages into local notifications. onTransmissionMessage hands a non-empty payload to
 * showNotification. That method parses the payload as JSON and uses its type field to pick a
 * target activity and extras. It then posts tagged EventBus events so that open screens can
 * update, and posts notification id 18 with a full-screen pending intent. dateToWeek formats the
 * push time for message beans as a time of day, a day label, or a month-day string.
 */
package com.ixdador.platform.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.doublerow.DoubleRowChatActivity;
import com.ixdador.platform.activity.order.OrderMessageActivity;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.user.message.SytemsMesActivity;
import com.ixdador.platform.fragment.entity.MsgResultBean;
import com.ixdador.platform.utils.Util;
import com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class VivoReceiver extends VivoPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String s) {
        // Only delegates to the base receiver; the id s is not stored or used in this class.
        super.onReceiveRegId(context, s);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        // The base call runs first. The raw message text is then expected to be a JSON object, and
        // an empty text posts nothing.
        super.onTransmissionMessage(context, message);
        String msg = message.getMessage();
        LogUtil.e("vivo推送:" + msg + "," + message.getParams().toString());
        if (!TextUtils.isEmpty(msg)) {
            showNotification(msg);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        // A click only reaches the base receiver and the log; no activity is started here, since
        // notifications from showNotification carry their own pending intent.
        super.onNotificationMessageClicked(context, message);
        LogUtil.e("vivo推送:" + message.toString());
    }

    /**
     * Builds and shows one notification from a JSON payload with content, title and type fields.
     * Missing fields become empty strings through optString. A payload that is not valid JSON is
     * caught and only printed, so nothing is shown.
     */
    private void showNotification(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String content2 = jsonObject.optString("content");
            String title = jsonObject.optString("title");
            String type = jsonObject.optString("type");
            Intent intent1 = new Intent();
            // Types 0 and 1 open the system message screen with type extra "0", and signal
            // listeners tagged ShowMsgRedHot (value 1) and showTabMsgs.
            if (type.equals("0") || type.equals("1")) {
                intent1.putExtra("type", "0");
                intent1.setClass(MyApplication.getContext(), SytemsMesActivity.class);
                EventBus.getDefault().post(1, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
            } else if (type.equals("2")) {
                // Type 2 opens the order detail screen with intentFlag 1, passing the payload's
                // OrderNo as SerialNo; ShowMsgRedHot gets 0 here instead of 1.
                EventBus.getDefault().post(0, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
                intent1.setClass(MyApplication.getContext(), MyOrderDetailAc.class);
                intent1.putExtra("intentFlag", 1);
                intent1.putExtra("SerialNo", jsonObject.optString("OrderNo"));
            } else if (type.equals("3")) {
                intent1.setClass(MyApplication.getContext(), MainActivity.class);
            }  else if (type.equals("5")) {
                // Type 5 rebuilds a MsgResultBean from the payload and posts it under
                // RefreshSingleMsg, so an open list can update that one message before the user
                // taps anything.
                String para = jsonObject.optString("para");
                String time = jsonObject.optString("time");
                String ispub = jsonObject.optString("ispub");
                String userid = jsonObject.optString("userid");
                MsgResultBean bean = new MsgResultBean();
                bean.setMsg(content2);
                bean.setTitle(title);
                bean.setSerialNo(para);
                bean.setCreateDate(dateToWeek(time));
                // ispub must be an integer string; otherwise Integer.parseInt throws
                // NumberFormatException, which the handler below catches, so nothing is shown.
                bean.setIsPub(Integer.parseInt(ispub));
                EventBus.getDefault().post(bean, "RefreshSingleMsg");
                EventBus.getDefault().post(true, "showTabMsgs");
                intent1.setClass(MyApplication.getContext(), OrderMessageActivity.class);
                // The type extra is 2 when userid equals the current user id turned into a string
                // (e.g. userid "42" and Util.getUserId() 42), and -1 otherwise.
                intent1.putExtra("OrderTitle", title).putExtra("SerialNo", para)
                        .putExtra("type", userid.equals("" + Util.getUserId()) ? 2 : -1)
                        .putExtra("IsPub", ispub);
            } else if (type.equals("6")) {
                // Type 6 opens the chat screen with the ChatPush extra set.
                intent1.setClass(MyApplication.getContext(), DoubleRowChatActivity.class);
                intent1.putExtra("ChatPush", true);
            }
            // Only the chat type uses SINGLE_TOP alone. Every other type starts in a new task and
            // resets an existing task if needed.
            if(type.equals("6")){
                intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }else{
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            // The request code is the numeric type; a type that does not parse as an integer is
            // caught below and nothing is shown. With
            // FLAG_UPDATE_CURRENT, a later push of the same type overwrites the extras of the
            // earlier pending intent, while different types keep separate ones.
            PendingIntent pendingIntent = PendingIntent.getActivities(MyApplication.getContext(), Integer.parseInt(type), new Intent[]{intent1}, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel dlt is created on every push. Recreating an existing channel does not
                // change its importance.
                notificationManager.createNotificationChannel(new NotificationChannel("dlt", "dltname", NotificationManager.IMPORTANCE_HIGH));
                Notification.Builder builder = new Notification.Builder(MyApplication.getContext(),"dlt");
                builder.setContentTitle(title)
                        .setContentText(content2)
                        .setTicker(title)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MAX)//设置该通知优先级
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)
                        .setFullScreenIntent(pendingIntent, true);
                NotificationManager manager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed id 18 means each new push replaces the previous notification from this
                // receiver instead of stacking.
                manager.notify(18, builder.build());
            } else {
                // Below API 26 NotificationCompat ignores the channel id; the same fields as above
                // are set.
                notificationManager.notify(18, new NotificationCompat.Builder(MyApplication.getContext(),"dlt")
                        .setContentTitle(title)
                        .setContentText(content2)
                        .setTicker(title)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MAX)//设置该通知优先级
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)
                        .setFullScreenIntent(pendingIntent, true)
                        .build());
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a yyyy-MM-dd HH:mm:ss string relative to the device's current time. If parsing
     * fails, pre keeps the current time, so the result is the present hour and minute.
     */
    public static String dateToWeek(String datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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

        boolean sameYear = cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR);

        // Same day of month, same month and same year give hour:minute, e.g. hour 9 and minute 5
        // give 9:05.
        if (date == datetime2 && month == preMonth && sameYear) {
            return pre.get(Calendar.HOUR_OF_DAY) + ":" + (pre.get(Calendar.MINUTE) < 10 ? "0" : "") + pre.get(Calendar.MINUTE);
        }

        // Plain day-of-month difference, e.g. today the 10th and pre the 8th gives 2.
        int dateJC = date - datetime2;

        // Differences of 1 and 2 count only when the months and years match. So the 1st compared
        // with the last day of the previous month falls through to the month-day form.
        if (dateJC == 1 && month == preMonth && sameYear) {//昨天
            return "昨天";
        } else if (dateJC == 2 && month == preMonth && sameYear) {//前天
            return "前天";
        } else {
            // year holds pre's day of month. The result is month-day such as 3-7 in the current
            // year, or year-month-day otherwise, with Calendar's zero-based month raised by one.
            int month2 = pre.get(Calendar.MONTH);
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
