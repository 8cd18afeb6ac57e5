/*
 * Receives callbacks from the Meizu push SDK through the MeiZuPushReceiver base class. On
 * registration it stores the returned push id under ClientToken. On a notification tap it hands
 * the JSON content to getDAta, which posts EventBus events that refresh message badges and lists
 * and then starts the screen chosen by the type field. dateToWeek turns a message timestamp into
 * the short label shown in message lists, and the remaining callbacks do nothing.
 */
package com.ixdador.platform.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.doublerow.DoubleRowChatActivity;
import com.ixdador.platform.activity.order.OrderMessageActivity;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.user.message.SytemsMesActivity;
import com.ixdador.platform.fragment.entity.MsgResultBean;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.netease.nimlib.sdk.mixpush.MeiZuPushReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class MyPushMsgReceiver extends MeiZuPushReceiver {

    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
        // The push id is written under the fixed key ClientToken on every registration callback,
        // whatever status.code reports.
        LogUtil.e("魅族推送消息回调:" + status.code + "," + status.getMessage() + "," + status.getPushId());
        //保存PushId
        SPHelper.putFixedString(context, "ClientToken", status.getPushId());
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus status) {
        LogUtil.e("魅族打开推送消息回调:" + status.message);
    }

    /**
     * Tag, alias, unregister and arrival callbacks are ignored; only registration and taps have
     * any effect.
     */
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {

    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mMessage) {
    }

    //点击通知后解析消息内容并跳转
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mMessage) {
        // An empty or null content string is skipped, so a tap on a notification without a body
        // opens nothing.
        String content = mMessage.getContent();
        if (!TextUtils.isEmpty(content)) {
            getDAta(content);
        }
    }

    /**
     * Parses the tapped message as JSON; optString yields an empty string for a missing key, so
     * type is never null and an unknown type matches no branch. EventBus posts happen before
     * startActivity. Every exception is swallowed, so a malformed body, a non-numeric ispub or a
     * failed launch simply opens nothing.
     */
    private void getDAta(String content7) {
        try {
            JSONObject jsonObject = new JSONObject(content7);
            String content = jsonObject.optString("content");
            String title = jsonObject.optString("title");
            String type = jsonObject.optString("type");
            Intent intent = new Intent();
            // Types "0" and "1" post 1 on ShowMsgRedHot while order messages below post 0; both
            // also post true on showTabMsgs.
            if (type.equals("0") || type.equals("1")) {//系统大厅消息
                intent.putExtra("type", "0");
                intent.setClass(MyApplication.getContext(), SytemsMesActivity.class);
                EventBus.getDefault().post(1, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
            } else if (type.equals("2")) {//订单消息
                EventBus.getDefault().post(0, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
                intent.setClass(MyApplication.getContext(), MyOrderDetailAc.class);
                intent.putExtra("intentFlag", 1);
                // The order number is read from OrderNo in the message but passed on as SerialNo.
                intent.putExtra("SerialNo", jsonObject.optString("OrderNo"));
            } else if (type.equals("3")) {//跳转至大厅
                intent.setClass(MyApplication.getContext(), MainActivity.class);
            } else if (type.equals("5")) {//单人聊天
                String para = jsonObject.optString("para");
                String time = jsonObject.optString("time");
                String IsPub = jsonObject.optString("ispub");
                String userid = jsonObject.optString("userid");
                MsgResultBean bean = new MsgResultBean();
                bean.setMsg(content);
                bean.setTitle(title);
                bean.setSerialNo(para);
                // time must match yyyy-MM-dd HH:mm:ss for dateToWeek to use it; otherwise the
                // label is built from the current time.
                bean.setCreateDate(MyPushMsgReceiver.dateToWeek(time));
                // ispub must be integer text; an empty or non-numeric value throws here, so
                // neither RefreshSingleMsg nor the screen launch happens.
                bean.setIsPub(Integer.parseInt(IsPub));
                EventBus.getDefault().post(bean, "RefreshSingleMsg");
                EventBus.getDefault().post(true, "showTabMsgs");
                intent.setClass(MyApplication.getContext(), OrderMessageActivity.class);
                intent.putExtra("OrderTitle", title)
                        .putExtra("SerialNo", para)
                        .putExtra("type", userid.equals("" + Util.getUserId()) ? 2 : -1)
                        .putExtra("IsPub", IsPub);
            } else if (type.equals("6")) {//IM消息
                intent.setClass(MyApplication.getContext(), DoubleRowChatActivity.class);
                intent.putExtra("ChatPush",true);
            }

            // IM messages start a new task with FLAG_ACTIVITY_SINGLE_TOP; every other type starts
            // a new task and resets it if needed. A type with no branch leaves the intent without a target
            // class, so startActivity throws and the catch drops the error.
            if (type.equals("6")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            MyApplication.getContext().startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a list label from a yyyy-MM-dd HH:mm:ss string. Today shows hour:minute, one day
     * earlier in the same month shows 昨天, two days earlier 前天; otherwise it shows month-day, with
     * the year in front when it differs from the current year. If parsing fails the calendar stays
     * at the current time, so the result is the current hour:minute.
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
        } else if (nd3 - sd2 == 1 && nm3 == sm2 && now.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {//如果时间为前一天，则显示昨天
            outputDate = "昨天";
        } else if (nd3 - sd2 == 2 && nm3 == sm2 && now.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {//如果时间为前两天，则显示前天
            outputDate = "前天";
        } else {

            int sm = c.get(Calendar.MONTH);
            int sd = c.get(Calendar.DAY_OF_MONTH);
            int sy = c.get(Calendar.YEAR);
            int ny = now.get(Calendar.YEAR);

            if (ny == sy) {//如果时间为当年
                // Calendar.MONTH counts from 0, hence the +1: MONTH 2 with day 7 prints as "3-7".
                outputDate = (sm + 1) + "-" + sd;
            } else {//如果时间为其它年
                outputDate = sy + "-" + (sm + 1) + "-" + sd;
            }
        }
        return outputDate;
    }
}
