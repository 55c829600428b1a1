/*
 * Schedules two separate countdowns on WorkManager, one for lost internet (8 hours) and one for an
 * unreachable server (1 hour), each as a one-time SaasOfflineTimerStopper job marked with its own
 * tag. Each start method first cancels pending work under the same tag, so restarting a countdown
 * replaces it rather than adding a second one. Stop methods cancel by tag, and the active check
 * asks WorkManager about jobs under the bad-internet tag.
 */
package com.galnodex.datamobile.inventory.core.saas

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import java.util.concurrent.TimeUnit

object SaasWorkOfflineTimer {
    private const val TAG_BAD_INTERNET = "bad_internet"
    private const val TAG_SERVER_DOWN = "server_down"

    fun startBadInternetTimer(context: Context) {
        val wManager = WorkManager.getInstance(context)
        stopBadInternetTimer(context)
        // The delay is given in seconds: 8 * 3600L = 28800 seconds, which is 8 hours.
        val timePeriod = 8
        val workRequest: WorkRequest = OneTimeWorkRequestBuilder<SaasOfflineTimerStopper>()
            .setInitialDelay(timePeriod * 3600L, TimeUnit.SECONDS)
            .addTag(TAG_BAD_INTERNET)
            .build()
        wManager.enqueue(workRequest)
    }
    
    fun isBadInternetTimerActive(context: Context): Boolean {
        val wManager = WorkManager.getInstance(context)
        val status = wManager.getWorkInfosByTag(TAG_BAD_INTERNET)
        // get() blocks the calling thread until WorkManager answers. Any enqueued, blocked or
        // running job counts as active; succeeded, failed or cancelled jobs do not.
        return status.get().any {
            !it.state.isFinished
        }
    }
    
    fun startServerDownTimer(context: Context) {
        val wManager = WorkManager.getInstance(context)
        stopServerDownTimer(context)
        // 1 * 3600L = 3600 seconds, which is one hour.
        val timePeriod = 1
        val workRequest: WorkRequest = OneTimeWorkRequestBuilder<SaasOfflineTimerStopper>()
            .setInitialDelay(timePeriod * 3600L, TimeUnit.SECONDS)
            .addTag(TAG_SERVER_DOWN)
            .build()
        wManager.enqueue(workRequest)
    }
    
    fun stopBadInternetTimer(context: Context) {
        val wManager = WorkManager.getInstance(context)
        wManager.cancelAllWorkByTag(TAG_BAD_INTERNET)
    }
    
    fun stopServerDownTimer(context: Context) {
        val wManager = WorkManager.getInstance(context)
        wManager.cancelAllWorkByTag(TAG_SERVER_DOWN)
    }
}
