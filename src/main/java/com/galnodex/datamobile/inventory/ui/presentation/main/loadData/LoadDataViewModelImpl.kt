package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import androidx.lifecycle.viewModelScope
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.LoadDataFromExchangeUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs one load from the exchange at a time: the use case's progress goes to the screen as events,
 * the run ends with Finished (and a logout request when users were loaded), Failed or Canceled.
 */
class LoadDataViewModelImpl(
    private val loadDataFromExchangeUseCase: LoadDataFromExchangeUseCase,
    private val logger: Logger,
) : LoadDataViewModel() {

    private val componentName = "Загрузка данных =>"

    private var loadDataJob: Job? = null

    private val isLoading: Boolean get() = loadDataJob?.isCompleted == false

    override fun init() {
        logger.writeActionIfEnabled("$componentName Экран инициализирован")
    }

    /** While a run is going, Back asks to cancel it first. */
    override fun handleBackPress(): Boolean {
        if (!isLoading) return false
        launchOnMain { sendEvent(Event.ConfirmCancelLoadingAndNavigateBack) }
        return true
    }

    override fun loadData() {
        if (isLoading) {
            launchOnMain { sendEvent(Event.ConfirmCancelLoading) }
            return
        }
        logger.writeUserActionIfEnabled("$componentName Запуск загрузки данных")
        // Without a buffer each emit waits until the collector has taken the value, so no progress
        // is lost and the order is kept.
        val progressListener = MutableSharedFlow<LoadingProgress>()
        // Only the use case runs in the job that cancelLoadData cancels. The events are sent from
        // the coroutine around it, so a cancel never breaks off an event on its way to the screen.
        // It starts once the progress collector below has subscribed.
        val loadJob = viewModelScope.async(Dispatchers.IO, start = CoroutineStart.LAZY) {
            loadDataFromExchangeUseCase.run(LoadDataFromExchangeUseCase.Params(progressListener))
        }
        loadDataJob = loadJob
        launchOnMain {
            sendEvent(Event.Loading.InProcess)
            val sending = Mutex()
            val progressJob = launch(start = CoroutineStart.UNDISPATCHED) {
                progressListener.collect { progress -> sending.withLock { sendEvent(progress.toEvent()) } }
            }
            val result = try {
                loadJob.await()
            } catch (e: CancellationException) {
                null
            }
            // The last progress taken is sent before the result.
            sending.withLock { progressJob.cancel() }
            when (result) {
                null -> {
                    logger.writeActionIfEnabled("$componentName Загрузка данных отменена")
                    sendEvent(Event.Loading.Canceled)
                }

                is Either.Left -> {
                    logger.writeActionIfEnabled("$componentName Ошибка загрузки данных: ${result.a}")
                    sendEvent(Event.Loading.Failed(result.a))
                }

                is Either.Right -> {
                    logger.writeActionIfEnabled("$componentName Загрузка данных завершена")
                    sendEvent(Event.Loading.Finished)
                    // The use case returns true when the users were loaded: the session must end.
                    if (result.b) sendEvent(Event.RequestLogoutAfterLoadingUsers)
                }
            }
        }
    }

    /** The run ends with Canceled once its use case has stopped; with no run, Canceled is sent at once. */
    override fun cancelLoadData() {
        logger.writeUserActionIfEnabled("$componentName Отмена загрузки данных")
        val loadJob = loadDataJob
        if (loadJob != null && !loadJob.isCompleted) {
            loadJob.cancel()
        } else {
            launchOnMain { sendEvent(Event.Loading.Canceled) }
        }
    }

    private fun LoadingProgress.toEvent(): Event = when (this) {
        is LoadingProgress.FtpProgress -> Event.FtpProgress(this)
        is LoadingProgress.YandexDiskProgress -> Event.YandexDiskProgress(this)
        is LoadingProgress.FileProgress -> Event.FileProgress(this)
    }
}
