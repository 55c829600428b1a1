package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.LoadDataFromExchangeUseCase
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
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

    private val isLoading: Boolean get() = loadDataJob?.isActive == true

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
        loadDataJob = launchOnMain {
            println("DBG job start")
            sendEvent(Event.Loading.InProcess)
            println("DBG inprocess sent")
            // Without a buffer each emit waits until the collector has taken the value, so no
            // progress is lost and the order is kept. The collector subscribes before the run
            // starts and is cancelled together with the run, as a child of its job.
            val progressListener = MutableSharedFlow<LoadingProgress>()
            val sending = Mutex()
            val progressJob = launch(start = CoroutineStart.UNDISPATCHED) {
                progressListener.collect { progress -> sending.withLock { sendEvent(progress.toEvent()) } }
            }
            val result = withIo {
                loadDataFromExchangeUseCase.run(LoadDataFromExchangeUseCase.Params(progressListener))
            }
            // The last progress taken is sent before the result.
            sending.withLock { progressJob.cancel() }
            when (result) {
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

    override fun cancelLoadData() {
        logger.writeUserActionIfEnabled("$componentName Отмена загрузки данных")
        launchOnMain {
            println("DBG cancel coroutine job=" + loadDataJob)
            loadDataJob?.cancel()
            loadDataJob = null
            println("DBG sending canceled")
            sendEvent(Event.Loading.Canceled)
            println("DBG sent canceled")
        }
    }

    private fun LoadingProgress.toEvent(): Event = when (this) {
        is LoadingProgress.FtpProgress -> Event.FtpProgress(this)
        is LoadingProgress.YandexDiskProgress -> Event.YandexDiskProgress(this)
        is LoadingProgress.FileProgress -> Event.FileProgress(this)
    }
}
