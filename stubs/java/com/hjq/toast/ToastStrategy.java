/*
 * Stand-in for Toaster/ToastUtils (com.hjq.toast, not served by any registry): makes the toast
 * ToastUtils shows; subclasses may adjust the CustomToast it returns.
 */
package com.hjq.toast;

import android.app.Application;

import com.hjq.toast.config.IToast;

public class ToastStrategy {

    public IToast createToast(Application application) {
        return new CustomToast(application);
    }
}
