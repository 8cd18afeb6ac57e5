/*
 * Suppresses repeated clicks by comparing the current time with one static timestamp of the last
 * accepted click. That timestamp is shared by every view that uses these helpers, so an accepted
 * click on one view also blocks clicks on any other view for the interval.
 */
package com.ixdador.platform.utils;

import android.view.View;

import org.xutils.common.util.LogUtil;

public class DebounceUtils {

    /**
     * Starts at zero, so the very first click is always accepted.
     */
    private static long lastClickTime;

    /**
     * 防抖，过滤快速点击
     *
     * @param time
     * @return 距上次记录的点击已超过 time 毫秒时返回 true 并记录本次点击
     */
    public static boolean isFastClick(long time) {

        long timeD = System.currentTimeMillis();
        LogUtil.e("isFastClick:" + timeD + "\t" + "lastClickTime:" + lastClickTime + "\t" + "interval:" + time);
        // Example: the last click was accepted at 1000 and the current time is 1400 with an
        // interval of 500. The gap of 400 is below 500, so the method returns false and the
        // timestamp stays at 1000. A rejected click therefore never extends the blocking window.
        if ((timeD - lastClickTime) >= time) {
            lastClickTime = timeD;
            return true;
        }
        return false;
    }

    /**
     * 设置防抖点击回调
     *
     * @param view
     * @param time
     * @param listener
     */
    public static void setDebouncedOnClickListener(View view, final long time, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isFastClick(time)) {
                    listener.onClick(v);
                }
            }

        });
    }

    /**
     * 设置防抖点击回调
     *
     * @param view
     * @param listener
     */
    public static void setDebouncedOnClickListener(View view, final View.OnClickListener listener) {
        // Uses a default interval of 500 milliseconds.
        setDebouncedOnClickListener(view, 500L, listener);
    }
}
