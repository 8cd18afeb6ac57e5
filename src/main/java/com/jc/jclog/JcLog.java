/*
 * Writes debug-level log lines, turning a null message into the text "null" so that Log.d is never
 * given null.
 */
package com.jc.jclog;

import android.util.Log;

/**
 * 日志（语聊房模块用）：按标签打调试日志
 */
public class JcLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
