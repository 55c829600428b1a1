package com.galnodex.datamobile.inventory.core.bus

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.dialog.progress.AppProgressDialogState
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureResult
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import kotlinx.coroutines.flow.SharedFlow

/**
 * Carries what screens and view models want shown to the user (snackbars, errors, the progress
 * dialog) to the scaffold that shows it.
 */
interface NotificationBus {
    val snackbarFlow: SharedFlow<SnackbarParams>

    /** Failures to pass through the failure handler. */
    val failureFlow: SharedFlow<Failure>

    /** Failures already put into words, shown as a dialog. */
    val failureResultFlow: SharedFlow<FailureResult>

    val exceptionFlow: SharedFlow<Throwable>

    fun showSnackbar(params: SnackbarParams)

    fun showWarning(message: String)

    fun showError(failure: Failure)

    fun showError(failureResult: FailureResult)

    fun showError(throwable: Throwable)

    /** Puts [exception] into words and shows it as a failure dialog. */
    fun showException(exception: Throwable, resourcesProvider: ResourcesProvider)

    fun showProgress(params: ProgressParams)

    fun hideProgress()

    /** Drives [progressDialogState] by showProgress/hideProgress; returns only when cancelled. */
    suspend fun setupProgressFlow(progressDialogState: AppProgressDialogState)
}
