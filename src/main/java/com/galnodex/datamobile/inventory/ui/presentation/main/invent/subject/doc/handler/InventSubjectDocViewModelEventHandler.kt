/*
 * One suspend method turns each view-model event into effects: first any change to the injected
 * screen state (content state, stored document), then at most one forward, either to a
 * screen-action callback, to a notification callback, or to the shared event bus. The handler
 * keeps no state of its own, and the two callbacks come with every call, so each caller chooses
 * where actions and notifications go. Content state moves between loading, usual and failure only
 * for data loading and document unloading; every other operation only notifies, asks or posts to
 * the bus.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEvent
import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEventBus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenEvent.Notification
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocViewModel.Event

/**
 * Routes each event of the subject document's view model to the screen state, a screen action
 * (questions and sheets), a notification, or the document's event bus (log written or cancelled,
 * so the nested screens reload).
 */
class InventSubjectDocViewModelEventHandler(
    private val screenState: InventSubjectDocScreenState,
    private val docEventBus: InventSubjectDocEventBus,
) {

    /**
     * Suspends until the screen-state change and the chosen callback or bus send return, so a
     * caller that awaits this handles events strictly in order.
     */
    suspend fun handle(
        event: Event,
        onScreenAction: suspend (InventSubjectDocScreenAction) -> Unit,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) {
        when (event) {
            is Event.DocUpdated -> screenState.updateDoc(event.doc)
            // Sent as a screen action, not a notification, so the exit is carried out by whoever
            // handles screen actions.
            Event.ExitAfterUnload -> onScreenAction(InventSubjectDocScreenAction.ExitAfterUnload)

            Event.LoadData.InProcess -> {
                // The loading state is set before the notification goes out, so the content state
                // already reads LOADING while the notification is handled.
                screenState.setLoadingContentState()
                onNotificationEvent(Notification.LoadData.InProcess)
            }
            is Event.LoadData.Finished -> {
                // Order matters: the content becomes usual, then the loaded document replaces the
                // stored one, and only then does the finished notification go out.
                screenState.setUsualContentState()
                screenState.updateDoc(event.doc)
                onNotificationEvent(Notification.LoadData.Finished)
            }
            is Event.LoadData.Failed -> {
                // The stored document is left as it was; only the content state changes, and the
                // failure goes on as a screen action, while unload failures below are plain
                // notifications.
                screenState.setFailureContentState()
                onScreenAction(InventSubjectDocScreenAction.ShowLoadDocError(event.failure))
            }
            // Load warnings leave the content state alone and only notify.
            Event.LoadData.Warning.OwnerNotLoaded -> onNotificationEvent(Notification.LoadData.Warning.OwnerNotLoaded)
            Event.LoadData.Warning.PlaceNotLoaded -> onNotificationEvent(Notification.LoadData.Warning.PlaceNotLoaded)
            Event.LoadData.Warning.OwnerAndPlaceNotLoaded ->
                onNotificationEvent(Notification.LoadData.Warning.OwnerAndPlaceNotLoaded)

            // Unloading reuses the loading content state, so it looks the same as a data load.
            Event.UnloadDoc.InProcess -> {
                screenState.setLoadingContentState()
                onNotificationEvent(Notification.UnloadDoc.InProcess)
            }
            Event.UnloadDoc.Finished -> {
                // A finished unload returns to the usual state without touching the stored
                // document.
                screenState.setUsualContentState()
                onNotificationEvent(Notification.UnloadDoc.Finished)
            }
            is Event.UnloadDoc.Failed -> {
                // A failed unload also returns to usual, not failure, so the document stays on
                // screen and the failure is only announced.
                screenState.setUsualContentState()
                onNotificationEvent(Notification.UnloadDoc.Failed(event.failure))
            }
            is Event.UnloadDoc.FailWithCommitComplete -> {
                // This failure also returns to usual, but is sent as a screen action carrying the
                // failure rather than as a notification.
                screenState.setUsualContentState()
                onScreenAction(InventSubjectDocScreenAction.ShowCommitCompleteUnloadDoc(event.failure))
            }

            // CSV unloading never changes the content state, unlike UnloadDoc above.
            Event.UnloadDocCsv.InProcess -> onNotificationEvent(Notification.UnloadDocCsv.InProcess)
            Event.UnloadDocCsv.Finished -> onNotificationEvent(Notification.UnloadDocCsv.Finished)
            is Event.UnloadDocCsv.Failed -> onNotificationEvent(Notification.UnloadDocCsv.Failed(event.failure))

            // Log writing only notifies; Finished passes its isCompleteRow flag on to the
            // notification unchanged.
            Event.WriteLog.InProcess -> onNotificationEvent(Notification.WriteLog.InProcess)
            is Event.WriteLog.Finished -> onNotificationEvent(Notification.WriteLog.Finished(event.isCompleteRow))
            is Event.WriteLog.Failed -> onNotificationEvent(Notification.WriteLog.Failed(event.failure))
            // Completion goes to the bus rather than to a callback, and the call waits for
            // sendEvent to return.
            Event.WriteLogCompleted -> docEventBus.sendEvent(InventSubjectDocEvent.WriteLogCompleted)

            // The missing-log case is a notification of its own, separate from Failed.
            Event.CancelLastRow.InProcess -> onNotificationEvent(Notification.CancelLastRow.InProcess)
            Event.CancelLastRow.HasNotLastLogForCancel ->
                onNotificationEvent(Notification.CancelLastRow.HasNotLastLogForCancel)
            Event.CancelLastRow.Finished -> onNotificationEvent(Notification.CancelLastRow.Finished)
            is Event.CancelLastRow.Failed -> onNotificationEvent(Notification.CancelLastRow.Failed(event.failure))
            // Like WriteLogCompleted, completion of a cancel is posted to the bus and awaited.
            Event.CancelLastLogCompleted -> docEventBus.sendEvent(InventSubjectDocEvent.CancelLastLogCompleted)

            // Completing the document only notifies; the content state stays as it is.
            Event.CompleteDoc.InProcess -> onNotificationEvent(Notification.CompleteDoc.InProcess)
            Event.CompleteDoc.Finished -> onNotificationEvent(Notification.CompleteDoc.Finished)
            is Event.CompleteDoc.Failed -> onNotificationEvent(Notification.CompleteDoc.Failed(event.failure))

            // Changing whether manual quantity input is allowed follows the same in-process,
            // finished, failed notifications.
            Event.ChangAllowManualInputQty.InProcess -> onNotificationEvent(Notification.ChangAllowManualInputQty.InProcess)
            Event.ChangAllowManualInputQty.Finished -> onNotificationEvent(Notification.ChangAllowManualInputQty.Finished)
            is Event.ChangAllowManualInputQty.Failed ->
                onNotificationEvent(Notification.ChangAllowManualInputQty.Failed(event.failure))

            // Forbidden changes become screen actions carrying no data: there is nothing to
            // confirm, only something to show.
            Event.ObjectDataChangeForbidden.Owner ->
                onScreenAction(InventSubjectDocScreenAction.ShowSubjectOwnerChangeForbidden)
            // The List variants mirror the single ones for a whole list of lines.
            Event.ObjectDataChangeForbidden.ListOwner ->
                onScreenAction(InventSubjectDocScreenAction.ShowSubjectListOwnerChangeForbidden)
            Event.ObjectDataChangeForbidden.Place ->
                onScreenAction(InventSubjectDocScreenAction.ShowSubjectPlaceChangeForbidden)
            // The will-change events below also become screen actions, but carry the line or list
            // and the scan info through unchanged.
            Event.ObjectDataChangeForbidden.ListPlace ->
                onScreenAction(InventSubjectDocScreenAction.ShowSubjectListPlaceChangeForbidden)

            is Event.ObjectDataWillChange.Owner ->
                onScreenAction(InventSubjectDocScreenAction.ShowConfirmChangeSubjectOwner(event.docDetail, event.scanInfo))
            is Event.ObjectDataWillChange.ListOwner ->
                onScreenAction(InventSubjectDocScreenAction.ShowConfirmChangeSubjectListOwner(event.list, event.scanInfo))
            is Event.ObjectDataWillChange.Place ->
                onScreenAction(InventSubjectDocScreenAction.ShowConfirmChangeSubjectPlace(event.docDetail, event.scanInfo))
            is Event.ObjectDataWillChange.ListPlace ->
                onScreenAction(InventSubjectDocScreenAction.ShowConfirmChangeSubjectListPlace(event.list, event.scanInfo))
            is Event.ObjectDataWillChange.PlaceWithForbidden ->
                onScreenAction(InventSubjectDocScreenAction.ShowConfirmChangeSubjectPlaceWithForbidden(event.docDetail, event.scanInfo))
            is Event.ObjectDataWillChange.ListPlaceWithForbidden ->
                onScreenAction(InventSubjectDocScreenAction.ShowConfirmChangeSubjectListPlaceWithForbidden(event.list, event.scanInfo))
            is Event.ObjectDataWillChange.TaskExceeded ->
                onScreenAction(InventSubjectDocScreenAction.ShowConfirmSubjectTaskExceed(event.docDetail, event.scanInfo))
            is Event.ObjectDataWillChange.ListTaskExceeded ->
                onScreenAction(InventSubjectDocScreenAction.ShowConfirmSubjectListTaskExceed(event.list, event.scanInfo))
            is Event.ObjectDataWillChange.TaskViolated ->
                onScreenAction(InventSubjectDocScreenAction.ShowConfirmChangeSubjectTask(event.docDetail, event.scanInfo))
            is Event.ObjectDataWillChange.ListTaskViolated ->
                onScreenAction(InventSubjectDocScreenAction.ShowConfirmChangeSubjectListTask(event.list, event.scanInfo))

            // Whether the task holds the subject is asked by the view model itself; the screen
            // has nothing to show for it.
            is Event.DefineIfDocTaskContainsSubject -> Unit
        }
    }
}
