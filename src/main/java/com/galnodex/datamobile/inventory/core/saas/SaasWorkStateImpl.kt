/*
 * Keeps one process-wide SaaS mode and starts or stops the matching WorkManager countdown whenever
 * the mode changes. The isSaasOfflineTimeIsOver query reads the mode that setSaasOfflineTimeIsOver
 * sets.
 */
package com.galnodex.datamobile.inventory.core.saas

import com.galnodex.datamobile.inventory.App

object SaasWorkStateImpl : SaasWorkState {
    /**
     * Kept only in this object's memory and starts as ONLINE on every process start.
     */
    private var state = SaasWorkingState.ONLINE

    override fun setSaasBadInternet() {
        state = SaasWorkingState.OFFLINE_BAD_INTERNET
        // Lost internet takes precedence over a down server, so only the 8-hour countdown remains,
        // and it restarts from the full period.
        SaasWorkOfflineTimer.stopServerDownTimer(App.context)
        SaasWorkOfflineTimer.startBadInternetTimer(App.context)
    }

    override fun setSaasServerIsDown() {
        state = SaasWorkingState.OFFLINE_DM_SERVER_IS_DOWN
        // Ничего не делаем, если Таймер уже BadInternet
        val isOtherTimerActive = SaasWorkOfflineTimer.isBadInternetTimerActive(App.context)
        if (!isOtherTimerActive) {
            SaasWorkOfflineTimer.startServerDownTimer(App.context)
        }
    }

    override fun setSaasOnline() {
        state = SaasWorkingState.ONLINE
        SaasWorkOfflineTimer.stopBadInternetTimer(App.context)
        SaasWorkOfflineTimer.stopServerDownTimer(App.context)
    }

    override fun setSaasOfflineTimeIsOver() {
        state = SaasWorkingState.OFFLINE_TIME_IS_OVER
    }

    /**
     * OFFLINE_TIME_IS_OVER is not counted here, so after the countdown has run out this returns
     * false.
     */
    override fun isSaasOffline(): Boolean {
        return state == SaasWorkingState.OFFLINE_BAD_INTERNET
                || state == SaasWorkingState.OFFLINE_DM_SERVER_IS_DOWN
    }

    override fun isSaasOnline(): Boolean {
        return state == SaasWorkingState.ONLINE
    }

    override fun isSaasOfflineTimeIsOver(): Boolean {
        return state == SaasWorkingState.OFFLINE_TIME_IS_OVER
    }

}
