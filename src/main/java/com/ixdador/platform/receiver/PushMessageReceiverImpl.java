/*
 * Receives messages from the vivo push SDK through OpenClientPushMessageReceiver. A pass-through
 * message's JSON body goes to showNotification, which routes by type the same way a tap handler
 * would and posts the EventBus badge and list events as soon as the message arrives. It then wraps
 * the target intent in a PendingIntent attached to a notification built locally. Every
 * notification uses id 18, so a newer message replaces the one still shown. Taps on notifications
 * the SDK displays itself are only logged, and dateToWeek builds the time label for single-chat
 * entries.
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
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    /**
     * 收到regId回调
     *
     * @param context Context
     * @param regId   regId
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        // Only delegates to the base class; the regId is not stored here.
        super.onReceiveRegId(context, regId);
    }

    /**
     * 每次接收到透传消息回调该函数
     *
     * @param context Context
     * @param message UnvarnishedMessage
     */
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        // The base class runs first; an empty or null body then shows nothing.
        super.onTransmissionMessage(context, message);
        //解析消息并显示通知
        String msg = message.getMessage();
        LogUtil.e("vivo推送:"+msg+","+message.getParams().toString());
        if (!TextUtils.isEmpty(msg)) {
            showNotification(msg);
        }
    }

    /**
     * 通知被点击回调
     *
     * @param context Context
     * @param msg     UPSNotificationMessage
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        super.onNotificationMessageClicked(context, msg);
        // No routing happens for these taps; only notifications built by showNotification carry a
        // target screen.
        LogUtil.e("vivo推送:"+msg.toString());
    }

    /**
     * A JSONException, or a NumberFormatException from parsing type as the request code, is
     * caught, and no notification is posted.
     * Missing keys read as empty strings through optString.
     */
    private void showNotification(String content7) {
        try {
            JSONObject jsonObject = new JSONObject(content7);
            String content = jsonObject.optString("content");
            String title = jsonObject.optString("title");
            String type = jsonObject.optString("type");
            Intent intent = new Intent();
            if (type.equals("0") || type.equals("1")) {//系统大厅消息
                intent.putExtra("type", "0");
                intent.setClass(MyApplication. getContext(), SytemsMesActivity.class);
                // These events fire when the message arrives, not when the user taps, so badges
                // update even if the notification is never opened.
                EventBus.getDefault().post(1, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
            } else if (type.equals("2")) {//订单消息
                EventBus.getDefault().post(0, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
                intent.setClass(MyApplication. getContext(), MyOrderDetailAc.class);
                intent.putExtra("intentFlag", 1);
                // The order number comes from OrderNo but is passed on as SerialNo.
                intent.putExtra("SerialNo", jsonObject.optString("OrderNo"));
            } else if (type.equals("3")) {//跳转至大厅
                intent.setClass(MyApplication. getContext(), MainActivity.class);
            } else if (type.equals("5")) {//单人聊天
                String para = jsonObject.optString("para");
                String time = jsonObject.optString("time");
                String IsPub = jsonObject.optString("ispub");
                String userid = jsonObject.optString("userid");
                MsgResultBean bean = new MsgResultBean();
                bean.setMsg(content);
                bean.setTitle(title);
                bean.setSerialNo(para);
                // time must match yyyy-MM-dd HH:mm:ss; otherwise dateToWeek labels the message
                // with the current time.
                bean.setCreateDate(PushMessageReceiverImpl.dateToWeek(time));
                // An empty or non-numeric ispub leaves the bean's IsPub unset; RefreshSingleMsg
                // is still posted.
                try {
                    bean.setIsPub(Integer.parseInt(IsPub));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(bean, "RefreshSingleMsg");
                EventBus.getDefault().post(true, "showTabMsgs");
                intent.setClass(MyApplication. getContext(), OrderMessageActivity.class);
                // The type extra is 2 when the sender's userid equals the current user's id
                // compared as text, otherwise -1.
                intent.putExtra("OrderTitle", title)
                        .putExtra("SerialNo", para)
                        .putExtra("type", userid.equals("" + Util.getUserId()) ? 2 : -1)
                        .putExtra("IsPub", IsPub);
            } else if (type.equals("6")) {//IM消息
                intent.setClass(MyApplication. getContext(), DoubleRowChatActivity.class);
                intent.putExtra("ChatPush",true);
            }

            // IM messages keep only SINGLE_TOP; the others start a new task and reset it if
            // needed. An unmatched type leaves the intent without a target class.
            if (type.equals("6")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            // 使用PendingIntent作为参数
            PendingIntent pendingIntent = null;
            // From API level S on, an explicit mutability flag is required, so the intent is made
            // immutable there; earlier levels use FLAG_ONE_SHOT, so it fires once. The request
            // code is the numeric type, e.g. "2" gives 2, so each type has its own PendingIntent
            // slot. An empty or non-numeric type throws here and is caught below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivities(MyApplication. getContext(), Integer.parseInt(type), new Intent[]{intent}, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }else {
                pendingIntent = PendingIntent.getActivities(MyApplication. getContext(), Integer.parseInt(type), new Intent[]{intent}, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // 获取NotificationManager实例
            NotificationManager notifyManager
                    = (NotificationManager) MyApplication. getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // Notification channels exist from API level O on. Creating channel "dlt" on every
                // message is permitted, since re-creating an existing id does not reset the user's
                // settings for it.
                NotificationChannel notificationChannel = new NotificationChannel("dlt", "dltname", NotificationManager.IMPORTANCE_HIGH);
                notifyManager.createNotificationChannel(notificationChannel);
                // The PendingIntent is attached only as the full-screen intent, not as a content
                // intent; setAutoCancel removes the notification once it is tapped.
                Notification.Builder builder=new Notification.Builder(MyApplication. getContext(),"dlt")
                        .setContentTitle(title)
                        .setContentText(content)
                        .setTicker(title).setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MAX)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(MyApplication. getContext().getResources(),R.mipmap.app_icon_smaller))
                        .setAutoCancel(true).setFullScreenIntent(pendingIntent, true);
                NotificationManager manager = (NotificationManager) MyApplication. getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed id 18 means each new message overwrites the previous notification instead
                // of adding another.
                manager.notify(18, builder.build());
            } else {
                // Below API level O the compat builder is used; its channel id has no effect
                // there, and priority and default vibration decide how the notification is
                // presented.
                Notification notify14 = new NotificationCompat
                        .Builder(MyApplication. getContext(),"dlt")
                        .setContentTitle(title)
                        .setContentText(content)
                        .setTicker(title).setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MAX)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(MyApplication. getContext().getResources(),R.mipmap.app_icon_smaller))
                        .setAutoCancel(true).setFullScreenIntent(pendingIntent, true).build();

                // Same fixed id 18 as the newer-API path, so both paths replace rather than stack.
                notifyManager.notify(18, notify14);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as MyPushMsgReceiver.dateToWeek: a parse failure leaves the calendar at the
     * current time, so the label becomes the current hour:minute.
     */
    public static String dateToWeek(String inputDate) {
        String outputDate = "";//要转换的时间星期格式，需要返回的变量
        //输入字符串格式化
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(mSimpleDateFormat.parse(inputDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar now = Calendar.getInstance();//现在时间
        int nd3 = now.get(Calendar.DAY_OF_MONTH);//现在日
        int nm3 = now.get(Calendar.MONTH);//现在月
        int sd2 = c.get(Calendar.DAY_OF_MONTH);//输入日
        int sm2 = c.get(Calendar.MONTH);//输入月
        if (nd3 == sd2 && nm3 == sm2 && now.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {//如果时间为当天，则显示时分
            // A message at 14:30 today yields "14:30".
            outputDate = c.get(Calendar.HOUR_OF_DAY) + ":" + (c.get(Calendar.MINUTE) < 10 ? "0" : "") + c.get(Calendar.MINUTE);
        } else if (nd3 - sd2 == 1 && nm3 == sm2) {//如果时间为前一天，则显示昨天
            // Yesterday and the day before are recognised only within the same month, by a
            // day-of-month difference of 1 or 2.
            outputDate = "昨天";
        } else if (nd3 - sd2 == 2 && nm3 == sm2) {//如果时间为前两天，则显示前天
            outputDate = "前天";
        } else {

            int sm = c.get(Calendar.MONTH);
            int sd = c.get(Calendar.DAY_OF_MONTH);
            int sy = c.get(Calendar.YEAR);
            int ny = now.get(Calendar.YEAR);

            if (ny == sy) {//如果时间为当年
                // Months count from 0 in Calendar: MONTH 11 with day 3 in the current year prints
                // "12-3"; a different year is written in front of that, separated by a dash.
                outputDate = (sm + 1) + "-" + sd;
            } else {//如果时间为其它年
                outputDate = sy + "-" + (sm + 1) + "-" + sd;
            }
        }
        return outputDate;
    }
}
