package com.galnodex.datamobile.inventory.core.saas

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/** Действие при окончании времени работы в офлайне. */
class SaasOfflineTimerStopper(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    companion object {
        const val BAD_INTERNET_TAG = "bad_internet"
        const val SERVER_DOWN_TAG = "server_down"
    }

    /** Выполняет задание - помечает, что время вышло. */
    override fun doWork(): Result {
        SaasWorkStateImpl.setSaasOfflineTimeIsOver()
        return Result.success()
    }
}
