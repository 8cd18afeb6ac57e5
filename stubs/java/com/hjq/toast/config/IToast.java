/*
 * Stand-in for Toaster/ToastUtils (com.hjq.toast, not served by any registry): one toast that
 * ToastUtils fills and shows.
 */
package com.hjq.toast.config;

public interface IToast {

    void show();

    void cancel();

    void setText(CharSequence text);

    /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG */
    void setDuration(int duration);
}
