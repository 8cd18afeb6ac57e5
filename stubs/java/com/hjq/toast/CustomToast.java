/*
 * Stand-in for Toaster/ToastUtils (com.hjq.toast, not served by any registry): the toast that
 * ToastStrategy creates, shown as a real android.widget.Toast and taken down after the short or
 * long duration set here (milliseconds). The platform toast keeps its own window animation, so
 * the animations style is only remembered (getAnimationsId).
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.toast.config.IToast;

public class CustomToast implements IToast {

    private final Application application;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence text;
    private int duration = Toast.LENGTH_SHORT;
    private int animationsId;
    private int shortDuration = 2000;
    private int longDuration = 3500;
    private Toast toast;
    private final Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public CustomToast(Application application) {
        this.application = application;
    }

    public void setAnimationsId(int animationsId) {
        this.animationsId = animationsId;
    }

    public int getAnimationsId() {
        return animationsId;
    }

    public void setShortDuration(int shortDuration) {
        this.shortDuration = shortDuration;
    }

    public void setLongDuration(int longDuration) {
        this.longDuration = longDuration;
    }

    @Override
    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void show() {
        cancel();
        int millis = duration == Toast.LENGTH_LONG ? longDuration : shortDuration;
        // 平台 Toast 只有两种时长：取不短于设定值的一种，到时再主动取消
        toast = Toast.makeText(application, text, millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        handler.postDelayed(cancelRunnable, millis);
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(cancelRunnable);
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
