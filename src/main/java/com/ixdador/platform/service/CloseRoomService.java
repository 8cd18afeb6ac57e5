/*
 * Foreground service that tells the server a room has been left. onStartCommand shows a foreground
 * notification, reads RoomNo and userId from the intent, and calls loadData. loadData subscribes
 * to OutRoom on an io thread and stops the service after a result arrives on the main thread.
 * Subscriptions gather in compositeDisposable, which onDestroy clears.
 */
package com.ixdador.platform.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.ixdador.platform.R;
import com.ixdador.platform.http.Observable;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.xutils.common.util.LogUtil;

public class CloseRoomService extends Service {
    private NotificationManager notificationManager;
    /**
     * RoomNo and userId persist across starts. A null intent keeps the previous values, so that
     * start reuses the last room.
     */
    private String RoomNo;
    private int userId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("service生命周期:onStartCommand");
        showNotification();
        if (intent != null) {
            RoomNo = intent.getStringExtra("RoomNo");
            userId = intent.getIntExtra("userId",0);
        }
        loadData(RoomNo,userId);

        // START_REDELIVER_INTENT makes the system resend the last intent if the process is killed
        // before stopSelf, so the call is retried with the same extras.
        return START_REDELIVER_INTENT;
    }

    /**
     * 通知栏
     */
    private void showNotification() {
        // On API 26 and later, channel dltcloseroom must exist before startForeground posts
        // notification 2020 on it.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("dltcloseroom", "dltgclose", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        startForeground(2020, getNotification());
    }

    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(getString(R.string.app_name))
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))
                .setContentText("");
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId("dltcloseroom");
        }
        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            showNotification();
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.d("service生命周期:onDestroy");
        super.onDestroy();
        // clear disposes pending subscriptions, so an unfinished OutRoom call does not call back
        // into a destroyed service.
        if(compositeDisposable!=null&& !compositeDisposable.isDisposed()){
            compositeDisposable.clear();
        }
    }
    /**
     * 退出房间
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    private void loadData(String RoomNo,int userId) {
        // Without a room number there is nothing to leave, so the service stops itself at once.
        if(TextUtils.isEmpty(RoomNo)){
            stopSelf();
            return;
        }
        Observable.getInstance().OutRoom(RoomNo,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.d("退出房间成功");
                        // The service stops after a result arrives, whether the call succeeds
                        // or fails.
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("OutRoom:"+e.getMessage());
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
