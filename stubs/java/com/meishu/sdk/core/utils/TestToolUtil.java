// Stand-in for the Meishu ad SDK's TestToolUtil (com.meishu.sdk.core.utils), which no registry serves.
// Keeps each ad type's config JSON locally: the current one, and the first one ever set as the original
// (read with original = true to restore).
package com.meishu.sdk.core.utils;

import android.content.Context;

import com.meishu.sdk.core.ad.AdType;

public final class TestToolUtil {

    private TestToolUtil() {
    }

    private static String key(AdType adType, boolean original) {
        return "config_" + (adType != null ? adType.name() : "NONE") + (original ? "_origin" : "");
    }

    public static String getJsonByType(Context context, AdType adType, boolean original) {
        return PreferenceUtil.getString(context, key(adType, original), "");
    }

    public static void setJsonByType(Context context, AdType adType, String json) {
        if (PreferenceUtil.getString(context, key(adType, true), "").isEmpty()) {
            PreferenceUtil.putString(context, key(adType, true), json);
        }
        PreferenceUtil.putString(context, key(adType, false), json);
    }

    public static String getAdTypeText(AdType adType) {
        if (adType == null) return "";
        switch (adType) {
            case BANNER:
                return "Banner";
            case SPLASH:
                return "Splash";
            case INTERSTITIAL:
                return "Interstitial";
            case PASTER:
                return "Paster";
            case REWARD:
                return "RewardVideo";
            case DRAW:
                return "Draw";
            case FULL_SCREEN_VIDEO:
                return "FullScreenVideo";
            case FEED_MIX:
                return "Feed";
            default:
                return adType.name();
        }
    }
}
