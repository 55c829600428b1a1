/*
 * Turns view-model events into screen-state writes, one-shot screen actions and notifications.
 * Only the screen state is kept between calls. Both emitters are passed in on every call. Image
 * lists flow through that state: a LoadImages.Finished event stores them, and a later
 * UpdateBottomSheet event reads them back with the same source rule.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmViewModel

/**
 * The loaded line and the photos go to the state; a confirmed line goes on to be written; the
 * loading steps and failures become notifications. A new photo reopens the photos sheet.
 */
class InventArticleLogConfirmViewModelEventHandler(
    private val screenState: InventArticleLogConfirmScreenState,
) {
    /**
     * Each event matches exactly one branch. The suspend emitters are awaited in order, so for one
     * event its state write and emissions finish in the order shown.
     */
    suspend fun handle(
        event: InventArticleLogConfirmViewModel.Event,
        actionEmitter: suspend (InventArticleLogConfirmScreenAction) -> Unit,
        notificationEmitter: suspend (InventArticleLogConfirmScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is InventArticleLogConfirmViewModel.Event.Fail ->
                notificationEmitter(InventArticleLogConfirmScreenEvent.Notification.Fail(event.failure))

            InventArticleLogConfirmViewModel.Event.LoadData.InProcess ->
                notificationEmitter(InventArticleLogConfirmScreenEvent.Notification.LoadData.InProcess)

            is InventArticleLogConfirmViewModel.Event.LoadData.Finished -> {
                // The state is written before the Finished notification, so whatever reacts to
                // that notification already sees the loaded line.
                screenState.setLoaded(event.docDetail, event.writeOffs, event.isDocHasTask)
                notificationEmitter(InventArticleLogConfirmScreenEvent.Notification.LoadData.Finished)
            }

            is InventArticleLogConfirmViewModel.Event.LoadData.Failed -> {
                // A failed load still sends LoadData.Finished, the same end-of-loading signal as
                // on success, and only then the Fail notification.
                notificationEmitter(InventArticleLogConfirmScreenEvent.Notification.LoadData.Finished)
                notificationEmitter(InventArticleLogConfirmScreenEvent.Notification.Fail(event.failure))
            }

            is InventArticleLogConfirmViewModel.Event.VerifyAndInsert ->
                actionEmitter(InventArticleLogConfirmScreenAction.VerifyAndInsertLog(event.docDetail, event.scanInfo))

            InventArticleLogConfirmViewModel.Event.LoadImages.InProcess ->
                notificationEmitter(InventArticleLogConfirmScreenEvent.Notification.LoadImages.InProcess)

            is InventArticleLogConfirmViewModel.Event.LoadImages.Finished -> {
                // Only the exact InventArticleLog source goes to the operation images. Any other
                // ExchangeItemSource value, including other OperationItem values, is stored as
                // article images.
                if (event.imageSource == ExchangeItemSource.OperationItem.InventArticleLog) {
                    screenState.updateOperationImages(event.images)
                } else {
                    screenState.updateArticleImages(event.images)
                }
                notificationEmitter(InventArticleLogConfirmScreenEvent.Notification.LoadImages.Finished)
            }

            is InventArticleLogConfirmViewModel.Event.LoadImages.UpdateBottomSheet -> {
                // Without a loaded docDetail, or with a null articleId, the event is dropped and
                // no action is emitted.
                val articleId = screenState.docDetail?.articleId ?: return
                // This uses the same source split as LoadImages.Finished, so the sheet shows the
                // list that the matching finish stored.
                val images = if (event.imageSource == ExchangeItemSource.OperationItem.InventArticleLog) {
                    screenState.operationImages
                } else screenState.articleImages
                // If that list was never loaded, orEmpty sends an empty list instead of null.
                actionEmitter(
                    InventArticleLogConfirmScreenAction.RequestShowArticleImages(images.orEmpty(), articleId, event.imageSource)
                )
            }
        }
    }
}

@Composable
fun rememberInventArticleLogConfirmViewModelEventHandler(
    screenState: InventArticleLogConfirmScreenState
): InventArticleLogConfirmViewModelEventHandler {
    // The remember call has no keys, so the handler keeps the first screenState it was given; a
    // different state passed on recomposition is ignored.
    return remember {
        InventArticleLogConfirmViewModelEventHandler(
            screenState = screenState
        )
    }
}
