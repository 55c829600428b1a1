/*
 * Turns each user or device action on the inventory document's lines screen into one effect: a
 * view-model call, a navigation, a bottom-sheet event or a notification. The Compose screen gets
 * one handler from rememberInventSubjectDocDetailsActionHandler and feeds actions into handle.
 * Barcode scans, NFC and RFID reads and typed barcodes all end in view-model methods. Show actions
 * only build a BottomSheet event and hand it, with the handler itself, to a callback the screen
 * supplied; notifications go out through a second callback. The filter menu is the one action that
 * runs asynchronously, in the given coroutine scope.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.FileProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.navigation.destinations.InventSubjectDocDestinations
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the actions of the document's lines screen: work goes to the view model, questions and
 * pickers to the bottom sheet, and the confirm screens, subject card, printing and subject choice
 * to the navigator.
 */
class InventSubjectDocDetailsActionHandler(
    private val viewModel: InventSubjectDocDetailsViewModel,
    private val screenState: InventSubjectDocDetailsScreenState,
    private val navigator: Navigator,
    private val settingsManager: SettingsManager,
    private val activity: AppActivity,
    private val coroutineScope: CoroutineScope,
    private val onRequestBottomSheet: (InventSubjectDocDetailsActionHandler, InventSubjectDocDetailsScreenEvent.BottomSheet) -> Unit,
    private val onRequestNotification: (InventSubjectDocDetailsScreenEvent.Notification) -> Unit
) : ScreenActionHandler<InventSubjectDocDetailsScreenAction> {

    /**
     * Dispatches one action per call and returns nothing. Typed barcodes are wrapped in
     * BarcodeData, so they take the same onBarcodeScanned path as scanned ones. A confirm-item
     * action whose subjectId is null is dropped without navigating.
     */
    override fun handle(action: InventSubjectDocDetailsScreenAction) {
        when (action) {
            // Actions without data are matched by equality; actions that carry data are matched
            // with is and read their fields.
            InventSubjectDocDetailsScreenAction.Init -> viewModel.init()
            // navigateUp leaves this screen; the view model is not told.
            InventSubjectDocDetailsScreenAction.NavigateBack -> navigator.navigateUp()
            InventSubjectDocDetailsScreenAction.Refresh -> viewModel.refreshData()
            is InventSubjectDocDetailsScreenAction.HandleBarcodeScan -> viewModel.onBarcodeScanned(action.barcodeData)
            is InventSubjectDocDetailsScreenAction.HandleNfcRead -> viewModel.onNfcRead(action.nfcData)
            is InventSubjectDocDetailsScreenAction.HandleRfidRead -> viewModel.onRfidRead(action.rfidData)
            is InventSubjectDocDetailsScreenAction.HandleInputBarcode -> viewModel.onBarcodeScanned(BarcodeData(action.barcode))
            is InventSubjectDocDetailsScreenAction.CreatePhoto -> viewModel.createPhoto(action.id)
            // The camera writes into the file the view model keeps for this photo.
            is InventSubjectDocDetailsScreenAction.RequestCreatePhoto -> {
                // If the view model has no file for this id, handle returns here and no camera is
                // started.
                val file = viewModel.getFileToTakePicture(action.id) ?: return
                // FileProvider.getUriForFile only accepts an authority declared by a provider in
                // the app manifest, so this package-name-plus-".fileprovider" string has to match
                // that declaration. Otherwise the call throws before the camera launches.
                action.intent.launch(FileProvider.getUriForFile(action.context, "${action.context.packageName}.fileprovider", file))
            }
            is InventSubjectDocDetailsScreenAction.RequestViewMainImage -> viewModel.onRequestViewMainImage(action.inventDocDetails)
            is InventSubjectDocDetailsScreenAction.SwitchFilterViewMode -> viewModel.switchFilterViewMode(action.value)
            is InventSubjectDocDetailsScreenAction.ApplyFilter -> viewModel.applyFilter(action.filter)
            is InventSubjectDocDetailsScreenAction.ClearCollectedLog -> viewModel.clearCollectedLog(action.inventDocDetails)
            is InventSubjectDocDetailsScreenAction.AcceptTask -> viewModel.acceptTask(action.inventDocDetails)
            is InventSubjectDocDetailsScreenAction.InputSubject -> viewModel.inputSubjectToLog(action.inputSubjectToLog)
            is InventSubjectDocDetailsScreenAction.InputSubjectToLog -> viewModel.confirmInputSubjectToLog(action.subjectId, action.barcode)
            is InventSubjectDocDetailsScreenAction.LoadSubjectDataAndProceed -> viewModel.loadSubjectDataAndProceed(action.subjectId, action.barcode)
            is InventSubjectDocDetailsScreenAction.SelectSubjectFromList -> viewModel.selectSubjectFromList(action.subject, action.scanInfo)
            is InventSubjectDocDetailsScreenAction.ReinventSubject -> viewModel.confirmReinventSubject(action.subject, action.scanInfo)
            is InventSubjectDocDetailsScreenAction.ReinventOtherDocSubject -> viewModel.confirmReinventOtherDocSubject(action.subject, action.scanInfo)

            is InventSubjectDocDetailsScreenAction.NavigateSubjectCard ->
                navigator.navigate(AppDestinations.Main.Books.Subjects.SubjectCard.data(action.id))
            is InventSubjectDocDetailsScreenAction.NavigateSubjectPrint ->
                navigator.navigate(
                    AppDestinations.Main.Operations.Printing.data(
                        subjectId = action.subjectId, barcode = action.barcode, quantity = action.quantity,
                    )
                )
            // The chooser gets the id of screenState.doc, read at the moment the action arrives,
            // not when the handler was built.
            InventSubjectDocDetailsScreenAction.NavigateSelectSubject ->
                navigator.navigate(AppDestinations.Main.ChooseSubject.data(screenState.doc.id))
            is InventSubjectDocDetailsScreenAction.NavigateConfirmSubjectItem ->
                action.subjectId?.let { navigator.navigate(InventSubjectDocDestinations.LogConfirm.data(it, action.scanInfo)) }
            is InventSubjectDocDetailsScreenAction.NavigateConfirmSubjectList ->
                navigator.navigate(InventSubjectDocDestinations.LogListConfirm.data(action.list, action.scanInfo))

            // With no images and photofixation off there is nothing to show: the user is told so.
            is InventSubjectDocDetailsScreenAction.RequestShowSubjectImages -> {
                // The setting is read on each request, so a change to photofixation applies from
                // the next time images are asked for.
                val canTakePhoto = settingsManager.inventImages.isPhotofixationEnabled
                // Example: with 0 images and photofixation on, the sheet still opens with
                // canTakePhoto true, so a photo can be added. With 3 images and photofixation off,
                // it opens with canTakePhoto false.
                if (action.images.isEmpty() && !canTakePhoto) {
                    // A notification is sent instead of a bottom sheet, so nothing opens over the
                    // list.
                    onRequestNotification(InventSubjectDocDetailsScreenEvent.Notification.SubjectHasNoImages)
                } else {
                    // Re-enters handle with ShowSubjectImages rather than calling sheet directly,
                    // so every images sheet is built in one branch below.
                    handle(InventSubjectDocDetailsScreenAction.ShowSubjectImages(canTakePhoto, action.images, action.itemId))
                }
            }
            // The menu of a line depends on its subject and task, so it is asked of the view model.
            is InventSubjectDocDetailsScreenAction.ShowDocDetailFilterMenu -> coroutineScope.launch {
                // Runs inside the launched coroutine, so handle returns at once. The sheet opens
                // only after the items come back, and only if the coroutine is still active by
                // then.
                val items = viewModel.getDocDetailMenuItems(action.inventDocDetails)
                sheet(InventSubjectDocDetailsScreenEvent.BottomSheet.ShowDocDetailFilterMenu(action.inventDocDetails, items))
            }

            // From here on, each Show action only copies its fields into the BottomSheet event of
            // the same name and passes it to sheet. None of these branches calls the view model or
            // the navigator.
            InventSubjectDocDetailsScreenAction.ShowInputBarcode ->
                sheet(InventSubjectDocDetailsScreenEvent.BottomSheet.ShowInputBarcode)
            // The filter choice made in that sheet reaches the view model later as an ApplyFilter
            // or SwitchFilterViewMode action, handled above.
            InventSubjectDocDetailsScreenAction.ShowSelectFilter ->
                sheet(InventSubjectDocDetailsScreenEvent.BottomSheet.ShowSelectFilter)
            is InventSubjectDocDetailsScreenAction.ShowSubjectImages ->
                sheet(InventSubjectDocDetailsScreenEvent.BottomSheet.ShowSubjectImages(action.canTakePhoto, action.images, action.itemId))
            is InventSubjectDocDetailsScreenAction.ShowCommitDeleteArtFromDoc ->
                sheet(InventSubjectDocDetailsScreenEvent.BottomSheet.ShowCommitDeleteArtFromDoc(action.inventDocDetails))
            is InventSubjectDocDetailsScreenAction.ShowCommitAcceptTask ->
                sheet(InventSubjectDocDetailsScreenEvent.BottomSheet.ShowCommitAcceptTask(action.inventDocDetails))
            is InventSubjectDocDetailsScreenAction.ShowConfirmInputSubjectToLog ->
                sheet(InventSubjectDocDetailsScreenEvent.BottomSheet.ShowConfirmInputSubjectToLog(action.subjectId, action.barcodes))
            is InventSubjectDocDetailsScreenAction.ShowSelectSubjectFromList ->
                sheet(InventSubjectDocDetailsScreenEvent.BottomSheet.ShowSelectSubjectFromList(action.subjects, action.scanInfo))
            is InventSubjectDocDetailsScreenAction.ShowConfirmReinventSubject ->
                sheet(InventSubjectDocDetailsScreenEvent.BottomSheet.ShowConfirmReinventSubject(action.subject, action.scanInfo))
            is InventSubjectDocDetailsScreenAction.ShowConfirmReinventOtherDocSubject ->
                sheet(InventSubjectDocDetailsScreenEvent.BottomSheet.ShowConfirmReinventOtherDocSubject(action.subject, action.scanInfo))
            is InventSubjectDocDetailsScreenAction.ShowArtName ->
                sheet(InventSubjectDocDetailsScreenEvent.BottomSheet.ShowArtName(action.name))
        }
    }

    /**
     * Passes this handler together with the event, so the screen's bottom-sheet callback knows
     * which handler raised it.
     */
    private fun sheet(event: InventSubjectDocDetailsScreenEvent.BottomSheet) = onRequestBottomSheet(this, event)
}

/**
 * Composable функция для создания InventSubjectDocDetailsActionHandler
 */
@Composable
fun rememberInventSubjectDocDetailsActionHandler(
    viewModel: InventSubjectDocDetailsViewModel,
    screenState: InventSubjectDocDetailsScreenState,
    navigator: Navigator,
    settingsManager: SettingsManager,
    activity: AppActivity,
    coroutineScope: CoroutineScope,
    onRequestBottomSheet: (
        InventSubjectDocDetailsActionHandler,
        InventSubjectDocDetailsScreenEvent.BottomSheet
    ) -> Unit,
    onRequestNotification: (InventSubjectDocDetailsScreenEvent.Notification) -> Unit
): InventSubjectDocDetailsActionHandler {
    // remember has no keys, so the handler is built on the first composition and then reused on
    // every recomposition. Later arguments, including new callbacks or a new screenState instance,
    // do not reach it while this call stays in the composition.
    return remember {
        // Each argument is passed through unchanged. The handler keeps references to them and
        // makes no copies of its own.
        InventSubjectDocDetailsActionHandler(
            viewModel = viewModel,
            screenState = screenState,
            navigator = navigator,
            settingsManager = settingsManager,
            activity = activity,
            coroutineScope = coroutineScope,
            onRequestBottomSheet = onRequestBottomSheet,
            onRequestNotification = onRequestNotification
        )
    }
}
