// Stand-in for the Meishu ad SDK's PreferenceUtil (com.meishu.sdk.core.utils), which no registry serves.
// Strings kept in the app's SharedPreferences; with no Context nothing is stored and defaults come back.
package com.meishu.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtil {

    private static final String NAME = "meishu_sdk";

    private PreferenceUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) prefs.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }
}
