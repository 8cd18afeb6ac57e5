/*
 * Shows short or long toasts, optionally centered with an offset, through one private show method.
 * A static field holds the last toast, which is cancelled before each new one is made. Calls from
 * other threads are posted to a main-looper Handler; calls on the main thread run at once.
 */
package com.ixdador.platform.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.ixdador.platform.App.MyApplication;

/**
 * 吐司工具：one toast at a time (a new message replaces the shown one); may be called from any
 * thread, the toast is shown on the main thread.
 */
public class ToastUtils {

    /**
     * Touched only inside the Runnable, which always runs on the main thread.
     */
    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT, -1, 0, 0);
    }

    public static void showShort(int resId) {
        showShort(MyApplication.getContext().getString(resId));
    }

    public static void showLong(int resId) {
        showLong(MyApplication.getContext().getString(resId));
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG, -1, 0, 0);
    }

    /**
     * 居中显示
     */
    public static void showShortCENTER(String msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    /**
     * 居中显示，偏移 xOffset/yOffset 像素
     */
    public static void showShortCENTER(String msg, int xOffset, int yOffset) {
        show(msg, Toast.LENGTH_SHORT, Gravity.CENTER, xOffset, yOffset);
    }

    private static void show(final String msg, final int duration, final int gravity, final int x, final int y) {
        // Empty or null text, or no application instance, shows nothing.
        if (TextUtils.isEmpty(msg) || MyApplication.getInstance() == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(MyApplication.getContext(), msg, duration);
                // -1 marks default placement; only the CENTER variants pass a gravity.
                if (gravity != -1) {
                    toast.setGravity(gravity, x, y);
                }
                toast.show();
            }
        };
        // Runs inline on the main thread so the toast appears without waiting in the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
