package com.ixdador.platform.service.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.xutils.common.util.LogUtil;

/**
 * 后台保活任务 ("BACKUP_WORKER_TAG")：enqueued on Android 12+ just before a foreground service is
 * started (SplashScreenActivity, DoubleRowChatActivity2). The work itself only records that it ran;
 * its purpose is the short window of background execution that WorkManager grants the process.
 */
public class BackupWorker extends Worker {

    public BackupWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtil.d("BackupWorker run: " + getId());
        return Result.success();
    }
}
