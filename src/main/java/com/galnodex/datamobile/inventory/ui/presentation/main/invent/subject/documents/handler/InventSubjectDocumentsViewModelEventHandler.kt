/*
 * Turns events from InventSubjectDocumentsViewModel into effects on the documents screen. A filter
 * change updates the shared InventSubjectDocumentsScreenState directly. Navigation and
 * confirmation dialogs go out through the onScreenAction callback. Progress and result events for
 * each document operation go out through onNotificationEvent, one private method per event family.
 * The handler keeps no state of its own besides the screen state it was built with, and it never
 * emits events itself.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsViewModel

/**
 * Holds only the screen state that filter events change; the caller gives it in, and the handler
 * does not create or own it.
 */
class InventSubjectDocumentsViewModelEventHandler(
    private val screenState: InventSubjectDocumentsScreenState
) {

    /**
     * Sends each event to exactly one target: the screen state, onScreenAction or
     * onNotificationEvent. Only the Unload.FailWithCommitComplete case reaches onScreenAction and
     * not onNotificationEvent, although it belongs to the Unload family. Both callbacks are
     * suspend, so handle returns only after the chosen callback has finished.
     */
    suspend fun handle(
        event: InventSubjectDocumentsViewModel.Event,
        onScreenAction: suspend (InventSubjectDocumentsScreenAction) -> Unit,
        onNotificationEvent: suspend (InventSubjectDocumentsScreenEvent.Notification) -> Unit
    ) {
        // The early return sends a filter change straight to the screen state and calls neither
        // callback, so the when below never sees FilterChanged. The returned value is whatever
        // updateFilter gives back, which has to fit handle's Unit return type.
        if (event is InventSubjectDocumentsViewModel.Event.FilterChanged) return screenState.updateFilter(
            event.filter
        )

        // Branches are checked top to bottom, so FailWithCommitComplete must stay above the
        // general DocMenuItem.Unload branch. For example, if the order were swapped, a
        // commit-complete failure would reach handleEventUnload, land on its empty branch, and
        // show nothing to the user.
        when (event) {
            // Handled above.
            is InventSubjectDocumentsViewModel.Event.FilterChanged -> Unit

            is InventSubjectDocumentsViewModel.Event.CreateNewDoc ->
                onScreenAction(InventSubjectDocumentsScreenAction.NavigateToCreateDoc)

            is InventSubjectDocumentsViewModel.Event.OpenDoc ->
                onScreenAction(InventSubjectDocumentsScreenAction.OpenDoc(event.inventDoc.id))

            is InventSubjectDocumentsViewModel.Event.DocMenuItem.Unload.FailWithCommitComplete ->
                onScreenAction(InventSubjectDocumentsScreenAction.ShowCommitCompleteUnloadDoc(event.doc, event.failure))
            is InventSubjectDocumentsViewModel.Event.NeedUnloadDocs ->
                onScreenAction(InventSubjectDocumentsScreenAction.ShowConfirmUnloadCompletedDocs(event.docs))

            is InventSubjectDocumentsViewModel.Event.DeleteAll ->
                handleEventDeleteAll(event, onNotificationEvent)

            is InventSubjectDocumentsViewModel.Event.DocMenuItem.ClearCollected ->
                handleEventClearCollected(event, onNotificationEvent)

            is InventSubjectDocumentsViewModel.Event.DocMenuItem.Continue ->
                handleEventContinue(event, onNotificationEvent)

            is InventSubjectDocumentsViewModel.Event.DocMenuItem.Delete ->
                handleEventDelete(event, onNotificationEvent)

            is InventSubjectDocumentsViewModel.Event.DocMenuItem.Unload ->
                handleEventUnload(event, onNotificationEvent)

            is InventSubjectDocumentsViewModel.Event.UnloadAll ->
                handleEventUnloadAll(event, onNotificationEvent)

            is InventSubjectDocumentsViewModel.Event.Fail ->
                onNotificationEvent(InventSubjectDocumentsScreenEvent.Notification.Fail(event.failure))
            is InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs -> {
                // A failed unload of completed documents comes back here as the generic Fail
                // notification, the same one the plain Fail event produces.
                handleUnloadCompletedDocsEvent(event, onNotificationEvent)
            }

            is InventSubjectDocumentsViewModel.Event.CompleteDoc -> {
                handleCompleteDocEvent(event, onNotificationEvent)
            }
        }
    }

    /**
     * Matches the two states of the complete-document operation by equality, not with is, so they
     * are compared as single values.
     */
    private suspend fun handleCompleteDocEvent(
        event: InventSubjectDocumentsViewModel.Event.CompleteDoc,
        onNotificationEvent: suspend (InventSubjectDocumentsScreenEvent.Notification) -> Unit
    ) {
        // InProcess becomes the Loading notification, not Started as in the per-document menu
        // handlers.
        when(event) {
            InventSubjectDocumentsViewModel.Event.CompleteDoc.Finished -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.CompleteDoc.Finished
            )

            InventSubjectDocumentsViewModel.Event.CompleteDoc.InProcess -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.CompleteDoc.Loading
            )
        }
    }

    /**
     * Turns every state of the bulk unload of completed documents into its own notification. The
     * one exception is Failed, which carries a failure and so uses the shared Fail notification.
     */
    private suspend fun handleUnloadCompletedDocsEvent(
        event: InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs,
        onNotificationEvent: suspend (InventSubjectDocumentsScreenEvent.Notification) -> Unit
    ) {
        // Only Failed is matched with is, because it is the one state here that carries data (its
        // failure). The others are compared by equality.
        when (event) {
            is InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs.Failed -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.Fail(event.failure)
            )

            InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs.Finished -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.UnloadCompletedDocs.Finished
            )

            InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs.InProcess -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.UnloadCompletedDocs.Loading
            )

            InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs.Success -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.UnloadCompletedDocs.Success
            )
            InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs.UnloadDocsFailed -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.UnloadCompletedDocs.UnloadDocsFailed
            )
            InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs.NoDocumentsForUnload -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.UnloadCompletedDocs.NoDocumentsForUnload
            )
        }
    }

    /**
     * Turns the unload-all states into UnloadAllDocs notifications. Cancelled becomes Canceled and
     * InProcess becomes Started.
     */
    private suspend fun handleEventUnloadAll(
        event: InventSubjectDocumentsViewModel.Event.UnloadAll,
        onNotificationEvent: suspend (InventSubjectDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventSubjectDocumentsViewModel.Event.UnloadAll.Cancelled -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.UnloadAllDocs.Canceled
            )

            InventSubjectDocumentsViewModel.Event.UnloadAll.Finished -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.UnloadAllDocs.Finished
            )

            is InventSubjectDocumentsViewModel.Event.UnloadAll.InProcess -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.UnloadAllDocs.Started
            )
        }
    }

    /**
     * Turns the states of one document's unload into UnloadDoc notifications. DocWasUnloaded gets
     * its own notification apart from Finished.
     */
    private suspend fun handleEventUnload(
        event: InventSubjectDocumentsViewModel.Event.DocMenuItem.Unload,
        onNotificationEvent: suspend (InventSubjectDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventSubjectDocumentsViewModel.Event.DocMenuItem.Unload.Finished -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.UnloadDoc.Finished
            )

            is InventSubjectDocumentsViewModel.Event.DocMenuItem.Unload.InProcess -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.UnloadDoc.Started
            )

            is InventSubjectDocumentsViewModel.Event.DocMenuItem.Unload.DocWasUnloaded -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.UnloadDoc.DocWasUnloaded
            )

            // Shown as a screen action by handle()
            is InventSubjectDocumentsViewModel.Event.DocMenuItem.Unload.FailWithCommitComplete -> {}
        }
    }

    /**
     * Turns the single-document delete states into DeleteDoc notifications, with InProcess shown
     * as Started.
     */
    private suspend fun handleEventDelete(
        event: InventSubjectDocumentsViewModel.Event.DocMenuItem.Delete,
        onNotificationEvent: suspend (InventSubjectDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventSubjectDocumentsViewModel.Event.DocMenuItem.Delete.Finished -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.DeleteDoc.Finished
            )

            is InventSubjectDocumentsViewModel.Event.DocMenuItem.Delete.InProcess -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.DeleteDoc.Started
            )
        }
    }

    /**
     * Turns the states of the continue-document menu action into ContinueDoc notifications, with
     * InProcess shown as Started.
     */
    private suspend fun handleEventContinue(
        event: InventSubjectDocumentsViewModel.Event.DocMenuItem.Continue,
        onNotificationEvent: suspend (InventSubjectDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventSubjectDocumentsViewModel.Event.DocMenuItem.Continue.Finished -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.ContinueDoc.Finished
            )

            is InventSubjectDocumentsViewModel.Event.DocMenuItem.Continue.InProcess -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.ContinueDoc.Started
            )
        }
    }

    /**
     * Turns the clear-collected menu states into the notification family named Clear, with
     * InProcess shown as Started.
     */
    private suspend fun handleEventClearCollected(
        event: InventSubjectDocumentsViewModel.Event.DocMenuItem.ClearCollected,
        onNotificationEvent: suspend (InventSubjectDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventSubjectDocumentsViewModel.Event.DocMenuItem.ClearCollected.Finished -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.Clear.Finished
            )

            is InventSubjectDocumentsViewModel.Event.DocMenuItem.ClearCollected.InProcess -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.Clear.Started
            )
        }
    }

    /**
     * Mirrors handleEventUnloadAll for deleting all documents: Cancelled becomes Canceled,
     * Finished stays Finished, and InProcess becomes Started.
     */
    private suspend fun handleEventDeleteAll(
        event: InventSubjectDocumentsViewModel.Event.DeleteAll,
        onNotificationEvent: suspend (InventSubjectDocumentsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventSubjectDocumentsViewModel.Event.DeleteAll.Cancelled -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.DeleteAllDocs.Canceled
            )

            is InventSubjectDocumentsViewModel.Event.DeleteAll.Finished -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.DeleteAllDocs.Finished
            )

            is InventSubjectDocumentsViewModel.Event.DeleteAll.InProcess -> onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.DeleteAllDocs.Started
            )
        }
    }
}

/**
 * remember has no keys here, so the handler is built once per composition and keeps the first
 * screenState it was given. If a different screenState is passed on a later recomposition, the
 * handler still holds the original one.
 */
@Composable
fun rememberInventSubjectDocumentsViewModelEventHandler(
    screenState: InventSubjectDocumentsScreenState,
) = remember { InventSubjectDocumentsViewModelEventHandler(screenState) }
