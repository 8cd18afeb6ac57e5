// Stand-in for the Meishu ad SDK's AdSdk (com.meishu.sdk.core), which no registry serves.
// Keeps what init was given; reports no third-party ad platform present (null versions) and no OAID.
package com.meishu.sdk.core;

import android.content.Context;

public final class AdSdk {

    private static Context context;
    private static MSAdConfig config = new MSAdConfig("");

    private AdSdk() {
    }

    public static void init(Context ctx, MSAdConfig adConfig) {
        context = ctx != null ? ctx.getApplicationContext() : null;
        if (adConfig != null) config = adConfig;
    }

    /** init 传入的应用 Context；未初始化时为 null */
    public static Context getContext() {
        return context;
    }

    public static MSAdConfig adConfig() {
        return config;
    }

    /** 本机没有 OAID 服务 */
    public static String getOaid() {
        return "";
    }

    // 以下各广告平台的 SDK 均未接入：版本为 null
    public static String getCSJVersionName() {
        return null;
    }

    public static String getBDVersionName() {
        return null;
    }

    public static String getGDTVersionName() {
        return null;
    }

    public static String getKSVersionName() {
        return null;
    }

    public static String getJDVersionName() {
        return null;
    }

    public static String getBZVersionName() {
        return null;
    }

    public static String getSGMVersionName() {
        return null;
    }

    public static String getHWVersionName() {
        return null;
    }
}
