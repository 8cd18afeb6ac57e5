/*
 * Turns OPPO data messages received through the NetEase mixpush base service into system
 * notifications. It uses the same JSON fields, type routing, EventBus tags and notification id 18
 * as the Huawei push handler. After the base class processes a message, a non-empty content string
 * is parsed as JSON. Its type picks the target activity and intent flags, becomes the
 * PendingIntent request code, and decides which EventBus events refresh open screens. dateToWeek
 * formats the type 5 message time for the refreshed list entry.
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

import androidx.core.app.NotificationCompat;

import com.heytap.msp.push.mode.DataMessage;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.doublerow.DoubleRowChatActivity;
import com.ixdador.platform.activity.order.OrderMessageActivity;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.user.message.SytemsMesActivity;
import com.ixdador.platform.fragment.entity.MsgResultBean;
import com.ixdador.platform.utils.Util;
import com.netease.nimlib.sdk.mixpush.OppoAppPushMessageService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * <p> 文件描述：OPPO推送 <p>
 **/
public class OppoPushService extends OppoAppPushMessageService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        LogUtil.e("title:" + dataMessage.getTitle() + ",content:" + dataMessage.getContent() + ",type" + dataMessage.getMessageID() + ",notyId" + dataMessage.getNotifyID());
        // Only the content string of the DataMessage is parsed. Its own title is just logged, and
        // the notification text comes from the JSON inside content.
        if (!TextUtils.isEmpty(dataMessage.getContent())) {
            //展示通知消息內容
            try {
                // Absent keys become empty strings through optString, so an empty type reaches no
                // branch and then fails at parseInt below.
                JSONObject jsonObject = new JSONObject(dataMessage.getContent());
                String content = jsonObject.optString("content");
                String title = jsonObject.optString("title");
                String type = jsonObject.optString("type");
                //创建跳转页面的意图
                Intent intent = new Intent();
                // Types 0 and 1 open the system-message list with type extra "0". ShowMsgRedHot
                // gets 1 here and 0 for type 2.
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
                    // For example, OrderNo "A1" opens MyOrderDetailAc with SerialNo "A1" and
                    // intentFlag 1.
                    intent.putExtra("SerialNo", jsonObject.optString("OrderNo"));
                } else if (type.equals("3")) {
                    // Type 3 opens MainActivity with no extras and posts no EventBus event.
                    intent.setClass(this, MainActivity.class);
                } else if (type.equals("5")) {
                    String serialNo = jsonObject.optString("para");
                    String time = jsonObject.optString("time");
                    String isPub = jsonObject.optString("ispub");
                    String userId = jsonObject.optString("userid");
                    //刷新消息recyclerView
                    MsgResultBean msgResultBean = new MsgResultBean();
                    msgResultBean.setMsg(content);
                    msgResultBean.setTitle(title);
                    msgResultBean.setSerialNo(serialNo);
                    // time is parsed as yyyy-MM-dd HH:mm:ss. Text that does not parse makes
                    // dateToWeek fall back to the current time.
                    msgResultBean.setCreateDate(dateToWeek(time));
                    // An ispub value that is not a decimal integer throws here, before any event
                    // is posted or the notification is shown.
                    msgResultBean.setIsPub(Integer.parseInt(isPub));
                    EventBus.getDefault().post(msgResultBean, "RefreshSingleMsg");
                    EventBus.getDefault().post(true, "showTabMsgs");
                    intent.setClass(this, OrderMessageActivity.class);
                    // The type extra is 2 when userid matches the current user id as text, for
                    // example "42" against 42, and -1 otherwise.
                    intent.putExtra("OrderTitle",title).putExtra("SerialNo", serialNo).
                            putExtra("type", userId.equals(Util.getUserId() + "") ? 2 : -1).
                            putExtra("IsPub", isPub);
                } else if (type.equals("6")) {
                    //聊天信息消息
                    intent.setClass(this, DoubleRowChatActivity.class);
                    // Chat pushes only set ChatPush to true and post no EventBus event.
                    intent.putExtra("ChatPush", true);
                }
                if (type.equals("6")) {
                    // SINGLE_TOP alone reuses a chat screen already on top instead of creating a
                    // new copy. Other types use NEW_TASK with RESET_TASK_IF_NEEDED.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }
                PendingIntent pendingIntent;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Android 12 requires a declared mutability flag, hence FLAG_IMMUTABLE. The
                    // numeric type is the request code, so each type keeps its own PendingIntent.
                    // A type that is not a number makes parseInt throw, which the catch below
                    // handles without posting a notification.
                    pendingIntent = PendingIntent.getActivities(this, Integer.parseInt(type), new Intent[]{intent}, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    // Before Android 12, FLAG_ONE_SHOT lets the PendingIntent fire once.
                    // FLAG_UPDATE_CURRENT on both paths replaces the extras of an earlier
                    // PendingIntent with the same type, so a second type 5 push updates SerialNo.
                    pendingIntent = PendingIntent.getActivities(this, Integer.parseInt(type), new Intent[]{intent}, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                }

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // On Android 8 and later the dlt channel is created on every push. An existing
                // channel keeps the user's settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = "dlt";
                    String channelName = "dltname";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                    notificationManager.createNotificationChannel(notificationChannel);
                    Notification.Builder builder = new Notification.Builder(MyApplication.getContext(), channelId);


                    // Max priority, vibration and a full-screen intent make the push a heads-up
                    // alert. Auto-cancel clears it after a tap.
                    builder.setContentTitle(title).setContentText(content).setTicker(title)
                            .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX)
                            .setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(R.mipmap.app_icon)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))
                            .setAutoCancel(true).setFullScreenIntent(pendingIntent, true);
                    ((NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify(18, builder.build());
                } else {

                    // Below Android 8 the dlt channel id has no effect. notify with id 18 replaces
                    // any earlier push notification, including one posted by the Huawei handler.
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

    }

    /**
     * todayc is the message time and nowc is now. Same day, month and year gives "H:mm", for
     * example 09:05 gives "9:05". A one- or two-day gap in the same month gives "昨天" or "前天".
     * Otherwise the result is "M-d", with the year added when it is not the current year.
     */
    public static String dateToWeek(String date) {
        String timess = "";
        // The formatter and both Calendars use the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar todayc = Calendar.getInstance();
        Calendar nowc = Calendar.getInstance();
        try {
            // On a parse failure todayc keeps the current time, so the result is the present H:mm.
            todayc.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if ((nowc.get(Calendar.DATE) == todayc.get(Calendar.DATE)) && (nowc.get(Calendar.MONTH) == todayc.get(Calendar.MONTH))
                && (nowc.get(Calendar.YEAR) == todayc.get(Calendar.YEAR))) {
            // Minutes below 10 get a leading zero and hours never do, so 7:03 stays "7:03".
            timess = todayc.get(Calendar.HOUR_OF_DAY) + ":" + (todayc.get(Calendar.MINUTE) < 10 ? "0" : "") + todayc.get(Calendar.MINUTE);
        } else {
            // The names are crossed: today* come from nowc and now* from the message time in
            // todayc.
            int todayday = nowc.get(Calendar.DATE);
            int todaymonth = nowc.get(Calendar.MONTH);
            int nowday = todayc.get(Calendar.DATE);
            int nowmonth = todayc.get(Calendar.MONTH);


            // For example, now on the 10th and a message on the 8th of the same month gives 10 - 8
            // = 2, so 前天 is chosen below.
            if ((todayday - nowday == 1) && (todaymonth == nowmonth)) {
                timess = "昨天";
            } else if ((todayday - nowday == 2) && (todaymonth == nowmonth)) {
                timess = "前天";
            } else {
                int month = todayc.get(Calendar.MONTH);
                int day = todayc.get(Calendar.DAY_OF_MONTH);
                int year = todayc.get(Calendar.YEAR);
                if ((nowc.get(Calendar.YEAR)) == (year)) {
                    // MONTH counts from 0, so month 4 and day 9 print as "5-9".
                    timess = (month + 1) + "-" + day;
                } else {
                    timess = year + "-" + (month + 1) + "-" + day;
                }
            }
        }
        return timess;
    }

}
