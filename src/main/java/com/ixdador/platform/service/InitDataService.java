/*
 * Runs as a foreground service that refreshes cached game data. On each start it shows a
 * persistent notification, fires four xUtils requests and one Rx request, and saves the results to
 * shared preferences and the local database. Two flags, one for the tier list and one for the
 * zone-server lists, are set when those loads end in success or failure. closeService stops the
 * service once both flags are set. Rx subscriptions are collected in compositeDisposable so
 * onDestroy can dispose any still pending; the xUtils requests are not tracked there.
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

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.view.newdialog.presenters.GradeDbDatasUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * <p> 文件描述： 初始化加载段位，区服服务<p>
 **/
public class InitDataService extends Service {
    private NotificationManager notificationManager;

    /**
     * Holds every Rx subscription this service starts, so onDestroy can cancel those still
     * running.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set true when the Rx zone-server load in loadData ends, whether it succeeded or failed.
     */
    boolean getServer_GameZoneServerLists = false;
    /**
     * Set true when the tier insert in loadeGrade ends, or when GameTierlist finishes with no body
     * to insert.
     */
    boolean getServer_GameTierlist = false;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification is shown first, so the service is in the foreground before any network
        // work begins.
        showNotification();
        getData();
        loadData();
        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int importance;

        // The channel is created before startForeground because on Android 8 and later the
        // notification's dltgrade channel must already exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "dltgrade";
            String channelName = "dltgrades";
            importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // 2018 is the foreground notification id, distinct from the id 18 the push services post
        // under.
        startForeground(2018, getNotification());
    }

    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(getString(R.string.app_name))
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.app_icon_smaller))
                .setContentText("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the channel created in showNotification.
            builder.setChannelId("dltgrade");
        }
        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps clear-all from removing the notification while the service runs.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        return notification;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every pending subscription. A late result then cannot set a flag or call
        // closeService after the service is destroyed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void loadeGrade(String resultote) {
        // The database insert runs on an io thread. The flag update and closeService run on the
        // main thread.
        compositeDisposable.add(Observable.fromCallable(() ->
                GradeDbDatasUtil.getInstance().insertGameGradeModel(resultote)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            LogUtil.e("服务：更新段位完成");
            getServer_GameTierlist=true;
            closeService();
        }, error -> {
            getServer_GameTierlist=true;
            closeService();
        }));

    }
    private void loadData() {

        compositeDisposable.add(com.ixdador.platform.http.Observable.getInstance().GameZoneServerLists()
                .observeOn(Schedulers.io()).map(result -> {
                    SPHelper.putFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, result);
                    return DBUtils.AddServiceArea(result);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
                    LogUtil.e("服务：更新区服完成");
                    getServer_GameZoneServerLists=true;
                    closeService();
                }, error -> {
                    getServer_GameZoneServerLists=true;
                    closeService();
                }));
    }

    /*
    用户可接单的自动顺位级别
     */
    private void UserAcceptLevel() {
        // This request is not part of the stop condition. If both flags are set first, stopSelf
        // and onDestroy can dispose it before the level is saved.
        com.ixdador.platform.http.Observable.getInstance().UserAcceptLevel().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Adding the Disposable here lets onDestroy cancel the request.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(String value) {
                // A null or empty response leaves the stored level untouched, and errors are
                // ignored the same way.
                if (value != null && !TextUtils.isEmpty(value)) {
                    SPHelper.saveUserAcceptLevel(MyApplication.getInstance(), value);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


    }

    private void GameZoneServerList() {
        // Stores the list under T_GameZoneServerList, a different key from the plural
        // T_GameZoneServerLists. Neither compositeDisposable nor the stop flags track this
        // request.
        Http.GameZoneServerList(new Callback.CommonCallback<String>() {
            // result and hasError carry state from onSuccess or onError to onFinished, which
            // xUtils calls last.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String o) {
                if (o != null) {
                    result = o;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Only a successful non-null body is written, so a failure keeps the value cached
                // earlier.
                if (!hasError && result != null) {
                    try {
                        SPHelper.putFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void GameTierlist() {
        Http.GameTierlist(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String o) {
                if (o != null) {
                    // A non-empty body is cached and handed to loadeGrade, which sets the tier
                    // flag when its insert ends. Otherwise result stays null.
                    if(!TextUtils.isEmpty(o)){
                        result = o;
                        LogUtil.e("GameTierlist:" + result);
                        SPHelper.putFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, result);

                        loadeGrade(o);

                    }

                }
            }



            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                // When no body was handed to loadeGrade, the tier load has still ended.
                if (result == null) {
                    // This covers an error, a cancel or an empty body, since none of them set
                    // result. Without it the tier flag would never be set and the service would
                    // not stop.
                    getServer_GameTierlist = true;
                    closeService();
                }
            }
        });
    }

    private void GameZoneServerLists() {
        // Writes the same key as the map step in loadData, so whichever request finishes last
        // leaves its value in preferences.
        Http.GameZoneServerLists(new Callback.CommonCallback<String>() {


            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String o) {
                if (o != null) {

                    result = o;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        SPHelper.putFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * The four requests run in parallel. Of these, only GameTierlist feeds a stop flag, through
     * loadeGrade or its onFinished.
     */
    private void getData() {

        //区服表
        GameZoneServerLists();
        //区服，大区
        GameZoneServerList();

        GameTierlist();
        //用户段位权限
        UserAcceptLevel();

    }

    private void closeService(){
        // Both loads must have ended, so the call that sets the second flag is the one that stops
        // the service.
        if(getServer_GameTierlist&&getServer_GameZoneServerLists){
            LogUtil.e("服务：关闭服务");
            stopSelf();
        }
    }
}
