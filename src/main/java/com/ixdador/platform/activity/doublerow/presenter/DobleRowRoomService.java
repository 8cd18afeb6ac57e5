/*
 * Foreground service that keeps the group voice room running. Each start command posts a
 * persistent notification. Binding returns MyBinder, through which callers stop the service or
 * hide or destroy the floating window. On destroy it turns off local audio and earback in the
 * shared NERtcVoiceRoom and removes the floating window. It also finishes the group room activity
 * held by ActivityManager, and in that case stops the IM room service too.
 */
package com.ixdador.platform.activity.doublerow.presenter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.ActivityManager;
import com.netease.yunxin.nertc.nertcvoiceroom.model.NERtcVoiceRoom;

import org.xutils.common.util.LogUtil;

public class DobleRowRoomService extends Service {
    /**
     * Shared by the binder methods and onDestroy, so destroying the service also removes any
     * floating window the binder left open.
     */
    private DoubleRowFloatingManager floatingManager = new DoubleRowFloatingManager();
    private final MyBinder mBinder = new MyBinder();
    private Context context = this;
    private NotificationManager mNotificationManager;
    /**
     * Always empty here, so the notification shows only the title.
     */
    private String content = "";

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, so each startService call reposts the notification.
        showNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The "dlt" channel id must match the id set on the builder below. Otherwise the
            // notification has no channel on API 26 and above.
            NotificationChannel channel = new NotificationChannel("dlt",
                    "dltname", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
        }
        // A fixed id of 2023 means repeated starts replace one notification rather than adding
        // more.
        startForeground(2023, getNotification());

    }

    private Notification getNotification() {
        Notification.Builder mBuilder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(getString(R.string.app_name))
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))
                .setContentText(content);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mBuilder.setChannelId("dlt");
        }
        Notification notification = mBuilder.build();
        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NERtcVoiceRoom mRtcVoiceRoom = NERtcVoiceRoom.sharedInstance(getApplicationContext());
        mRtcVoiceRoom.enableEarback(false);
        mRtcVoiceRoom.stopLocalAudio();
        // Clears the leave listener so the voice room no longer calls back into code tied to this
        // service.
        mRtcVoiceRoom.setLeaveChanneListener(null);
        floatingManager.destroyFloating();
        LogUtil.e("组排-组排服务关闭");
        // finishDbRowAc may return null. The IM room service is stopped only when a group room
        // activity was found.
        Activity activity= ActivityManager.getInstance().finishDbRowAc();
        if(activity!=null){
            LogUtil.e("组排-组排页面关闭");
            activity.finish();
            ImRoomUtils.stopRoomService();
        }


    }

    //继承Binder
    public class MyBinder extends Binder {
        /**
         * 进入房间
         */
        public void enterRoom(Class<? extends Activity> clazz) {
            // Only logs. It neither opens the activity nor changes room state.
            LogUtil.e("MyBinder-enterRoom");
        }


        /**
         * 离开房间
         */
        public void exitRoom() {
            // Stopping the service runs onDestroy, which does the audio, floating window and
            // activity cleanup.
            stopSelf();
        }

        public void showFloating(Class<? extends Activity> clazz) {
        }

        /**
         * 隐藏悬浮球
         */
        public void dismissFloating() {
            floatingManager.dismissFloating();
        }

        /**
         * 销毁悬浮窗
         */
        public void destroyFloating() {
            floatingManager.destroyFloating();
        }
    }
}
