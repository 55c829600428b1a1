/*
 * Turns each view-model event of the article inventory document screen into up to three kinds of
 * output: changes to the injected screen state, screen actions, and notification events. The
 * caller passes two suspending callbacks to handle, and handle picks one branch per event type.
 * Load and unload progress events also move the content state between LOADING, USUAL and FAILURE,
 * so the display mode tracks those operations. Most other events are only forwarded, with their
 * payload copied field by field into the matching action or notification type.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.handler

import com.galnodex.datamobile.inventory.core.bus.InventArticleDocEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocScreenState.ContentState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocViewModel

/**
 * The handler keeps no state of its own. Every change it makes goes through the injected
 * screenState, and every other effect goes out through the callbacks passed to handle.
 */
class InventArticleDocViewModelEventHandler(
    private val screenState: InventArticleDocScreenState
) {

    /**
     * Both callbacks are suspending and are awaited in turn. In any branch that does more than one
     * thing, each step finishes before the next begins, and state updates are written before any
     * callback in the same branch runs.
     */
    suspend fun handle(
        event: InventArticleDocViewModel.Event,
        onScreenAction: suspend (InventArticleDocScreenAction) -> Unit,
        onNotificationEvent: suspend (InventArticleDocScreenEvent.Notification) -> Unit
    ) {
        // Screen actions carry work for the screen to perform, such as exiting, showing a
        // dialog-style result, sending a doc event or playing a sound. Notifications carry
        // progress and result messages. ExitAfterUnload and the two *Completed events map directly
        // to actions, and a Fail event becomes a Failed notification.
        when (event) {
            is InventArticleDocViewModel.Event.ExitAfterUnload -> onScreenAction(
                InventArticleDocScreenAction.ExitAfterUnload
            )

            is InventArticleDocViewModel.Event.DocUpdated -> {
                // Only the document is replaced here. The content state is left as it is, unlike
                // the LoadData.Finished branch, which also sets USUAL.
                screenState.updateDoc(event.doc)
            }

            is InventArticleDocViewModel.Event.WriteLogCompleted -> onScreenAction(
                InventArticleDocScreenAction.SendDocEvent(InventArticleDocEvent.WriteLogCompleted)
            )

            is InventArticleDocViewModel.Event.CancelLastLogCompleted -> onScreenAction(
                InventArticleDocScreenAction.SendDocEvent(InventArticleDocEvent.CancelLastLogCompleted)
            )

            is InventArticleDocViewModel.Event.Fail -> onNotificationEvent(
                InventArticleDocScreenEvent.Notification.Failed(failure = event.failure)
            )

            is InventArticleDocViewModel.Event.TaskChange.TaskExceeded -> {
                // Exceeded and violated task cases become screen actions that carry both docDetail
                // and scanInfo. The forbidden case in the branch below goes out only as a
                // notification.
                onScreenAction(
                    InventArticleDocScreenAction.ShowTaskExceeded(
                        docDetail = event.docDetail,
                        scanInfo = event.scanInfo
                    )
                )
            }

            is InventArticleDocViewModel.Event.TaskChange.TaskViolated -> {
                onScreenAction(
                    InventArticleDocScreenAction.ShowTaskViolated(
                        docDetail = event.docDetail,
                        scanInfo = event.scanInfo
                    )
                )
            }

            is InventArticleDocViewModel.Event.TaskChange.TaskViolateForbidden -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.TaskChange.TaskViolateForbidden(
                        docDetail = event.docDetail,
                        scanInfo = event.scanInfo
                    )
                )
            }

            is InventArticleDocViewModel.Event.TaskChange.ListTaskExceeded -> {
                // The list variants mirror the single-detail ones above, but pass the whole list
                // in place of one docDetail, paired with the same scanInfo.
                onScreenAction(
                    InventArticleDocScreenAction.ShowListTaskExceeded(
                        list = event.list,
                        scanInfo = event.scanInfo
                    )
                )
            }

            is InventArticleDocViewModel.Event.TaskChange.ListTaskViolated -> {
                onScreenAction(
                    InventArticleDocScreenAction.ShowListTaskViolated(
                        list = event.list,
                        scanInfo = event.scanInfo
                    )
                )
            }

            is InventArticleDocViewModel.Event.TaskChange.ListTaskViolateForbidden -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.TaskChange.ListTaskViolateForbidden(
                        list = event.list,
                        scanInfo = event.scanInfo
                    )
                )
            }

            is InventArticleDocViewModel.Event.LoadData.InProcess -> {
                // LOADING is set before the notification is sent, so the state already shows
                // loading while the notification callback runs.
                screenState.updateContentState(ContentState.LOADING)
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.LoadData.InProcess
                )
            }

            is InventArticleDocViewModel.Event.LoadData.Finished -> {
                // The content state becomes USUAL and the loaded doc is stored. Both writes happen
                // before the Finished notification, so anything reacting to it sees the new
                // document.
                screenState.updateContentState(ContentState.USUAL)
                screenState.updateDoc(event.doc)
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.LoadData.Finished
                )
            }

            is InventArticleDocViewModel.Event.LoadData.Failed -> {
                // The doc is not touched on failure, so whatever document the state held before
                // stays there while the content state shows FAILURE.
                screenState.updateContentState(ContentState.FAILURE)
                onScreenAction(
                    InventArticleDocScreenAction.ShowLoadDocFailed(event.failure)
                )
            }

            // The warning changes no state. The content state stays at whatever the preceding load
            // event set.
            InventArticleDocViewModel.Event.LoadData.Warning.WarehouseNotLoaded -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.LoadData.Warning.WarehouseNotLoaded
                )
            }

            // Unloading reuses the LOADING content state, the same one the load flow uses.
            InventArticleDocViewModel.Event.UnloadDoc.InProcess -> {
                screenState.updateContentState(ContentState.LOADING)
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.UnloadDoc.InProcess
                )
            }

            is InventArticleDocViewModel.Event.UnloadDoc.Failed -> {
                // A failed unload produces a notification and then a ShowUnloadDocFailed action,
                // in that order. This branch does not change the content state, so the value set
                // by InProcess remains until a later event replaces it.
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.UnloadDoc.Failed(
                        failure = event.failure
                    )
                )
                onScreenAction(
                    InventArticleDocScreenAction.ShowUnloadDocFailed(failure = event.failure)
                )
            }

            // A finished unload returns the content state to USUAL before its notification is
            // sent.
            InventArticleDocViewModel.Event.UnloadDoc.Finished -> {
                screenState.updateContentState(ContentState.USUAL)
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.UnloadDoc.Finished
                )
            }

            // The CSV unload branches only send notifications. Unlike UnloadDoc, they never change
            // the content state.
            InventArticleDocViewModel.Event.UnloadDocCsv.InProcess -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.UnloadDocCsv.InProcess
                )
            }

            is InventArticleDocViewModel.Event.UnloadDocCsv.Failed -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.UnloadDocCsv.Failed(
                        failure = event.failure
                    )
                )
            }

            InventArticleDocViewModel.Event.UnloadDocCsv.Finished -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.UnloadDocCsv.Finished
                )
            }

            InventArticleDocViewModel.Event.WriteLog.InProcess -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.WriteLog.InProcess
                )
            }

            is InventArticleDocViewModel.Event.WriteLog.Failed -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.WriteLog.Failed(
                        failure = event.failure
                    )
                )
            }

            is InventArticleDocViewModel.Event.WriteLog.Finished -> {
                // The sound action receives isCompleteRow from the event and is awaited before the
                // Finished notification goes out.
                onScreenAction(
                    InventArticleDocScreenAction.PlaySuccessSound(event.isCompleteRow)
                )
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.WriteLog.Finished
                )
            }

            is InventArticleDocViewModel.Event.CancelLastRow.InProcess -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.CancelLastRow.InProcess
                )
            }

            is InventArticleDocViewModel.Event.CancelLastRow.HasNotLastLogForCancel -> {
                // The case where there is no last log to cancel is reported as a notification. No
                // state change or action follows.
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.CancelLastRow.HasNotLastLogForCancel
                )
            }

            is InventArticleDocViewModel.Event.CancelLastRow.Failed -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.CancelLastRow.Failed(
                        failure = event.failure
                    )
                )
            }

            is InventArticleDocViewModel.Event.CancelLastRow.Finished -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.CancelLastRow.Finished
                )
            }

            is InventArticleDocViewModel.Event.CompleteDoc.Failed -> {
                // Completing the document is reported only through notifications. The handler
                // neither updates the doc nor changes the content state here.
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.CompleteDoc.Failed(
                        failure = event.failure
                    )
                )
            }

            is InventArticleDocViewModel.Event.CompleteDoc.Finished -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.CompleteDoc.Finished
                )
            }

            is InventArticleDocViewModel.Event.CompleteDoc.InProcess -> {
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.CompleteDoc.InProcess
                )
            }

            is InventArticleDocViewModel.Event.ChangAllowManualInputQty.Failed -> {
                // For manual-quantity changes, only the failure is surfaced. The Finished and
                // InProcess events for it, and DefineIfDocTaskContainsArticle, match empty
                // branches and produce no output.
                onNotificationEvent(
                    InventArticleDocScreenEvent.Notification.ChangAllowManualInputQty.Failed(event.failure)
                )
            }

            is InventArticleDocViewModel.Event.ChangAllowManualInputQty.Finished -> {}
            is InventArticleDocViewModel.Event.ChangAllowManualInputQty.InProcess -> {}
            is InventArticleDocViewModel.Event.DefineIfDocTaskContainsArticle -> {}
        }
    }
}
