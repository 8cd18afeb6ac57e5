/*
 * Stand-in for Toaster/ToastUtils (com.hjq.toast, not served by any registry): init keeps the
 * application and the ToastStrategy (without it the process's Application and the default
 * strategy are used); show puts text up on the main thread through the strategy's
 * toast (long texts, over 20 characters, stay up for the long duration).
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.toast.config.IToast;

public final class ToastUtils {

    private static Application sApplication;
    private static ToastStrategy sStrategy;
    private static IToast sCurrent;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application application) {
        init(application, new ToastStrategy());
    }

    public static void init(Application application, ToastStrategy strategy) {
        sApplication = application;
        sStrategy = strategy != null ? strategy : new ToastStrategy();
    }

    public static boolean isInit() {
        return sApplication != null;
    }

    public static void show(int stringId) {
        ensureInit();
        show(sApplication.getText(stringId));
    }

    public static void show(final CharSequence text) {
        ensureInit();
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (sCurrent != null) {
                    sCurrent.cancel();
                }
                sCurrent = sStrategy.createToast(sApplication);
                sCurrent.setText(text);
                sCurrent.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                sCurrent.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }

    /** without init, falls back to the process's Application and the default strategy */
    private static void ensureInit() {
        if (sApplication != null) {
            return;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                init((Application) app);
            }
        } catch (Exception ignored) {
        }
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init(application) has not been called");
        }
    }

    public static void cancel() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (sCurrent != null) {
                    sCurrent.cancel();
                    sCurrent = null;
                }
            }
        });
    }
}
