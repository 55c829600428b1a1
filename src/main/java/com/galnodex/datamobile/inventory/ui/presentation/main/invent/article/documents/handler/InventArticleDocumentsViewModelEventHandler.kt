/*
 * Turns events from the documents view model into one of three outcomes: a change to the shared
 * screen state, a one-off screen action such as opening a document or showing a dialog, or a
 * notification event. Control enters through handle, which branches on the event type and passes
 * each family of events to a private helper. Most helpers map an InProcess/Finished pair onto
 * Started (or Loading) and Finished notifications. Only the filter change touches the shared
 * screenState. Every other result leaves through the two callbacks the caller passes in on each
 * call.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler


import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsViewModel

/**
 * Keeps no state of its own beyond the injected screenState, so one instance can serve every event
 * of a screen; all results go out through the callbacks given to handle.
 */
class InventArticleDocumentsViewModelEventHandler(
    private val screenState: InventArticleDocumentsScreenState
) {
    /**
     * The callbacks are passed per call rather than stored, so the caller decides where actions
     * and notifications go. Since they are suspend functions, handle returns only after the chosen
     * callback has completed.
     */
    suspend fun handle(
        event: InventArticleDocumentsViewModel.Event,
        onScreenAction: suspend (InventArticleDocumentsScreenAction) -> Unit,
        onNotificationEvent: suspend (InventArticleDocumentsScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is InventArticleDocumentsViewModel.Event.FilterChanged -> {
                // The filter is written straight into the screen state, and no action or
                // notification follows.
                screenState.updateFilter(event.filter)
            }

            is InventArticleDocumentsViewModel.Event.DeleteAll -> {
                handleEventDeleteAll(event, onNotificationEvent)
            }

            is InventArticleDocumentsViewModel.Event.DocMenuItem.ClearCollected -> {
                handleEventClearCollected(event, onNotificationEvent)
            }

            is InventArticleDocumentsViewModel.Event.DocMenuItem.Continue -> {
                handleEventContinue(event, onNotificationEvent)
            }

            is InventArticleDocumentsViewModel.Event.DocMenuItem.Delete -> {
                handleEventDelete(event, onNotificationEvent)
            }

            // Must precede the general Unload branch, of which it is a subtype
            is InventArticleDocumentsViewModel.Event.DocMenuItem.Unload.FailWithCommitComplete -> {
                // Both the failure and the document go to the screen so it can show a
                // commit-complete unload prompt for that specific document; no notification is
                // emitted for this case.
                onScreenAction(
                    InventArticleDocumentsScreenAction.ShowCommitCompleteUnloadDoc(
                        failure = event.failure,
                        doc = event.doc,
                    )
                )
            }

            is InventArticleDocumentsViewModel.Event.DocMenuItem.Unload -> {
                // Any FailWithCommitComplete event has already been caught above, so in practice
                // the matching branch inside handleEventUnload is never reached from here.
                handleEventUnload(event, onNotificationEvent)
            }

            is InventArticleDocumentsViewModel.Event.UnloadAll -> {
                // The smart cast to UnloadAll selects the overload of handleEventClearCollected
                // that takes UnloadAll. It emits UnloadAllDocs notifications, not Clear ones, even
                // though it shares a name with the ClearCollected handler.
                handleEventClearCollected(event, onNotificationEvent)
            }

            is InventArticleDocumentsViewModel.Event.OpenDoc -> {
                // Only the document id is passed on, not the whole inventDoc.
                onScreenAction(
                    InventArticleDocumentsScreenAction.OpenDoc(
                        id = event.inventDoc.id
                    )
                )
            }

            is InventArticleDocumentsViewModel.Event.Fail -> {
                // A general failure is shown as a notification rather than a screen action.
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.Fail(event.failure))
            }

            is InventArticleDocumentsViewModel.Event.UnloadCompletedDocs -> {
                handleUnloadCompletedDocsEvent(event, onNotificationEvent)
            }

            is InventArticleDocumentsViewModel.Event.NeedUnloadDocs -> {
                // The screen receives the docs list from the event so it can ask the user to
                // confirm unloading completed documents.
                onScreenAction(
                    InventArticleDocumentsScreenAction.ShowConfirmUnloadCompletedDocs(
                        docs = event.docs
                    )
                )
            }

            is InventArticleDocumentsViewModel.Event.CompleteDoc -> {
                handleCompleteDocEvent(event, onNotificationEvent)
            }
        }
    }

    /**
     * Maps document completion progress to notifications; unlike the other families, InProcess
     * becomes Loading rather than Started.
     */
    private suspend fun handleCompleteDocEvent(
        event: InventArticleDocumentsViewModel.Event.CompleteDoc,
        onNotificationEvent: suspend (InventArticleDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            InventArticleDocumentsViewModel.Event.CompleteDoc.Finished -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.CompleteDoc.Finished)
            }

            InventArticleDocumentsViewModel.Event.CompleteDoc.InProcess -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.CompleteDoc.Loading)
            }
        }
    }

    /**
     * Covers six outcomes of unloading completed documents. Failed carries a failure value and is
     * reported through the generic Notification.Fail. UnloadDocsFailed and NoDocumentsForUnload
     * carry no data and have their own UnloadCompletedDocs notifications.
     */
    private suspend fun handleUnloadCompletedDocsEvent(
        event: InventArticleDocumentsViewModel.Event.UnloadCompletedDocs,
        onNotificationEvent: suspend (InventArticleDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventArticleDocumentsViewModel.Event.UnloadCompletedDocs.Failed -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.Fail(event.failure))
            }

            InventArticleDocumentsViewModel.Event.UnloadCompletedDocs.Finished -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.UnloadCompletedDocs.Finished)
            }

            InventArticleDocumentsViewModel.Event.UnloadCompletedDocs.InProcess -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.UnloadCompletedDocs.Loading)
            }

            InventArticleDocumentsViewModel.Event.UnloadCompletedDocs.Success -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.UnloadCompletedDocs.Success)
            }

            InventArticleDocumentsViewModel.Event.UnloadCompletedDocs.UnloadDocsFailed -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.UnloadCompletedDocs.UnloadDocsFailed)
            }

            InventArticleDocumentsViewModel.Event.UnloadCompletedDocs.NoDocumentsForUnload -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.UnloadCompletedDocs.NoDocumentsForUnload)
            }
        }
    }

    /**
     * Overload for UnloadAll events: Cancelled maps to Canceled, InProcess to Started and Finished
     * to Finished, all in the UnloadAllDocs family.
     */
    private suspend fun handleEventClearCollected(
        event: InventArticleDocumentsViewModel.Event.UnloadAll,
        onNotificationEvent: suspend (InventArticleDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventArticleDocumentsViewModel.Event.UnloadAll.Cancelled -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.UnloadAllDocs.Canceled)
            }

            InventArticleDocumentsViewModel.Event.UnloadAll.Finished -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.UnloadAllDocs.Finished)
            }

            is InventArticleDocumentsViewModel.Event.UnloadAll.InProcess -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.UnloadAllDocs.Started)
            }
        }
    }

    /**
     * Progress of unloading a single document from its menu. DocWasUnloaded gets its own
     * notification, separate from Started and Finished.
     */
    private suspend fun handleEventUnload(
        event: InventArticleDocumentsViewModel.Event.DocMenuItem.Unload,
        onNotificationEvent: suspend (InventArticleDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventArticleDocumentsViewModel.Event.DocMenuItem.Unload.Finished -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.UnloadDoc.Finished)
            }

            is InventArticleDocumentsViewModel.Event.DocMenuItem.Unload.InProcess -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.UnloadDoc.Started)
            }

            is InventArticleDocumentsViewModel.Event.DocMenuItem.Unload.DocWasUnloaded -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.UnloadDoc.DocWasUnloaded)
            }

            is InventArticleDocumentsViewModel.Event.DocMenuItem.Unload.FailWithCommitComplete -> {
                // Ignored
            }
        }
    }

    /**
     * Progress of deleting one document from its menu, mapped to DeleteDoc Started and Finished.
     */
    private suspend fun handleEventDelete(
        event: InventArticleDocumentsViewModel.Event.DocMenuItem.Delete,
        onNotificationEvent: suspend (InventArticleDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventArticleDocumentsViewModel.Event.DocMenuItem.Delete.Finished -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.DeleteDoc.Finished)
            }

            is InventArticleDocumentsViewModel.Event.DocMenuItem.Delete.InProcess -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.DeleteDoc.Started)
            }
        }
    }

    /**
     * Progress of continuing one document from its menu, mapped to ContinueDoc Started and
     * Finished.
     */
    private suspend fun handleEventContinue(
        event: InventArticleDocumentsViewModel.Event.DocMenuItem.Continue,
        onNotificationEvent: suspend (InventArticleDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventArticleDocumentsViewModel.Event.DocMenuItem.Continue.Finished -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.ContinueDoc.Finished)
            }

            is InventArticleDocumentsViewModel.Event.DocMenuItem.Continue.InProcess -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.ContinueDoc.Started)
            }
        }
    }

    /**
     * Overload for the ClearCollected menu item; it maps onto the Clear notification family, not
     * UnloadAllDocs.
     */
    private suspend fun handleEventClearCollected(
        event: InventArticleDocumentsViewModel.Event.DocMenuItem.ClearCollected,
        onNotificationEvent: suspend (InventArticleDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventArticleDocumentsViewModel.Event.DocMenuItem.ClearCollected.Finished -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.Clear.Finished)
            }

            is InventArticleDocumentsViewModel.Event.DocMenuItem.ClearCollected.InProcess -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.Clear.Started)
            }
        }
    }

    /**
     * Progress of deleting all documents, including a Cancelled outcome that maps to
     * DeleteAllDocs.Canceled.
     */
    private suspend fun handleEventDeleteAll(
        event: InventArticleDocumentsViewModel.Event.DeleteAll,
        onNotificationEvent: suspend (InventArticleDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventArticleDocumentsViewModel.Event.DeleteAll.Cancelled -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.DeleteAllDocs.Canceled)
            }

            is InventArticleDocumentsViewModel.Event.DeleteAll.Finished -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.DeleteAllDocs.Finished)
            }

            is InventArticleDocumentsViewModel.Event.DeleteAll.InProcess -> {
                onNotificationEvent(InventArticleDocumentsScreenEvent.Notification.DeleteAllDocs.Started)
            }
        }
    }
}

/**
 * Because remember has no keys, the handler built from the first screenState survives
 * recomposition. A different screenState passed later is ignored until this composable leaves the
 * composition.
 */
@Composable
fun rememberInventArticleDocumentsViewModelEventHandler(
    screenState: InventArticleDocumentsScreenState
): InventArticleDocumentsViewModelEventHandler = remember {
    InventArticleDocumentsViewModelEventHandler(screenState)
}
