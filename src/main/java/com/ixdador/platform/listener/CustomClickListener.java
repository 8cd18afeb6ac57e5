/*
 * Filters repeated taps on a view: onClick compares the current time with the last accepted tap
 * and calls onSingleClick only after more than timeInterval milliseconds, otherwise onFastClick.
 */
package com.ixdador.platform.listener;

import android.view.View;

/**
 * 重复点击
 */
public abstract class CustomClickListener implements View.OnClickListener {
    /**
     * 两次点击按钮之间的点击间隔不能少于1000毫秒
     */
    private long timeInterval = 1000;
    /**
     * 上次点击的时间
     */
    private long mLastClickTime;

    public CustomClickListener(){
    }

    public CustomClickListener(long timeInterval){
        this.timeInterval = timeInterval;
    }

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        // Only accepted taps move mLastClickTime, so rejected taps do not extend the wait; with
        // 1000 ms, taps at t, t+600 and t+1100 go single, fast, single.
        if (nowTime - mLastClickTime > timeInterval){
            //单次点击事件
            onSingleClick();
            mLastClickTime = nowTime;
        } else {
            //快速点击事件
            onFastClick();
        }
    }

    /**
     * 单次点击事件
     */
    protected abstract void onSingleClick();

    /**
     * 快速点击事件
     */
    protected abstract void onFastClick();
}
