/*
 * Counts down on the UI thread by posting a Runnable to itself every second. setTimes, the tick
 * and the attach callbacks share deadline, remaining and running. Detaching stops the ticks but
 * leaves running set, so reattaching resyncs remaining from the wall clock.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 倒计时文字：setTimes 传入截止时刻（毫秒时间戳），每秒刷新为距它的“时:分:秒”，到点停止。
 */
public class TimeTextView extends AppCompatTextView {
    private long remaining;
    private long deadline;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each tick subtracts a fixed second instead of rereading the clock, so drift is
            // corrected only on reattach.
            remaining -= 1000;
            if (remaining < 0) {
                remaining = 0;
            }
            showTime();
            if (remaining > 0) {
                postDelayed(this, 1000);
            } else {
                running = false;
            }
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimes(long millis) {
        // Clears any pending tick first, so repeated calls never run two countdowns at once.
        removeCallbacks(tick);
        deadline = millis;
        remaining = Math.max(millis - System.currentTimeMillis(), 0);
        showTime();
        running = remaining > 0;
        if (running) {
            postDelayed(tick, 1000);
        }
    }

    public long getTimes() {
        // Returns the remaining milliseconds, not the deadline passed to setTimes.
        return remaining;
    }

    private void showTime() {
        long seconds = remaining / 1000;
        // 3,725,000 ms is 3725 s, shown as 01:02:05; hours are not wrapped, so 100 hours shows as
        // 100:00:00.
        setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(tick);
            remaining = Math.max(deadline - System.currentTimeMillis(), 0);
            showTime();
            postDelayed(tick, 1000);
        }
    }
}
