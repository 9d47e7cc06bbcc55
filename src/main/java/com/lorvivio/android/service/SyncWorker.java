/*
 * Runs the background sync that MessagingService queues. It skips the work when the app is in the
 * foreground or a sync is already running, and otherwise calls SyncManager.syncData with both
 * flags true. Every path returns success, so WorkManager never retries.
 */
package com.lorvivio.android.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ForegroundHelper;

import timber.log.Timber;

public class SyncWorker extends Worker {

	public SyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@NonNull
	@Override
	public Result doWork() {
		Timber.d("doWork...");

		if (ForegroundHelper.getInstance().isInForeground()) {
			Timber.d("app is in foreground");
			return Result.success();
		}

		if (SyncManager.getInstance().isSyncServiceRunning()) {
			Timber.d("sync service is already running");
			return Result.success();
		}

		SyncManager.getInstance().syncData(true, true);
		return Result.success();
	}
}
