/*
 * Receives Xiaomi push callbacks through nimlib's MiPushMessageReceiver base class, records
 * command and registration results in fields, and turns message JSON into a posted notification or
 * an immediate screen launch. Pass-through messages and notification clicks both go to
 * showNotification, which parses type, title and content, posts EventBus events that refresh
 * message badges and lists, and builds an Intent for the matching screen. The flag field picks the
 * outcome: after a click has set it, the screen starts directly; before that, a notification is
 * posted whose full-screen intent opens it. A successful registration stores the regId as
 * ClientToken only on Xiaomi systems.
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
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.SysUtil;
import com.ixdador.platform.utils.Util;
import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

//小米推送接收类
public class MiMessageReceiver extends MiPushMessageReceiver {

    /**
     * Registration id from the latest successful register result; onReceiveRegisterResult also
     * saves it as ClientToken on Xiaomi systems.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    /**
     * Raw content of the latest message; showNotification parses it as JSON.
     */
    private String mMessage;
    /**
     * Topic, alias or user account of the latest message, or the argument of the latest successful
     * topic or alias command; each message updates at most one of the three.
     */
    private String mTopic;
    private String mAlias;
    /**
     * Start and end arguments of the latest successful accept-time command.
     */
    private String mStartTime;
    private String mEndTime;
    private String mUserAccount;
    /**
     * Set to true by onNotificationMessageClicked; nothing in this class sets it back to false, so
     * later messages on this instance also launch directly.
     */
    private boolean flag=false;

    /**
     * Empty content is ignored; otherwise showNotification posts a notification, or opens the
     * screen directly if a click has already set flag.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();

        // Only the first non-empty value among topic, alias and user account is recorded, checked
        // in that order.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        //在此处理推送接收的消息内容，客户端根据业务建议进行跳转
        if (!TextUtils.isEmpty(mMessage)) showNotification(mMessage);
    }

    /**
     * flag is set before showNotification runs, so the clicked message opens its screen at once
     * instead of posting another notification.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        flag=true;
        //在此处理推送接收的消息内容，客户端根据业务建议进行跳转
        mMessage = message.getContent();
        LogUtil.e("小米推送:" + mMessage);
        if (!TextUtils.isEmpty(mMessage)) showNotification(mMessage);
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    /**
     * Only records the content and target; no notification or screen is produced here.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    /**
     * Records the first argument, plus the second for accept-time, of each command whose result
     * code is 0; failed or unmatched commands change nothing.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();

        // Missing or short argument lists yield null instead of an index error.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * Unlike onCommandResult, a successful register is persisted with SPHelper under ClientToken,
     * but only when getOdm returns xiaomi; on other systems the id is neither kept nor stored.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtil.e("手机厂商:"+getOdm());
                if (getOdm().equals("xiaomi")){
                    mRegId = cmdArg1;
                    SPHelper.putFixedString(context, "ClientToken", mRegId);
                    LogUtil.e("小米推送reg:"+mRegId);
                }
            }
        }
    }


    //EMUI("Huawei"),MIUI("xiaomi"),FLYME("meizu"), OPPO("oppo"),VIVO("Vivo");
    public static String getOdm() {
        // Names outside the five mapped ones are returned unchanged, so callers compare against
        // the vendor labels, as onReceiveRegisterResult does with xiaomi.
        String str = SysUtil.getName();
        if (str.equals("MIUI"))
            return "xiaomi";
        else if (str.equals("EMUI"))
            return "Huawei";
        else if (str.equals("FLYME"))
            return "meizu";
        else if (str.equals("OPPO"))
            return "oppo";
        else if (str.equals("VIVO"))
            return "Vivo";
        else
            return str;
    }

    /**
     * optString returns an empty string for missing keys, so fields never arrive as null; text
     * that is not a JSON object, or a non-numeric type or ispub, ends in the catch block with
     * nothing shown.
     */
    private void showNotification(String message) {

        try {
            JSONObject jsonObject = new JSONObject(message);
            String contentAll = jsonObject.optString("content");
            String title = jsonObject.optString("title");
            String type = jsonObject.optString("type");

            Intent in = new Intent();
            // Types 0 and 1 open SytemsMesActivity with type 0 and post ShowMsgRedHot 1 and
            // showTabMsgs true on the default EventBus.
            if (type.equals("0") || type.equals("1")) {
                in.putExtra("type", "0");
                in.setClass(MyApplication.getContext(), SytemsMesActivity.class);
                EventBus.getDefault().post(1, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
            } else if (type.equals("2")) {
                // Type 2 posts ShowMsgRedHot 0 instead of 1 and opens the order detail for the
                // JSON OrderNo, passed on as SerialNo.
                EventBus.getDefault().post(0, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
                in.setClass(MyApplication.getContext(), MyOrderDetailAc.class);
                in.putExtra("intentFlag", 1);
                in.putExtra("SerialNo", jsonObject.optString("OrderNo"));
            } else if (type.equals("3")) {
                // Types 3 and 6 post no EventBus events.
                in.setClass(MyApplication.getContext(), MainActivity.class);
            } else if (type.equals("5")) {
                // Type 5 builds a MsgResultBean from the JSON and posts it as RefreshSingleMsg
                // before opening the order message screen.
                String para = jsonObject.optString("para");
                String time = jsonObject.optString("time");
                String ispub = jsonObject.optString("ispub");
                String userid = jsonObject.optString("userid");

                MsgResultBean bean = new MsgResultBean();
                bean.setMsg(contentAll);
                bean.setTitle(title);
                bean.setSerialNo(para);
                // time is expected as yyyy-MM-dd HH:mm:ss; dateToWeek turns it into a short
                // relative label.
                bean.setCreateDate(dateToWeek(time));
                // ispub must be an integer string; otherwise the message is skipped.
                bean.setIsPub(Integer.parseInt(ispub));
                EventBus.getDefault().post(bean, "RefreshSingleMsg");
                EventBus.getDefault().post(true, "showTabMsgs");
                in.setClass(MyApplication.getContext(), OrderMessageActivity.class);
                in.putExtra("OrderTitle", title);
                in.putExtra("SerialNo", para);
                // userid is compared as text, so the numeric user id is turned into a string
                // first; a match gives 2, anything else -1.
                in.putExtra("type", userid.equals(Util.getUserId() + "") ? 2 : -1);
                in.putExtra("IsPub", ispub);
            } else if (type.equals("6")) {
                in.setClass(MyApplication.getContext(), DoubleRowChatActivity.class);
                in.putExtra("ChatPush", true);
            }

            // Type 6 uses SINGLE_TOP in a new task. Every other type opens in a new task and resets the
            // task if needed.
            if (type.equals("6")) {
                in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                in.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            //点击通知时直接跳转，否则弹出通知
            if(flag)MyApplication.getContext().startActivity(in);
            if(!flag){
                PendingIntent activity ;
                // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE
                // is used there; older versions use FLAG_ONE_SHOT instead.
                if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.S) {
                    // The numeric type doubles as the request code, so messages of one type share
                    // a PendingIntent and FLAG_UPDATE_CURRENT replaces its extras; two type 5
                    // messages leave only the latest SerialNo. A non-numeric or empty type throws
                    // here and is caught below.
                    activity = PendingIntent.getActivities(MyApplication.getContext(), Integer.parseInt(type),  new Intent[]{in}, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    activity = PendingIntent.getActivities(MyApplication.getContext(), Integer.parseInt(type),  new Intent[]{in}, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                }
                NotificationManager manager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

                // From Android 8 (O) a notification needs a channel; creating channel dlt on each
                // message does not duplicate an existing channel with that id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("dlt", "dltname", NotificationManager.IMPORTANCE_HIGH);
                    manager.createNotificationChannel(channel);
                    Notification.Builder builder = new Notification.Builder(MyApplication.getContext(), "dlt")
                            .setContentTitle(title)
                            .setContentText(contentAll)
                            .setTicker(title)
                            .setWhen(System.currentTimeMillis())
                            .setPriority(Notification.PRIORITY_MAX)
                            .setDefaults(Notification.DEFAULT_VIBRATE)
                            .setSmallIcon(R.mipmap.app_icon)
                            .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.app_icon_smaller))
                            .setAutoCancel(true)
                            .setFullScreenIntent(activity, true);
                    NotificationManager notificationManager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // The fixed id 18 makes each new notification replace the previous one instead
                    // of stacking.
                    notificationManager.notify(18, builder.build());
                } else {
                    // Before Android 8 NotificationCompat ignores the channel id, and the same id
                    // 18 replacement applies.
                    manager.notify(18, new NotificationCompat.Builder(MyApplication.getContext(), "dlt")
                            .setContentTitle(title)
                            .setContentText(contentAll)
                            .setTicker(title)
                            .setWhen(System.currentTimeMillis())
                            .setPriority(Notification.PRIORITY_MAX)
                            .setDefaults(Notification.DEFAULT_VIBRATE)
                            .setSmallIcon(R.mipmap.app_icon)
                            .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.app_icon_smaller))
                            .setAutoCancel(true)
                            .setFullScreenIntent(activity, true).build());
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // Failures are only printed; the message is dropped without a notification or launch.
            e.printStackTrace();
        }
    }

    /**
     * Compares calendar year and day of year, so any two times on the same date match whatever
     * their hour.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss timestamp into a label relative to now: clock time for today, 昨天
     * or 前天 for the two previous days, month-day within the current year, otherwise
     * year-month-day, with no zero padding on dates.
     */
    public static String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        try {
            // An empty or malformed time only prints the error and leaves cal at the current time,
            // so the label comes out as today's clock time.
            cal.setTime(f.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal1 = Calendar.getInstance();
        // Yesterday and the day before come from cloning now and moving the date back, so Calendar
        // handles month and year boundaries; on the first of a month, yesterday falls in the
        // previous month.
        Calendar yesterday = (Calendar) cal1.clone();
        yesterday.add(Calendar.DATE, -1);
        Calendar beforeYesterday = (Calendar) cal1.clone();
        beforeYesterday.add(Calendar.DATE, -2);

        if (isSameDay(cal, cal1)) {
            // The hour is unpadded and the minute padded to two digits, for example 9:05 or 14:30.
            return cal.get(Calendar.HOUR_OF_DAY) + ":" + (cal.get(Calendar.MINUTE) < 10 ? "0" : "") + cal.get(Calendar.MINUTE);
        } else if (isSameDay(cal, yesterday)) {
            return "昨天";
        } else if (isSameDay(cal, beforeYesterday)) {
            return "前天";
        } else {
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int year = cal.get(Calendar.YEAR);
            int year1 = cal1.get(Calendar.YEAR);

            // MONTH is zero-based, hence the +1; an older message in the current year prints as
            // month-day, one from another year also carries the year.
            if (year1 == year) {
                return (month + 1) + "-" + day;
            } else {
                return year + "-" + (month + 1) + "-" + day;
            }
        }
    }

}
