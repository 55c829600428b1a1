/*
 * Routes the events a view model emits for the subject inventory document details screen to three
 * outlets: the shared document handler, screen actions and user notifications. The single entry
 * point, handle, matches each event. Verify-and-insert requests go on to docHandler as log events.
 * Prompts and navigation become Actions passed to onScreenAction. Progress, result and failure
 * phases of each operation become Notifications, and a few results (loaded data, images, filter
 * and view mode) are written into the shared screenState. The handler keeps no state of its own
 * beyond these two references, and a composable factory keeps one instance alive across
 * recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubjectId
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.InventSubjectDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenAction as Action
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenEvent.Notification
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsViewModel.Event

/**
 * Holds the screen state it writes to and the document handler it forwards insert requests to;
 * each call to handle works only through these and the two callbacks it is given.
 */
class InventSubjectDocDetailsViewModelEventHandler(
    private val screenState: InventSubjectDocDetailsScreenState,
    private val docHandler: InventSubjectDocHandler,
) {
    /**
     * Entry point for every view-model event; it never returns a value, and its effects are
     * callback calls, docHandler events or screenState updates.
     */
    suspend fun handle(
        event: Event,
        onScreenAction: suspend (Action) -> Unit,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) {
        // The first matching branch wins, so the narrow subtypes near the top
        // (FoundMultiple.Subjects, LoadImages.UpdateBottomSheet) must stay above the broad `is
        // Event.BarcodeScan` and `is Event.LoadImages` lines. Moved below them, they would reach
        // the group handlers, whose branches for them do nothing.
        when (event) {
            is Event.VerifyAndInsert.DocDetail -> {
                // The handler does not insert anything itself; it passes the verified detail and
                // its scan info to docHandler as a log event, and docHandler does the work.
                docHandler.sendEvent(
                    InventSubjectDocHandler.Event.VerifyAndInsertLog(
                        event.docDetail,
                        event.scanInfo
                    )
                )
            }

            is Event.VerifyAndInsert.DocDetailList -> {
                // Same forwarding as the single detail, but for a whole list with one shared scan
                // info.
                docHandler.sendEvent(
                    InventSubjectDocHandler.Event.VerifyAndInsertLogList(
                        event.docDetailList,
                        event.scanInfo
                    )
                )
            }

            is Event.BarcodeScan.FoundMultiple.Subjects -> {
                // A barcode that matched several subjects opens a picker, and the scan info
                // travels with it so the chosen subject can be tied back to the same scan.
                onScreenAction(
                    Action.ShowSelectSubjectFromList(
                        event.subjects,
                        event.scanInfo
                    )
                )
            }

            is Event.SubjectReinventForbidden -> {
                // A forbidden reinvent only produces a notification; unlike the two cases below,
                // no confirmation is offered.
                onNotificationEvent(Notification.SubjectReinventForbidden)
            }

            is Event.SubjectAlreadyInventedInCurrentDoc -> {
                // Re-inventing within the same document asks the user to confirm, and the subject
                // and scan info are carried so the confirmed action can continue with them.
                onScreenAction(
                    Action.ShowConfirmReinventSubject(
                        event.subject,
                        event.scanInfo
                    )
                )
            }

            is Event.SubjectAlreadyInventedInOtherDoc -> {
                // Uses a separate confirmation from the same-document case, because here the
                // subject was counted in another document.
                onScreenAction(
                    Action.ShowConfirmReinventOtherDocSubject(
                        event.subject,
                        event.scanInfo
                    )
                )
            }

            is Event.RequestConfirm.SubjectItem -> {
                // Opens the confirmation screen for one subject by id, keeping the scan info for
                // when it returns.
                onScreenAction(
                    Action.NavigateConfirmSubjectItem(
                        event.subjectId,
                        event.scanInfo
                    )
                )
            }

            is Event.RequestConfirm.SubjectList -> {
                // Each list item is reduced to its rfidValue and subjectId, in the same order; for
                // example, three scanned tags give three RfidValueWithSubjectId pairs.
                onScreenAction(
                    Action.NavigateConfirmSubjectList(
                        event.list.map { RfidValueWithSubjectId(it.rfidValue, it.subjectId) },
                        event.scanInfo
                    )
                )
            }

            // After a document menu operation that ends the document, the screen leaves.
            Event.AfterDocMenuOperation.Exit -> {
                onScreenAction(Action.NavigateBack)
            }

            // After a document menu operation that changes its contents, the screen reloads.
            Event.AfterDocMenuOperation.Refresh -> {
                onScreenAction(Action.Refresh)
            }

            is Event.LoadImages.UpdateBottomSheet -> {
                // The load is over: its progress goes before the images' sheet shows.
                onNotificationEvent(Notification.LoadImages.Finished)
                // The images and the item id they belong to are handed to the screen, which
                // decides whether to show the bottom sheet.
                onScreenAction(
                    Action.RequestShowSubjectImages(
                        event.images,
                        event.itemId
                    )
                )
            }

            is Event.RequestSelectBarcodeForManualEnter -> {
                // Manual entry for a subject with more than one barcode lets the user choose which
                // barcode to log.
                onScreenAction(
                    Action.ShowConfirmInputSubjectToLog(
                        event.subjectId,
                        event.barcodes
                    )
                )
            }

            is Event.LoadData -> handleLoadDataEvent(event)
            is Event.LoadImages -> handleLoadImagesEvent(event, onNotificationEvent)
            is Event.DocMenuAction -> handleDocMenuActionEvent(event, onNotificationEvent)
            is Event.LogAction -> handleLogActionEvent(event, onNotificationEvent)
            is Event.DocFilterViewMode -> handleChangeFilterViewModeEvent(event, onNotificationEvent)
            is Event.BarcodeScan -> handleBarcodeScanEvent(event, onNotificationEvent)
            is Event.CheckRfidInvented -> handleCheckRfidInventedEvent(event, onNotificationEvent)
            is Event.FindRfidSubjects -> handleFindRfidSubjectsEvent(event, onNotificationEvent)
            is Event.CheckSubjectLogExists -> handleCheckSubjectLogExistsEvent(event, onNotificationEvent)
            is Event.GenerateDocDetailFromSubject -> handleGenerateDocDetailFromSubjectEvent(event, onNotificationEvent)
            is Event.GenerateDocDetailListFromSubjectList -> handleGenerateDocDetailListFromSubjectListEvent(event, onNotificationEvent)
            is Event.ChangeFilter -> handleChangeFilterEvent(event, onNotificationEvent)
            // Matched by object equality rather than `is`, since this event carries no data.
            Event.AllowedSubjectsNotFound -> onNotificationEvent(Notification.AllowedSubjectsNotFound)
            is Event.LoadSubject -> handleLoadSubjectEvent(event, onNotificationEvent)
            is Event.CheckSubjectLogListExists.Failed,
            is Event.CheckSubjectLogListExists.Finished -> {}

            is Event.CheckSubjectLogListExists.InProcess -> {}
        }
    }

    /**
     * Not suspend: it only writes state. Finished stores both the previous doc detail and the
     * filter, while RefreshPreviousDocDetail updates only the detail and leaves the current filter
     * as it is.
     */
    private fun handleLoadDataEvent(
        event: Event.LoadData,
    ) = when (event) {
        is Event.LoadData.Finished -> {
            screenState.updateLastDocDetails(event.previousSubjectDocDetail)
            screenState.updateFilter(event.filter)
        }

        is Event.LoadData.RefreshPreviousDocDetail -> {
            screenState.updateLastDocDetails(event.previousSubjectDocDetail)
        }
    }

    /**
     * Tracks image loading. The last images are cleared when a load starts and set when it
     * finishes, and each phase is also reported as a notification.
     */
    private suspend fun handleLoadImagesEvent(
        event: Event.LoadImages,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        Event.LoadImages.InProcess -> {
            // Setting null before the notification means earlier images are not kept while a new
            // load is running; a later Failed leaves them null.
            screenState.updateLastImages(null)
            onNotificationEvent(Notification.LoadImages.InProcess)
        }

        is Event.LoadImages.Finished -> {
            screenState.updateLastImages(event.images)
            onNotificationEvent(Notification.LoadImages.Finished)
        }

        is Event.LoadImages.Failed -> {
            onNotificationEvent(Notification.LoadImages.Failed(event.failure))
        }

        is Event.LoadImages.UpdateBottomSheet -> {}
    }

    /**
     * Splits document menu events into their delete and clear-collected phases; each goes to its
     * own handler.
     */
    private suspend fun handleDocMenuActionEvent(
        event: Event.DocMenuAction,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        is Event.DocMenuAction.Delete -> handleDeleteDocMenuActionEvent(event, onNotificationEvent)
        is Event.DocMenuAction.ClearCollected -> handleClearCollectedDocMenuActionEvent(
            event,
            onNotificationEvent
        )
    }

    /**
     * Maps each delete phase one to one to the matching notification; Failed carries its failure
     * through.
     */
    private suspend fun handleDeleteDocMenuActionEvent(
        event: Event.DocMenuAction.Delete,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        Event.DocMenuAction.Delete.InProcess -> {
            onNotificationEvent(Notification.DocMenuAction.Delete.InProcess)
        }

        is Event.DocMenuAction.Delete.Failed -> {
            onNotificationEvent(Notification.DocMenuAction.Delete.Failed(event.failure))
        }

        Event.DocMenuAction.Delete.Finished -> {
            onNotificationEvent(Notification.DocMenuAction.Delete.Finished)
        }

    }

    /**
     * Same one-to-one mapping for clearing collected data from the document menu. These
     * notifications are separate from the LogAction ones of the same name.
     */
    private suspend fun handleClearCollectedDocMenuActionEvent(
        event: Event.DocMenuAction.ClearCollected,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        Event.DocMenuAction.ClearCollected.InProcess -> {
            onNotificationEvent(Notification.DocMenuAction.ClearCollected.InProcess)
        }

        is Event.DocMenuAction.ClearCollected.Failed -> {
            onNotificationEvent(Notification.DocMenuAction.ClearCollected.Failed(event.failure))
        }

        Event.DocMenuAction.ClearCollected.Finished -> {
            onNotificationEvent(Notification.DocMenuAction.ClearCollected.Finished)
        }
    }

    /**
     * Print produces no effect here. AcceptTask.InProcess is reported as a Started notification,
     * and the LogAction clear-collected phases map to LogAction notifications, not DocMenuAction
     * ones.
     */
    private suspend fun handleLogActionEvent(
        event: Event.LogAction,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        Event.LogAction.Print -> {}
        Event.LogAction.AcceptTask.InProcess -> {
            onNotificationEvent(Notification.AcceptTask.Started)
        }

        is Event.LogAction.AcceptTask.Failed -> {
            onNotificationEvent(Notification.AcceptTask.Failed(event.failure))
        }

        Event.LogAction.AcceptTask.Finished -> {
            onNotificationEvent(Notification.AcceptTask.Finished)
        }

        Event.LogAction.ClearCollected.InProcess -> {
            onNotificationEvent(Notification.LogAction.ClearCollected.InProcess)
        }

        is Event.LogAction.ClearCollected.Failed -> {
            onNotificationEvent(Notification.LogAction.ClearCollected.Failed(event.failure))
        }

        Event.LogAction.ClearCollected.Finished -> {
            onNotificationEvent(Notification.LogAction.ClearCollected.Finished)
        }
    }

    /**
     * A view mode change updates screenState without a notification; only a failure is shown to
     * the user.
     */
    private suspend fun handleChangeFilterViewModeEvent(
        event: Event.DocFilterViewMode,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        is Event.DocFilterViewMode.Failed -> {
            onNotificationEvent(Notification.ChangeFilterViewMode.Failed(event.failure))
        }

        is Event.DocFilterViewMode.Changed -> {
            screenState.updateFilterViewMode(event.viewMode)
        }
    }

    /**
     * Reports barcode scan progress. NotFound passes the scanned barcode so the message can name
     * it. FoundMultiple is ignored here, because its Subjects case is already taken in handle.
     */
    private suspend fun handleBarcodeScanEvent(
        event: Event.BarcodeScan,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        Event.BarcodeScan.InProcess -> {
            onNotificationEvent(Notification.BarcodeScan.InProcess)
        }

        is Event.BarcodeScan.Finished -> {
            onNotificationEvent(Notification.BarcodeScan.Finished)
        }

        is Event.BarcodeScan.NotFound -> {
            onNotificationEvent(Notification.BarcodeScan.NotFound(event.barcode))
        }

        is Event.BarcodeScan.Failed -> {
            onNotificationEvent(Notification.BarcodeScan.Failed(event.failure))
        }

        is Event.BarcodeScan.FoundMultiple -> {}
    }

    /**
     * Reports each phase of checking whether an RFID tag is already inventoried; AlreadyInvented
     * becomes a plain notification with no data.
     */
    private suspend fun handleCheckRfidInventedEvent(
        event: Event.CheckRfidInvented,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        Event.CheckRfidInvented.InProcess -> {
            onNotificationEvent(Notification.CheckRfidInvented.InProcess)
        }

        is Event.CheckRfidInvented.Finished -> {
            onNotificationEvent(Notification.CheckRfidInvented.Finished)
        }

        is Event.CheckRfidInvented.AlreadyInvented -> {
            onNotificationEvent(Notification.CheckRfidInvented.AlreadyInvented)
        }

        is Event.CheckRfidInvented.Failed -> {
            onNotificationEvent(Notification.CheckRfidInvented.Failed(event.failure))
        }

    }

    /**
     * NotFound passes the RFID values that matched no subject, so the user can see which tags
     * failed.
     */
    private suspend fun handleFindRfidSubjectsEvent(
        event: Event.FindRfidSubjects,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        Event.FindRfidSubjects.InProcess -> {
            onNotificationEvent(Notification.FindRfidSubjects.InProcess)
        }

        is Event.FindRfidSubjects.Finished -> {
            onNotificationEvent(Notification.FindRfidSubjects.Finished)
        }

        is Event.FindRfidSubjects.Failed -> {
            onNotificationEvent(Notification.FindRfidSubjects.Failed(event.failure))
        }

        is Event.FindRfidSubjects.NotFound -> {
            onNotificationEvent(Notification.FindRfidSubjects.NotFound(event.rfidValues))
        }

    }

    /**
     * One-to-one mapping of the log-existence check phases to notifications.
     */
    private suspend fun handleCheckSubjectLogExistsEvent(
        event: Event.CheckSubjectLogExists,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        is Event.CheckSubjectLogExists.InProcess -> {
            onNotificationEvent(Notification.CheckSubjectLogExists.InProcess)
        }

        is Event.CheckSubjectLogExists.Finished -> {
            onNotificationEvent(Notification.CheckSubjectLogExists.Finished)
        }

        is Event.CheckSubjectLogExists.Failed -> {
            onNotificationEvent(Notification.CheckSubjectLogExists.Failed(event.failure))
        }
    }

    /**
     * Generating a doc detail from a subject reports its phases with the CheckSubjectLogExists
     * notifications, so the screen shows them the same way as a log-existence check.
     */
    private suspend fun handleGenerateDocDetailFromSubjectEvent(
        event: Event.GenerateDocDetailFromSubject,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        is Event.GenerateDocDetailFromSubject.InProcess -> {
            onNotificationEvent(Notification.CheckSubjectLogExists.InProcess)
        }

        is Event.GenerateDocDetailFromSubject.Finished -> {
            onNotificationEvent(Notification.CheckSubjectLogExists.Finished)
        }

        is Event.GenerateDocDetailFromSubject.Failed -> {
            onNotificationEvent(Notification.CheckSubjectLogExists.Failed(event.failure))
        }
    }

    /**
     * The list version reuses the same CheckSubjectLogExists notifications for its in-process,
     * finished and failed phases.
     */
    private suspend fun handleGenerateDocDetailListFromSubjectListEvent(
        event: Event.GenerateDocDetailListFromSubjectList,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        is Event.GenerateDocDetailListFromSubjectList.InProcess -> {
            onNotificationEvent(Notification.CheckSubjectLogExists.InProcess)
        }

        is Event.GenerateDocDetailListFromSubjectList.Finished -> {
            onNotificationEvent(Notification.CheckSubjectLogExists.Finished)
        }

        is Event.GenerateDocDetailListFromSubjectList.Failed -> {
            onNotificationEvent(Notification.CheckSubjectLogExists.Failed(event.failure))
        }
    }

    /**
     * Drives the change-filter busy flag: it is set on InProcess and cleared on both Failed and
     * Finished. If neither end phase arrives, the flag stays true.
     */
    private suspend fun handleChangeFilterEvent(
        event: Event.ChangeFilter,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        Event.ChangeFilter.InProcess -> {
            screenState.updateChangeFilterInProcess(true)
        }

        is Event.ChangeFilter.Failed -> {
            // The failure is reported before the busy flag is cleared; the previous filter stays
            // in place because no update is made.
            onNotificationEvent(Notification.ChangeFilter.Failed(event.failure))
            screenState.updateChangeFilterInProcess(false)
        }

        is Event.ChangeFilter.Finished -> {
            // The new filter is stored before the flag is cleared, so the screen does not show an
            // idle state with the old filter.
            screenState.updateFilter(event.filter)
            screenState.updateChangeFilterInProcess(false)
        }
    }

    /**
     * LoadSubject phases are reported under the LoadSubjectData notification names, one to one.
     */
    private suspend fun handleLoadSubjectEvent(
        event: Event.LoadSubject,
        onNotificationEvent: suspend (Notification) -> Unit,
    ) = when (event) {
        Event.LoadSubject.InProcess -> {
            onNotificationEvent(Notification.LoadSubjectData.InProcess)
        }
        is Event.LoadSubject.Failed -> {
            onNotificationEvent(Notification.LoadSubjectData.Failed(event.failure))
        }
        Event.LoadSubject.Finished -> {
            onNotificationEvent(Notification.LoadSubjectData.Finished)
        }
    }

}

/**
 * remember has no keys, so the handler is built once per composition and kept across
 * recompositions. Later calls with a different screenState or docHandler still return the first
 * instance.
 */
@Composable
fun rememberInventSubjectDocDetailsViewModelEventHandler(
    screenState: InventSubjectDocDetailsScreenState,
    docHandler: InventSubjectDocHandler,
): InventSubjectDocDetailsViewModelEventHandler = remember {
    InventSubjectDocDetailsViewModelEventHandler(screenState, docHandler)
}
