package com.ixdador.platform.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 自定义吐司时间
 */

public class CustomToast extends Toast {

    private int mDuration;

    /**
     * Construct an empty Toast object.  You must call {@link #setView} before you
     * can call {@link #show}.
     *
     * @param context The context to use.  Usually your {@link android.app.Application}
     *                or {@link android.app.Activity} object.
     */
    public CustomToast(Context context) {
        super(context);
    }

    @Override
    public void setDuration(int duration) {
        mDuration = duration;
        super.setDuration(duration);
    }


    @Override
    public void show() {
        try {
            Field mDurationField = Toast.class.getDeclaredField("mDuration");
            mDurationField.setAccessible(true);
            mDurationField.setInt(this, mDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.show();
    }
}
