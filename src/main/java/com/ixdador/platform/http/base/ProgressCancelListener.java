/*
 * Callback that cancels a pending request when its progress dialog is cancelled.
 */
package com.ixdador.platform.http.base;

/**
 * 弹出框点击取消，取消请求
 */

public interface ProgressCancelListener {
    void onCancelProgress();
}
