/*
 * Turns each event from the article log list confirmation view model into changes of the shared
 * InventArticleLogListConfirmScreenState and calls to two callbacks that the caller supplies, one
 * for navigation and one for notifications. The caller collects events and passes each one to
 * handle, which writes into the state and then reports. The state object is owned outside this
 * class, and the remember helper builds one handler per state object.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmViewModel

/**
 * The loaded lines and the photos go to the state; the confirmed lines go on to be written; the
 * loading steps and failures become notifications.
 */
class InventArticleLogListConfirmViewModelEventHandler(
    private val screenState: InventArticleLogListConfirmScreenState,
) {
    /**
     * It suspends while the callbacks run, so a caller that handles events one at a time finishes
     * each event before it takes the next.
     */
    suspend fun handle(
        event: InventArticleLogListConfirmViewModel.Event,
        onNavigate: suspend (InventArticleLogListConfirmScreenAction) -> Unit,
        onNotification: suspend (InventArticleLogListConfirmScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            InventArticleLogListConfirmViewModel.Event.LoadData.InProcess -> {
                // The loading state is set before the notification, so the screen already shows
                // loading when the notification is handled.
                screenState.setLoadingContentState()
                onNotification(InventArticleLogListConfirmScreenEvent.Notification.LoadData.InProcess)
            }

            is InventArticleLogListConfirmViewModel.Event.LoadData.Finished -> {
                // The list and the task flag are written before the loading state ends, so the
                // usual content appears with the new lines already in place.
                screenState.updateList(event.docDetailList)
                screenState.updateDocHasTask(event.isDocHasTask)
                screenState.setUsualContentState()
                onNotification(InventArticleLogListConfirmScreenEvent.Notification.LoadData.Finished)
            }

            is InventArticleLogListConfirmViewModel.Event.LoadData.Failed -> {
                // On failure the loading state still ends, but the list and task flag are left
                // untouched, so the screen keeps whatever it held before.
                screenState.setUsualContentState()
                onNotification(InventArticleLogListConfirmScreenEvent.Notification.LoadData.Failed(event.failure))
            }

            // Image loading in process or failed changes no state; only a notification is sent.
            InventArticleLogListConfirmViewModel.Event.LoadImages.InProcess ->
                onNotification(InventArticleLogListConfirmScreenEvent.Notification.LoadImages.InProcess)

            is InventArticleLogListConfirmViewModel.Event.LoadImages.Failed ->
                onNotification(InventArticleLogListConfirmScreenEvent.Notification.LoadImages.Failed(event.failure))

            is InventArticleLogListConfirmViewModel.Event.LoadImages.FinishedAll -> {
                // FinishedAll passes its whole map to updateImages, while FinishedItem below wraps
                // one article's images in a single-entry map; both send the same Finished
                // notification.
                screenState.updateImages(event.images)
                onNotification(InventArticleLogListConfirmScreenEvent.Notification.LoadImages.Finished)
            }

            is InventArticleLogListConfirmViewModel.Event.LoadImages.FinishedItem -> {
                screenState.updateImages(mapOf(event.articleId to event.images))
                onNotification(InventArticleLogListConfirmScreenEvent.Notification.LoadImages.Finished)
            }

            is InventArticleLogListConfirmViewModel.Event.VerifyAndInsert ->
                onNavigate(InventArticleLogListConfirmScreenAction.VerifyAndInsertLogList(event.docDetailList, event.scanInfo))
        }
    }
}

/**
 * remember is keyed on screenState, so the handler lives across recompositions and is rebuilt only
 * when a different state object is passed.
 */
@Composable
fun rememberInventArticleLogListConfirmViewModelEventHandler(
    screenState: InventArticleLogListConfirmScreenState,
): InventArticleLogListConfirmViewModelEventHandler = remember(screenState) {
    InventArticleLogListConfirmViewModelEventHandler(screenState)
}
