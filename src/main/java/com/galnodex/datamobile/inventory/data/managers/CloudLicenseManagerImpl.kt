/*
 * A single coroutine held in timerJob drives all the work: start launches it, stop cancels it, and
 * isTimerRunning reads its state. Each pass runs checkIfNeed, which asks the licence provider and
 * the two use cases and pushes events into the one shared flow every collector sees. resetState
 * touches only the flow's replay cache, so it works whether or not the timer runs.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.providers.AppScopeProvider
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.domain.enums.CloudEvent
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.IsCanCheckCloudLicenseByLastTimestampUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The periodic check of a cloud licence. While started, a timer in the app scope ticks every
 * [TICK_MILLIS]; on a tick where the licence needs a cloud check and the last check is old enough,
 * it sends CHECK (OFFLINE_CHECK without a network), checks the licence, and sends CHECK_SUCCESS or
 * the event of the failure. The last event is replayed to a new collector until resetState.
 */
class CloudLicenseManagerImpl(
    private val appScopeProvider: AppScopeProvider,
    private val licenseProvider: LicenseProvider,
    private val networkManager: NetworkManager,
    private val isCanCheckCloudLicenseByLastTimestampUseCase: IsCanCheckCloudLicenseByLastTimestampUseCase,
    private val checkCloudLicenseUseCase: CheckCloudLicenseUseCase,
    private val logger: Logger,
) : CloudLicenseManager {

    /**
     * One replayed event plus room for eight more lets emit go on without suspending until a slow
     * collector falls nine events behind.
     */
    private val _eventFlow = MutableSharedFlow<CloudEvent>(replay = 1, extraBufferCapacity = 8)
    override val eventFlow: SharedFlow<CloudEvent> = _eventFlow.asSharedFlow()

    private var timerJob: Job? = null

    /**
     * False before the first start and after the job ends or is cancelled, so start can launch a
     * fresh loop then.
     */
    override val isTimerRunning: Boolean
        get() = timerJob?.isActive == true

    override fun start() {
        // Keeps a second loop from running beside the first.
        if (isTimerRunning) return
        timerJob = appScopeProvider.appScope.launch(Dispatchers.IO) {
            // The check runs right away and then after each full wait, so the gap between checks
            // is the check's own duration plus TICK_MILLIS.
            while (isActive) {
                checkIfNeed()
                delay(TICK_MILLIS)
            }
        }
    }

    override fun stop() {
        // Cancelling takes effect at the next suspension, usually the delay; clearing the field
        // makes isTimerRunning false at once.
        timerJob?.cancel()
        timerJob = null
    }

    override fun resetState() {
        // Only the replayed value is dropped; collectors already subscribed keep getting new
        // events.
        _eventFlow.resetReplayCache()
    }

    private suspend fun checkIfNeed() {
        if (!licenseProvider.isNeedCheckCloud()) return
        val isCanCheck = isCanCheckCloudLicenseByLastTimestampUseCase.run()
        // A Left from the timestamp use case is treated like a "too soon" answer: the tick ends
        // with no event.
        if (isCanCheck !is Either.Right || !isCanCheck.b) return

        _eventFlow.emit(if (networkManager.isNetworkConnected) CloudEvent.CHECK else CloudEvent.OFFLINE_CHECK)
        // Right(false) ends the tick after CHECK or OFFLINE_CHECK with no result event.
        when (val result = checkCloudLicenseUseCase.run()) {
            is Either.Right -> if (result.b) _eventFlow.emit(CloudEvent.CHECK_SUCCESS)
            is Either.Left -> {
                logger.writeActionIfEnabled("Периодическая проверка облачной лицензии не пройдена", result.a)
                _eventFlow.emit(result.a.toCloudEvent())
            }
        }
    }

    /**
     * For example NoInternet gives NO_INTERNET and OfflineExpired gives LICENSE_EXPIRED; any
     * failure not listed falls to ERROR.
     */
    private fun Failure.toCloudEvent(): CloudEvent = when (this) {
        is Failure.License.Cloud.NoInternet -> CloudEvent.NO_INTERNET
        is Failure.License.Cloud.CloudServerIsDown -> CloudEvent.SERVER_IS_DOWN
        is Failure.License.Cloud.IncorrectNetworkRequest -> CloudEvent.NETWORK_ERROR
        is Failure.License.LicenseExpired,
        is Failure.License.OfflineExpired,
        -> CloudEvent.LICENSE_EXPIRED

        is Failure.License.Cloud.ResponseError,
        is Failure.License.Cloud.CloudServerError,
        is Failure.License.Cloud.BadResponse,
        is Failure.License.Cloud.BadLicenseData,
        is Failure.License.Cloud.BadLicenseConvert,
        -> CloudEvent.LICENSE_REJECTED

        else -> CloudEvent.ERROR
    }

    private companion object {
        const val TICK_MILLIS = 60 * 1000L
    }
}
