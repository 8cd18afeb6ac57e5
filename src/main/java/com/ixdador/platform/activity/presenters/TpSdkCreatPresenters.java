/*
 * Starts the Umeng analytics SDK from manifest meta-data. initSdk reads the app key and channel,
 * then calls preInit followed by init. privacyCompliance reports the user's policy consent. Both
 * methods return early when no app key is configured, and both log any Throwable from the SDK
 * instead of rethrowing it.
 */
package com.ixdador.platform.activity.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.ixdador.platform.utils.Util;
import com.umeng.commonsdk.UMConfigure;

import org.xutils.common.util.LogUtil;

/**
 * 第三方 SDK 初始化：只在用户同意隐私协议后由启动页调用（SplashScreenActivity.delaySdk），
 * 同意前不采集任何信息。统计 SDK 需要清单 meta-data 里的 UMENG_APPKEY，没有配置时不启动。
 */
public class TpSdkCreatPresenters {

    private final Context context;

    public TpSdkCreatPresenters(Context context) {
        // Keeps only the application context, so holding this presenter does not hold on to the
        // calling activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 初始化友盟统计
     */
    public void initSdk() {
        String appKey = Util.getAppMetaData(context, "UMENG_APPKEY");
        if (TextUtils.isEmpty(appKey)) {
            LogUtil.e("未配置 UMENG_APPKEY，统计不启动");
            return;
        }
        try {
            String channel = Util.getAppMetaData(context, "UMENG_CHANNEL");
            // preInit and init receive the same key and channel, and preInit is called first.
            UMConfigure.preInit(context, appKey, channel);
            UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        } catch (Throwable e) {
            LogUtil.e("统计初始化失败:" + e.getMessage());
        }
    }

    /**
     * 隐私合规：告知 SDK 用户已同意隐私政策
     */
    public void privacyCompliance() {
        // This is the same app-key guard as in initSdk, so consent is never submitted to an SDK
        // that has no key.
        if (TextUtils.isEmpty(Util.getAppMetaData(context, "UMENG_APPKEY"))) {
            return;
        }
        try {
            UMConfigure.submitPolicyGrantResult(context, true);
        } catch (Throwable e) {
            LogUtil.e("隐私合规提交失败:" + e.getMessage());
        }
    }
}
