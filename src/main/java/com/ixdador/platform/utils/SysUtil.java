/*
 * Static helpers for time strings, the device's Android ID, manufacturer checks and http(s) URL
 * checks.
 */
package com.ixdador.platform.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 系统信息
 */
public class SysUtil {

    /** yyyyMMddHHmmssSSS (订单随机串) */
    public static String getTime2() {
        // 17 digits down to milliseconds; Locale.CHINA keeps the output fixed whatever the device
        // language.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null: a missing id becomes an empty string.
        return id == null ? "" : id;
    }

    /**
     * 手机厂商 (upper case: HUAWEI, XIAOMI, OPPO, VIVO, MEIZU, ...)
     */
    public static String getName() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
    }

    /**
     * 华为 EMUI / 荣耀
     */
    public static boolean isEmui() {
        String name = getName();
        // Uses contains rather than equals, so manufacturer strings that include either word also
        // match.
        return name.contains("HUAWEI") || name.contains("HONOR");
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return Pattern.compile("^(https?)://[\\w\\-.]+(:\\d+)?(/\\S*)?$", Pattern.CASE_INSENSITIVE).matcher(url.trim()).matches();
    }
}
