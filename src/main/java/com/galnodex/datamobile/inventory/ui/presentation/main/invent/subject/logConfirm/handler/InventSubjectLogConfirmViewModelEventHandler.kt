/*
 * Turns the confirm screen's view-model events into state changes, notifications and screen
 * actions. The caller invokes handle once per event and passes two emitters. Loading events update
 * InventSubjectLogConfirmScreenState and then notify. A confirm is passed on to
 * InventSubjectDocHandler. A photo-sheet request reads the photos already stored in the state, so
 * it shows only what an earlier LoadImages.Finished put there.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.InventSubjectDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmViewModel

/**
 * The loaded line and the photos go to the state; a confirmed line goes to the open document for
 * its checks and the write; the loading steps and failures become notifications. A new photo
 * reopens the photos sheet.
 */
class InventSubjectLogConfirmViewModelEventHandler(
    private val screenState: InventSubjectLogConfirmScreenState,
    private val docHandler: InventSubjectDocHandler,
) {
    /**
     * Each emitter call suspends, so the state change and the notifications of one event go out in
     * the order written.
     */
    suspend fun handle(
        event: InventSubjectLogConfirmViewModel.Event,
        actionEmitter: suspend (InventSubjectLogConfirmScreenAction) -> Unit,
        notificationEmitter: suspend (InventSubjectLogConfirmScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is InventSubjectLogConfirmViewModel.Event.Fail ->
                notificationEmitter(InventSubjectLogConfirmScreenEvent.Notification.Fail(event.failure))

            InventSubjectLogConfirmViewModel.Event.LoadData.InProcess -> {
                screenState.setLoadingContentState()
                notificationEmitter(InventSubjectLogConfirmScreenEvent.Notification.LoadData.InProcess)
            }

            is InventSubjectLogConfirmViewModel.Event.LoadData.Finished -> {
                // The document line, write-offs and employees from the event go into the state in
                // one call, before the Finished notification.
                screenState.setData(event.docDetail, event.writeOffs, event.employees)
                notificationEmitter(InventSubjectLogConfirmScreenEvent.Notification.LoadData.Finished)
            }

            is InventSubjectLogConfirmViewModel.Event.LoadData.Failed -> {
                screenState.setUsualContentState()
                // A failed load sends the same Finished notification as a successful one, followed
                // by the failure. The state returns to the usual content rather than taking any
                // data.
                notificationEmitter(InventSubjectLogConfirmScreenEvent.Notification.LoadData.Finished)
                notificationEmitter(InventSubjectLogConfirmScreenEvent.Notification.Fail(event.failure))
            }

            is InventSubjectLogConfirmViewModel.Event.VerifyAndInsert ->
                docHandler.sendEvent(InventSubjectDocHandler.Event.VerifyAndInsertLog(event.docDetail, event.scanInfo))

            InventSubjectLogConfirmViewModel.Event.LoadImages.InProcess ->
                notificationEmitter(InventSubjectLogConfirmScreenEvent.Notification.LoadImages.InProcess)

            is InventSubjectLogConfirmViewModel.Event.LoadImages.Finished -> {
                // The source decides which photo list is replaced. Photos from InventSubjectLog
                // are the operation's; any other source replaces the subject photos.
                if (event.imageSource == ExchangeItemSource.OperationItem.InventSubjectLog) {
                    screenState.updateOperationImages(event.images)
                } else {
                    screenState.updateSubjectImages(event.images)
                }
                // The finished notification goes out after the list is stored, whatever the
                // source.
                notificationEmitter(InventSubjectLogConfirmScreenEvent.Notification.LoadImages.Finished)
            }

            is InventSubjectLogConfirmViewModel.Event.LoadImages.UpdateBottomSheet -> {
                // With no loaded line, or a line without a subject id, the request is dropped and
                // no action is emitted.
                val subjectId = screenState.docDetail?.subjectId ?: return
                // The same source rule as for loaded photos applies. A list never loaded is null
                // and is sent as an empty list, so the action still goes out.
                val images = if (event.imageSource == ExchangeItemSource.OperationItem.InventSubjectLog) {
                    screenState.operationImages
                } else screenState.subjectImages
                actionEmitter(
                    InventSubjectLogConfirmScreenAction.RequestShowSubjectImages(images.orEmpty(), subjectId, event.imageSource)
                )
            }
        }
    }
}

/**
 * remember has no keys, so the handler is built once and keeps the screenState and docHandler of
 * the first call, even if later calls pass others.
 */
@Composable
fun rememberInventSubjectLogConfirmViewModelEventHandler(
    screenState: InventSubjectLogConfirmScreenState,
    docHandler: InventSubjectDocHandler,
): InventSubjectLogConfirmViewModelEventHandler = remember {
    InventSubjectLogConfirmViewModelEventHandler(screenState, docHandler)
}
