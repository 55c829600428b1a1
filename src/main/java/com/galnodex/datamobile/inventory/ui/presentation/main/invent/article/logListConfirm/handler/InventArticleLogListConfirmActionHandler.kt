/*
 * Sends each action of the batch confirmation screen to where it is handled. The view model
 * handles loading, photos and the commit, the shared InventArticleDocHandler writes the confirmed
 * lines into the document, the navigator goes back, and the injected bottom-sheet and notification
 * callbacks handle what the screen shows. Requests that need a decision, such as whether an
 * article's photos may be shown, are resolved here and then dispatched again through handle as a
 * more specific action. The bottom-sheet callback receives this handler, so the sheet it opens can
 * send its own actions back here.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.FileProvider
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.InventArticleDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the actions of the batch confirmation: loading, photos and the commit go to the view
 * model, the confirmed lines to the open document, the photos and comments to the bottom sheet.
 */
class InventArticleLogListConfirmActionHandler(
    private val model: InventArticleLogListConfirmViewModel,
    private val navigator: Navigator,
    private val docHandler: InventArticleDocHandler,
    private val settingsManager: SettingsManager,
    private val activity: AppActivity,
    private val scope: CoroutineScope,
    private val bottomSheetEventHandler: (InventArticleLogListConfirmActionHandler, InventArticleLogListConfirmScreenEvent.BottomSheet) -> Unit,
    private val notificationEventHandler: (InventArticleLogListConfirmScreenEvent.Notification) -> Unit,
) : ScreenActionHandler<InventArticleLogListConfirmScreenAction> {

    override fun handle(action: InventArticleLogListConfirmScreenAction) {
        when (action) {
            InventArticleLogListConfirmScreenAction.Init -> model.init()
            is InventArticleLogListConfirmScreenAction.VerifyAndInsertLogList -> scope.launch {
                // The event is sent inside scope.launch because handle does not suspend; handle
                // returns without waiting for the send.
                docHandler.sendEvent(InventArticleDocHandler.Event.VerifyAndInsertLogList(action.docDetailList, action.scanInfo))
            }

            is InventArticleLogListConfirmScreenAction.ShowArticleImages -> bottomSheetEventHandler(
                this,
                InventArticleLogListConfirmScreenEvent.BottomSheet.ShowArticleImages(action.canTakePhoto, action.images, action.itemId)
            )

            is InventArticleLogListConfirmScreenAction.ShowFullComment ->
                bottomSheetEventHandler(this, InventArticleLogListConfirmScreenEvent.BottomSheet.ShowFullComment(action.comment))

            InventArticleLogListConfirmScreenAction.Commit -> model.commitLogs()
            InventArticleLogListConfirmScreenAction.NavigateBack -> navigator.navigateUp()
            is InventArticleLogListConfirmScreenAction.CreatePhoto -> model.createPhoto(action.id)

            // The camera writes into the file the view model keeps for this photo.
            is InventArticleLogListConfirmScreenAction.RequestCreatePhoto -> {
                val file = model.getFileToTakePicture(action.id)
                // FileProvider.getUriForFile needs an authority matching a provider declared by
                // the app, here the package name plus ".fileprovider", and throws
                // IllegalArgumentException for a file outside that provider's configured paths.
                val uri = FileProvider.getUriForFile(action.context, "${action.context.packageName}.fileprovider", file)
                // The launcher receives the content URI rather than the raw file path.
                action.intent.launch(uri)
            }

            // Photos can be taken when photofixation is on; with nothing to show and nothing to
            // take, the user is told there are no photos.
            is InventArticleLogListConfirmScreenAction.RequestShowArticleImages -> {
                // If there are no photos and photofixation is off, the user gets the warning. If
                // there are no photos and it is on, the sheet opens empty with photo taking. If
                // there are photos and it is off, the sheet shows them without photo taking.
                val canTakePhoto = settingsManager.inventImages.isPhotofixationEnabled
                if (action.images.isEmpty() && !canTakePhoto) {
                    notificationEventHandler(InventArticleLogListConfirmScreenEvent.Notification.ArticleHasNotImages)
                } else {
                    // Re-enters handle, so the ShowArticleImages branch opens the sheet with the
                    // canTakePhoto decided here.
                    handle(InventArticleLogListConfirmScreenAction.ShowArticleImages(canTakePhoto, action.images, action.itemId))
                }
            }
        }
    }
}

/**
 * remember(model) builds a new handler only when the view model changes; the other arguments,
 * including the scope and both callbacks, are kept from the composition that built it.
 */
@Composable
fun rememberInventArticleLogListConfirmActionHandler(
    model: InventArticleLogListConfirmViewModel,
    navigator: Navigator,
    docHandler: InventArticleDocHandler,
    settingsManager: SettingsManager,
    activity: AppActivity,
    scope: CoroutineScope,
    bottomSheetEventHandler: (InventArticleLogListConfirmActionHandler, InventArticleLogListConfirmScreenEvent.BottomSheet) -> Unit,
    notificationEventHandler: (InventArticleLogListConfirmScreenEvent.Notification) -> Unit,
): InventArticleLogListConfirmActionHandler = remember(model) {
    InventArticleLogListConfirmActionHandler(
        model, navigator, docHandler, settingsManager, activity, scope, bottomSheetEventHandler, notificationEventHandler
    )
}
