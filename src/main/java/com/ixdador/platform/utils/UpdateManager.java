/*
 * Keeps the state of one update flow across two calls: apkUrl, the progress bar and the handle of
 * the running request live in fields. showDownloadDialog must come first, because upDialog does
 * nothing without the URL it stores. The download runs through xUtils, and its callback updates
 * the bar, starts the installer on success and closes the dialog at the end.
 */
package com.ixdador.platform.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 版本更新：
 * showDownloadDialog shows the new version's note; "立即更新" posts 1001 on the caller's EventBus tag so
 * the screen can check the storage permission first and then call upDialog, which downloads the
 * APK with a progress dialog and opens the installer.
 */
public class UpdateManager {

    private final Context mContext;
    /**
     * Set by showDownloadDialog and read by upDialog; null until then.
     */
    private String apkUrl;
    /** 下载进度框 (the screen dismisses it when it comes back from the installer) */
    public Dialog downloadDialog;
    private ProgressBar progressBar;
    /**
     * Handle of the running download, used by the dialog's cancel button; null before the first
     * upDialog.
     */
    private Callback.Cancelable cancelable;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * @param cancelable false for a forced update (no "以后再说")
     * @param tag        EventBus tag that receives 1001 when the user agrees
     */
    public void showDownloadDialog(String title, String url, String note, boolean cancelable, final String tag) {
        this.apkUrl = url;
        // The boolean parameter shadows the field of the same name; here it controls only the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(note)
                .setCancelable(cancelable)
                .setPositiveButton("立即更新", (dialog, which) -> EventBus.getDefault().post(1001, tag));
        if (cancelable) {
            builder.setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    /**
     * 下载并安装
     */
    public void upDialog() {
        if (apkUrl == null || apkUrl.isEmpty()) return;
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        downloadDialog = new AlertDialog.Builder(mContext)
                .setTitle("正在下载新版本")
                .setView(progressBar)
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> {
                    // The dialog is shown before the request starts, so a very early click can
                    // find the handle still null.
                    if (cancelable != null) cancelable.cancel();
                })
                .create();
        downloadDialog.show();
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) dir = mContext.getFilesDir();
        // Uses app-specific external storage, or internal files when that is unavailable. The name
        // is fixed and auto-rename is off, so each download goes to the same path.
        File apk = new File(dir, "update.apk");
        RequestParams params = new RequestParams(apkUrl);
        params.setSaveFilePath(apk.getAbsolutePath());
        params.setAutoRename(false);
        cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Integer percent: 5 MB of 20 MB gives 25. An unknown total leaves the bar where
                // it is.
                if (total > 0) progressBar.setProgress((int) (current * 100 / total));
            }

            @Override
            public void onSuccess(File result) {
                installApk(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("下载失败，请稍后重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel. It skips dismissing when the activity is
                // finishing.
                if (downloadDialog != null && downloadDialog.isShowing()
                        && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
                    downloadDialog.dismiss();
                }
            }
        });
    }

    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because mContext need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A failure to start the installer is reported by toast.
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("无法打开安装程序");
        }
    }
}
