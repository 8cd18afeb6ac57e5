package com.ixdador.platform.utils;

/**
 * 防止连续点击：true when at least 500 ms passed since the last accepted click.
 */
public class Fastclick {
    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
