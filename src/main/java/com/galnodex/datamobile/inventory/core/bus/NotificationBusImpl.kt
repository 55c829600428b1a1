/*
 * Routes user notifications through four buffered shared flows, plus one state flow for the
 * progress dialog. The show methods emit without suspending and return at once, so any code can
 * call them; a scaffold collecting the flows decides how each kind is shown. Progress works
 * differently: setupProgressFlow turns the latest showProgress or hideProgress value into show or
 * hide calls on the dialog state, and replays the current value to a new collector.
 */
package com.galnodex.datamobile.inventory.core.bus

import com.galnodex.component.domain.FailureNotification
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.dialog.progress.AppProgressDialogState
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureResult
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class NotificationBusImpl : NotificationBus {

    // Buffered, so that the show* calls work outside coroutines too; a notification sent while
    // no scaffold collects is dropped.
    private val _snackbarFlow = MutableSharedFlow<SnackbarParams>(extraBufferCapacity = BUFFER)
    /**
     * Once 16 notifications are waiting for a slow collector, tryEmit returns false, and since the
     * result is ignored the new one is lost.
     */
    private val _failureFlow = MutableSharedFlow<Failure>(extraBufferCapacity = BUFFER)
    private val _failureResultFlow = MutableSharedFlow<FailureResult>(extraBufferCapacity = BUFFER)
    private val _exceptionFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = BUFFER)

    // The dialog shows the latest params; null hides it.
    private val progressFlow = MutableStateFlow<ProgressParams?>(null)

    override val snackbarFlow: SharedFlow<SnackbarParams> = _snackbarFlow.asSharedFlow()
    override val failureFlow: SharedFlow<Failure> = _failureFlow.asSharedFlow()
    override val failureResultFlow: SharedFlow<FailureResult> = _failureResultFlow.asSharedFlow()
    override val exceptionFlow: SharedFlow<Throwable> = _exceptionFlow.asSharedFlow()

    override fun showSnackbar(params: SnackbarParams) {
        _snackbarFlow.tryEmit(params)
    }

    override fun showWarning(message: String) {
        showSnackbar(SnackbarParams.byWarning(message))
    }

    override fun showError(failure: Failure) {
        _failureFlow.tryEmit(failure)
    }

    override fun showError(failureResult: FailureResult) {
        _failureResultFlow.tryEmit(failureResult)
    }

    override fun showError(throwable: Throwable) {
        _exceptionFlow.tryEmit(throwable)
    }

    /**
     * Builds a dialog FailureResult from any throwable, with a generic localized title, the
     * exception's message (possibly null) as description, and its full stack trace as details.
     */
    override fun showException(exception: Throwable, resourcesProvider: ResourcesProvider) {
        showError(
            FailureResult(
                title = resourcesProvider.getString(R.string.error_unknown),
                description = exception.message,
                detailsMessage = exception.stackTraceToString(),
                displayType = FailureNotification.DisplayType.DIALOG,
                throwable = exception,
            )
        )
    }

    override fun showProgress(params: ProgressParams) {
        // A StateFlow keeps only the latest value and skips equal ones, so two showProgress calls
        // in a row with equal params reach the dialog once.
        progressFlow.value = params
    }

    override fun hideProgress() {
        progressFlow.value = null
    }

    override suspend fun setupProgressFlow(progressDialogState: AppProgressDialogState) {
        progressFlow.collect { params ->
            if (params != null) progressDialogState.show(params) else progressDialogState.hide()
        }
    }

    private companion object {
        const val BUFFER = 16
    }
}
