package com.ixdador.platform.App;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.ixdador.platform.activity.presenters.AppLifecycleHandler;
import com.ixdador.platform.utils.SPHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.litepal.LitePal;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * 应用入口。
 * Only what every screen expects before it opens is set up here: xUtils, the image loader, LitePal,
 * the preferences read into static switches, and the activity lifecycle tracker. The push, IM,
 * statistics and customer-service SDKs are started by SplashScreenActivity after the user has
 * accepted the privacy agreement (TpSdkCreatPresenters / ChatInitPresenter), never here.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * 小米渠道审核开关：true 时隐藏发布、钱包、分享等入口。
     * Read from the fixed preference "switch_xiaomi" at start; SplashScreenActivity and
     * RelsDetailsHttpManager write both the preference and this field.
     */
    public static boolean switch_xiaomi = false;

    /**
     * 首页接单弹框本次启动是否已经展示过 (HomePresenters)。Not persisted: resets on every start.
     */
    private boolean openShowJD = false;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //xUtils 初始化
        x.Ext.init(this);
        x.Ext.setDebug(false);
        //数据库
        LitePal.initialize(this);
        //图片加载
        initImageLoader(this);
        //前后台状态
        registerActivityLifecycleCallbacks(AppLifecycleHandler.getInstance());
        switch_xiaomi = SPHelper.getFixedBoolean(this, "switch_xiaomi", false);
    }

    private void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * true while an activity of the app is on screen (AppLifecycleHandler).
     */
    public boolean getAppState() {
        return AppLifecycleHandler.getInstance().getAppState();
    }

    public boolean isOpenShowJD() {
        return openShowJD;
    }

    public void setOpenShowJD(boolean openShowJD) {
        this.openShowJD = openShowJD;
    }

    /**
     * 退出云信登录
     */
    public void imlogout() {
        try {
            NIMClient.getService(AuthService.class).logout();
        } catch (Throwable e) {
            // The IM SDK is only initialised after privacy consent; before that there is no
            // session to end.
            LogUtil.e("imlogout: " + e.getMessage());
        }
    }

    /**
     * 主界面销毁：本进程不再在线，结束云信会话，下次进入首页重新判断接单弹框。
     */
    public void outlineStatus() {
        openShowJD = false;
        imlogout();
    }
}
