/*
 * Stand-in for EasyFloat's PermissionUtils (com.lzf.easyfloat, not served by any registry):
 * whether the app may draw over other apps (the floating-window permission).
 */
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtils {

    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
