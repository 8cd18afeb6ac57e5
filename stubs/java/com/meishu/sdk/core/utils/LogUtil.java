// Stand-in for the Meishu ad SDK's LogUtil (com.meishu.sdk.core.utils), which no registry serves.
// Writes to the Android log.
package com.meishu.sdk.core.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
