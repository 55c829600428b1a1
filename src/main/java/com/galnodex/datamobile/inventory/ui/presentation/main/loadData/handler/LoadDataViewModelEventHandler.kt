/*
 * Translates the load view model's events for the screen. handle gets two callbacks: emitAction
 * feeds actions back to LoadDataActionHandler, and notify hands notifications on for display.
 * Loading events first update LoadDataScreenState and then notify. The cancel questions are
 * emitted as Show actions, so they reach the bottom sheet through the action handler. Progress
 * events only write into the state. Leaving the screen after a cancel depends on the
 * exitAfterCancelLoading flag that the bottom sheet handler sets.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataViewModel

/**
 * Puts the run's progress into the screen state and turns the view model's events into
 * notifications and actions (questions, logout, exit after a cancel asked for by Back).
 */
class LoadDataViewModelEventHandler(private val state: LoadDataScreenState) {

    suspend fun handle(
        event: LoadDataViewModel.Event,
        emitAction: (LoadDataScreenAction) -> Unit,
        notify: suspend (LoadDataScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            LoadDataViewModel.Event.Loading.InProcess -> {
                state.setBeforeLoadingState()
                notify(LoadDataScreenEvent.Notification.Loading.InProcess)
            }

            // The state is marked finished before the check below reads bookProgressItems.
            LoadDataViewModel.Event.Loading.Finished -> {
                state.setFinishedState()
                // With no book item recorded, the result is WithEmptyData, and the user sees an
                // empty-data warning. With one or more items, it is WithSomeData and a success
                // snackbar.
                notify(
                    if (state.bookProgressItems.isEmpty()) LoadDataScreenEvent.Notification.Loading.Finished.WithEmptyData
                    else LoadDataScreenEvent.Notification.Loading.Finished.WithSomeData
                )
            }

            is LoadDataViewModel.Event.Loading.Failed -> {
                state.setFinishedState()
                notify(LoadDataScreenEvent.Notification.Loading.Failed(event.failure))
            }

            // The Canceled notification is sent before any exit, so the user is told about the
            // cancel whether or not the screen is then left.
            LoadDataViewModel.Event.Loading.Canceled -> {
                state.setFinishedState()
                notify(LoadDataScreenEvent.Notification.Loading.Canceled)
                // The flag is cleared before Exit is emitted, so a later cancel made from the
                // screen's own button does not leave the screen as well.
                if (state.exitAfterCancelLoading) {
                    state.updateExitAfterCancelLoading(false)
                    emitAction(LoadDataScreenAction.Exit)
                }
            }

            // Both questions go out as actions, not sheets: the action handler decides how they
            // are shown.
            LoadDataViewModel.Event.ConfirmCancelLoading -> emitAction(LoadDataScreenAction.ShowConfirmCancelLoading)
            LoadDataViewModel.Event.ConfirmCancelLoadingAndNavigateBack ->
                emitAction(LoadDataScreenAction.ShowConfirmCancelLoadingAndExit)

            // notify is awaited before Logout is emitted, so the warning is handed over before the
            // logout event goes out.
            LoadDataViewModel.Event.RequestLogoutAfterLoadingUsers -> {
                notify(LoadDataScreenEvent.Notification.LogoutAfterLoadUsers)
                emitAction(LoadDataScreenAction.Logout)
            }

            is LoadDataViewModel.Event.FtpProgress -> state.setFtpProgress(event.loadingProgress)
            is LoadDataViewModel.Event.YandexDiskProgress -> state.setYaDiskProgress(event.loadingProgress)
            is LoadDataViewModel.Event.FileProgress -> when (val progress = event.loadingProgress) {
                is LoadingProgress.FileProgress.Successful -> state.setBookProgress(progress.fileType, progress.loaded)
                is LoadingProgress.FileProgress.Failed -> state.setBookProgressError(progress.fileType, progress.failure)
            }
        }
    }
}

/**
 * remember has no keys; the handler keeps the first state object it was given.
 */
@Composable
fun rememberLoadDataViewModelEventHandler(state: LoadDataScreenState): LoadDataViewModelEventHandler =
    remember { LoadDataViewModelEventHandler(state) }
