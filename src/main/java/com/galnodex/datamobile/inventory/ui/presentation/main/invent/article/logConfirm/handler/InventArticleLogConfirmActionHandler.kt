/*
 * Turns each log confirmation action into one effect: loading, photo files and the commit go to
 * the view model, the line to verify goes to the open document's handler, editors and pickers
 * become bottom sheet events, and missing data becomes a notification. Some actions first check
 * the screen state and then either notify or pass a more specific action back through handle, so a
 * request and its follow-up share one path. Every sheet event is passed on together with this
 * handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.FileProvider
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.InventArticleDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the actions of the log confirmation: loading, photos and the commit go to the view model,
 * the confirmed line to the open document, the editors and pickers to the bottom sheet.
 */
class InventArticleLogConfirmActionHandler(
    private val viewModel: InventArticleLogConfirmViewModel,
    private val screenState: InventArticleLogConfirmScreenState,
    private val docHandler: InventArticleDocHandler,
    private val coroutineScope: CoroutineScope,
    private val onBottomSheetEvent: (InventArticleLogConfirmActionHandler, InventArticleLogConfirmScreenEvent.BottomSheet) -> Unit,
    private val onNotificationEvent: (InventArticleLogConfirmScreenEvent.Notification) -> Unit,
) : ScreenActionHandler<InventArticleLogConfirmScreenAction> {

    override fun handle(action: InventArticleLogConfirmScreenAction) {
        when (action) {
            InventArticleLogConfirmScreenAction.Init -> viewModel.init()
            is InventArticleLogConfirmScreenAction.VerifyAndInsertLog -> coroutineScope.launch {
                docHandler.sendEvent(InventArticleDocHandler.Event.VerifyAndInsertLog(action.docDetail, action.scanInfo))
            }

            is InventArticleLogConfirmScreenAction.ShowFullComment ->
                sheet(InventArticleLogConfirmScreenEvent.BottomSheet.ShowFullComment(action.comment))

            is InventArticleLogConfirmScreenAction.ShowArticleImages -> sheet(
                InventArticleLogConfirmScreenEvent.BottomSheet.ShowArticleImages(
                    action.canTakePhoto, action.images, action.itemId, action.imageSource
                )
            )

            is InventArticleLogConfirmScreenAction.CreatePhoto -> viewModel.createPhoto(action.id, action.imageSource)

            // The camera writes into the file the view model keeps for this photo.
            is InventArticleLogConfirmScreenAction.RequestCreatePhoto -> {
                val file = viewModel.getFileToTakePicture(action.id, action.imageSource)
                // The authority is the package name plus .fileprovider; FileProvider.getUriForFile
                // throws IllegalArgumentException when no provider with that authority covers the
                // file.
                val uri = FileProvider.getUriForFile(action.context, "${action.context.packageName}.fileprovider", file)
                action.intent.launch(uri)
            }

            // Photos of this log can be taken when photofixation is on; with nothing to show and
            // nothing to take, the user is told there are no photos.
            is InventArticleLogConfirmScreenAction.RequestShowArticleImages -> {
                // Example: with photofixation on, images of this log give canTakePhoto = true even
                // when the list is empty, so the sheet still opens to take the first photo; images
                // of the article book give false, and an empty list then leads only to the notice.
                val canTakePhoto = screenState.isPhotofixationEnabled &&
                        action.imageSource == ExchangeItemSource.OperationItem.InventArticleLog
                if (action.images.isEmpty() && !canTakePhoto) {
                    onNotificationEvent(InventArticleLogConfirmScreenEvent.Notification.ArticleHasNotImages)
                } else {
                    handle(
                        InventArticleLogConfirmScreenAction.ShowArticleImages(
                            canTakePhoto, action.images, action.itemId, action.imageSource
                        )
                    )
                }
            }

            InventArticleLogConfirmScreenAction.Commit -> {
                // Commit before the line has loaded does nothing, with no notice.
                val docDetail = screenState.docDetail ?: return
                // A missing quantity is sent as 1, the value the footer shows.
                viewModel.checkDocDetailsAndWriteLog(
                    docDetail = docDetail,
                    writeOff = screenState.writeOff,
                    comment = screenState.comment,
                    quantity = screenState.quantity ?: 1f,
                )
            }

            // With no write-offs to choose from, the picker is not opened and a notice is shown
            // instead.
            InventArticleLogConfirmScreenAction.RequestSelectWriteOff ->
                if (screenState.writeOffs.isEmpty()) {
                    onNotificationEvent(InventArticleLogConfirmScreenEvent.Notification.HasNotWriteOffs)
                } else handle(InventArticleLogConfirmScreenAction.ShowSelectWriteOff)

            InventArticleLogConfirmScreenAction.ShowSelectWriteOff ->
                sheet(InventArticleLogConfirmScreenEvent.BottomSheet.ShowSelectWriteOff)

            InventArticleLogConfirmScreenAction.ShowInputComment ->
                sheet(InventArticleLogConfirmScreenEvent.BottomSheet.ShowInputComment)

            InventArticleLogConfirmScreenAction.ShowInputQty ->
                sheet(InventArticleLogConfirmScreenEvent.BottomSheet.ShowInputQty)
        }
    }

    /**
     * Every sheet request passes this handler as the first argument.
     */
    private fun sheet(event: InventArticleLogConfirmScreenEvent.BottomSheet) = onBottomSheetEvent(this, event)
}

/**
 * Keyed on the view model only: the handler is rebuilt when the view model changes, and otherwise
 * keeps the first state, document handler, scope and callbacks it was given.
 */
@Composable
fun rememberInventArticleLogConfirmActionHandler(
    viewModel: InventArticleLogConfirmViewModel,
    screenState: InventArticleLogConfirmScreenState,
    docHandler: InventArticleDocHandler,
    coroutineScope: CoroutineScope,
    onBottomSheetEvent: (InventArticleLogConfirmActionHandler, InventArticleLogConfirmScreenEvent.BottomSheet) -> Unit,
    onNotificationEvent: (InventArticleLogConfirmScreenEvent.Notification) -> Unit,
): InventArticleLogConfirmActionHandler = remember(viewModel) {
    InventArticleLogConfirmActionHandler(viewModel, screenState, docHandler, coroutineScope, onBottomSheetEvent, onNotificationEvent)
}
