/*
 * Turns each user action on an inventory document's lines screen into one effect. Loading,
 * filtering, scans, RFID reads and line edits go to the view model, and checked lines go to the
 * shared document handler as events. Confirm screens, the article chooser, the article card and
 * printing go through the navigator, and questions and pickers become bottom sheet events. A
 * composable helper builds the handler once per composition. Every sheet request carries the
 * handler itself, so the sheet's answers come back into the same handle method.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.InventArticleDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.core.content.FileProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.navigation.destinations.InventArticleDocDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenAction
import kotlinx.coroutines.launch

/**
 * Because remember is called with no keys, the handler is built on first composition only. Any
 * different view model, scope or callbacks passed on later recompositions are ignored until this
 * call leaves the composition.
 */
@Composable
fun rememberInventArticleDocDetailsActionHandler(
    viewModel: InventArticleDocDetailsViewModel,
    navigator: Navigator,
    settingsManager: SettingsManager,
    activity: AppActivity,
    docHandler: InventArticleDocHandler,
    coroutineScope: CoroutineScope,
    onRequestBottomSheet: (InventArticleDocDetailsActionHandler, InventArticleDocDetailsScreenEvent.BottomSheet) -> Unit,
    onRequestNotification: (InventArticleDocDetailsScreenEvent.Notification) -> Unit
): InventArticleDocDetailsActionHandler {
    return remember {
        // Every dependency is handed over as is; the handler holds no state of its own beyond
        // these references.
        InventArticleDocDetailsActionHandler(
            viewModel = viewModel,
            navigator = navigator,
            settingsManager = settingsManager,
            activity = activity,
            docHandler = docHandler,
            coroutineScope = coroutineScope,
            onRequestBottomSheet = onRequestBottomSheet,
            onRequestNotification = onRequestNotification
        )
    }
}

/**
 * Runs the actions of the document's lines screen: work goes to the view model, questions and
 * pickers to the bottom sheet, checked lines to the open document, and the confirm screens,
 * article card, printing and photos to the navigator.
 */
class InventArticleDocDetailsActionHandler(
    private val viewModel: InventArticleDocDetailsViewModel,
    private val navigator: Navigator,
    private val settingsManager: SettingsManager,
    private val activity: AppActivity,
    private val docHandler: InventArticleDocHandler,
    private val coroutineScope: CoroutineScope,
    private val onRequestBottomSheet: (InventArticleDocDetailsActionHandler, InventArticleDocDetailsScreenEvent.BottomSheet) -> Unit,
    private val onRequestNotification: (InventArticleDocDetailsScreenEvent.Notification) -> Unit
) : ScreenActionHandler<InventArticleDocDetailsScreenAction> {

    /**
     * Each branch makes exactly one call and returns nothing, so the result of an action shows up
     * only through the view model, the navigator, the document handler or the two callbacks.
     */
    override fun handle(action: InventArticleDocDetailsScreenAction) {
        // Actions without data (Init, NavigateBack, RefreshData, NavigateToSelectArticle,
        // ShowSelectFilter, ShowInputBarcode) are matched by equality; those that carry data are
        // matched with is so their fields can be read.
        when (action) {
            InventArticleDocDetailsScreenAction.Init -> viewModel.init()
            InventArticleDocDetailsScreenAction.NavigateBack -> navigator.navigateUp()
            InventArticleDocDetailsScreenAction.RefreshData -> viewModel.refreshData()
            is InventArticleDocDetailsScreenAction.AcceptTask -> viewModel.acceptTask(action.details)
            is InventArticleDocDetailsScreenAction.ClearCollectedLog -> viewModel.clearCollectedLog(action.details)
            is InventArticleDocDetailsScreenAction.RequestViewMainImage -> viewModel.onRequestViewMainImage(action.details)
            is InventArticleDocDetailsScreenAction.CreatePhoto -> viewModel.createPhoto(action.id)
            // The camera writes into the file the view model keeps for this photo.
            is InventArticleDocDetailsScreenAction.RequestCreatePhoto -> {
                // The view model supplies the target file for this photo id, so a later
                // CreatePhoto with the same id can find what the camera wrote.
                val file = viewModel.getFileToTakePicture(action.id)
                // The authority is the app's package name plus ".fileprovider", so a package named
                // a.b gives "a.b.fileprovider". FileProvider throws IllegalArgumentException if
                // that authority or the file's folder is not configured for it.
                action.intent.launch(FileProvider.getUriForFile(action.context, "${action.context.packageName}.fileprovider", file))
            }
            is InventArticleDocDetailsScreenAction.ApplyFilter -> viewModel.applyFilter(action.filter)
            is InventArticleDocDetailsScreenAction.SwitchFilterViewMode -> viewModel.switchFilterViewMode(action.isEnabled)
            is InventArticleDocDetailsScreenAction.HandleInputBarcode -> viewModel.onBarcodeScanned(BarcodeData(action.barcode))
            is InventArticleDocDetailsScreenAction.HandleBarcodeScan -> viewModel.onBarcodeScanned(action.barcodeData)
            is InventArticleDocDetailsScreenAction.HandleRfidRead -> viewModel.onRfidRead(action.rfidData)
            is InventArticleDocDetailsScreenAction.InputArticleToLog -> viewModel.inputArticleToLog(action.details)
            is InventArticleDocDetailsScreenAction.ConfirmInputArticleToLog -> viewModel.confirmInputArticleToLog(action.articleId, action.barcode)
            is InventArticleDocDetailsScreenAction.LoadArticleDataAndProceed -> viewModel.loadArticleDataAndProceed(action.articleId, action.barcode.orEmpty())
            is InventArticleDocDetailsScreenAction.ReinventArticle -> viewModel.confirmReinventArticle(action.article, action.scanInfo)
            is InventArticleDocDetailsScreenAction.ReinventOtherDocArticle -> viewModel.confirmReinventOtherDocArticle(action.article, action.scanInfo)
            is InventArticleDocDetailsScreenAction.SelectArticleFromList -> viewModel.selectArticleFromList(action.article, action.scanInfo)

            is InventArticleDocDetailsScreenAction.VerifyAndInsertDocDetail -> coroutineScope.launch {
                // The event is sent from a coroutine in the given scope, so handle returns at once
                // and the check and insert finish later; nothing here waits for or reports the
                // outcome.
                docHandler.sendEvent(InventArticleDocHandler.Event.VerifyAndInsertLog(action.details, action.scanInfo))
            }
            is InventArticleDocDetailsScreenAction.VerifyAndInsertDocDetailList -> coroutineScope.launch {
                // Same route as a single line, but the whole list travels with one shared scanInfo
                // in a single event rather than one event per line.
                docHandler.sendEvent(InventArticleDocHandler.Event.VerifyAndInsertLogList(action.detailsList, action.scanInfo))
            }

            is InventArticleDocDetailsScreenAction.ConfirmArticleItem ->
                navigator.navigate(InventArticleDocDestinations.LogConfirm.data(action.articleId, action.scanInfo))
            is InventArticleDocDetailsScreenAction.ConfirmArticleList ->
                navigator.navigate(InventArticleDocDestinations.LogListConfirm.data(action.list, action.scanInfo))
            // The chooser is opened with no arguments; nothing in this branch passes a scanInfo or
            // the document along.
            InventArticleDocDetailsScreenAction.NavigateToSelectArticle ->
                navigator.navigate(AppDestinations.Main.ChooseArticle.data())
            is InventArticleDocDetailsScreenAction.NavigateToArticleCard ->
                navigator.navigate(AppDestinations.Main.Books.Articles.ArticleCard.data(action.articleId))
            is InventArticleDocDetailsScreenAction.NavigateToPrintArticle ->
                navigator.navigate(
                    AppDestinations.Main.Operations.Printing.data(
                        articleId = action.articleId, barcode = action.barcode, quantity = action.quantity,
                    )
                )

            // With no images and photofixation off there is nothing to show: the user is told so.
            is InventArticleDocDetailsScreenAction.RequestShowArticleImages -> {
                // The setting is read on every request rather than kept, so a change to
                // photofixation applies to the next tap.
                val canTakePhoto = settingsManager.inventImages.isPhotofixationEnabled
                // Three cases follow. No images and photos off gives the notification. No images
                // but photos on still opens the sheet so a first photo can be taken. Any images
                // open the sheet whatever the setting.
                if (action.images.isEmpty() && !canTakePhoto) {
                    onRequestNotification(InventArticleDocDetailsScreenEvent.Notification.ArticleHasNoImages)
                } else {
                    // This re-enters handle instead of building the sheet here, so the
                    // ShowArticleImages branch stays the single place that makes this sheet. The
                    // flag checked above travels inside the action, so the sheet sees the same
                    // value.
                    handle(InventArticleDocDetailsScreenAction.ShowArticleImages(canTakePhoto, action.images, action.itemId))
                }
            }

            is InventArticleDocDetailsScreenAction.ShowArticleImages ->
                sheet(InventArticleDocDetailsScreenEvent.BottomSheet.ShowArticleImages(action.canTakePhoto, action.images, action.itemId))
            is InventArticleDocDetailsScreenAction.ShowSelectArticleBarcode ->
                sheet(InventArticleDocDetailsScreenEvent.BottomSheet.ShowSelectArticleBarcode(action.articleId, action.barcodes))
            is InventArticleDocDetailsScreenAction.ShowConfirmAcceptTask ->
                sheet(InventArticleDocDetailsScreenEvent.BottomSheet.ShowConfirmAcceptTask(action.details))
            is InventArticleDocDetailsScreenAction.ShowConfirmDeleteArtFromDoc ->
                sheet(InventArticleDocDetailsScreenEvent.BottomSheet.ShowConfirmDeleteArtFromDoc(action.details))
            is InventArticleDocDetailsScreenAction.ShowArtName ->
                sheet(InventArticleDocDetailsScreenEvent.BottomSheet.ShowArtName(action.name))
            is InventArticleDocDetailsScreenAction.ShowDocDetailFilterMenu ->
                sheet(InventArticleDocDetailsScreenEvent.BottomSheet.ShowDocDetailFilterMenu(action.details, action.items))
            // Like ShowInputBarcode below, this sheet needs no data, so a fixed event object is
            // sent.
            InventArticleDocDetailsScreenAction.ShowSelectFilter ->
                sheet(InventArticleDocDetailsScreenEvent.BottomSheet.ShowSelectFilter)
            InventArticleDocDetailsScreenAction.ShowInputBarcode ->
                sheet(InventArticleDocDetailsScreenEvent.BottomSheet.ShowInputBarcode)
            is InventArticleDocDetailsScreenAction.ShowSelectFromArticles ->
                sheet(InventArticleDocDetailsScreenEvent.BottomSheet.ShowSelectFromArticles(action.articles, action.scanInfo))
            is InventArticleDocDetailsScreenAction.ShowConfirmAlreadyInventedInCurrentDocArticle ->
                sheet(InventArticleDocDetailsScreenEvent.BottomSheet.ShowConfirmAlreadyInventedInCurrentDocArticle(action.article, action.scanInfo))
            is InventArticleDocDetailsScreenAction.ShowConfirmAlreadyInventedInOtherDocArticle ->
                sheet(InventArticleDocDetailsScreenEvent.BottomSheet.ShowConfirmAlreadyInventedInOtherDocArticle(action.article, action.scanInfo))
        }
    }

    /**
     * Every Show branch ends here. Passing this handler lets whoever shows the sheet send the
     * user's choice back as another action to the same instance.
     */
    private fun sheet(event: InventArticleDocDetailsScreenEvent.BottomSheet) = onRequestBottomSheet(this, event)
}
