/*
 * Turns each action of an open subject document screen into at most one effect: a view-model call,
 * a bottom-sheet request handed to a callback, a navigation to the header, or finishing the screen
 * through the component. Compose code gets the handler from rememberInventSubjectDocActionHandler,
 * so one instance and the dependencies it captured outlive recompositions. Each bottom-sheet event
 * is passed together with the handler itself, so whatever receives it has a handler to send
 * further actions to. Branches that need the document read the view model's copy first and fall
 * back to the screen state's copy.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.InventSubjectDocDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.InventSubjectDocScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the actions of an open subject document: work goes to the view model, questions and the
 * menu to the bottom sheet, the header to the document's navigator and leaving to the component.
 */
class InventSubjectDocActionHandler(
    private val viewModel: InventSubjectDocViewModel,
    private val screenState: InventSubjectDocScreenState,
    private val screenComponent: InventSubjectDocScreenComponent,
    private val navigator: Navigator,
    val coroutineScope: CoroutineScope,
    private val settingsManager: SettingsManager,
    private val onRequestBottomSheet: (InventSubjectDocActionHandler, InventSubjectDocScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<InventSubjectDocScreenAction> {

    /**
     * Dispatch is synchronous: each branch either calls one view-model method, requests one sheet,
     * navigates or finishes, and handle returns without waiting for or reading any result.
     */
    override fun handle(action: InventSubjectDocScreenAction) {
        when (action) {
            InventSubjectDocScreenAction.LoadDoc -> viewModel.loadDoc()
            // When both the view model and the screen state hold no document, the action does
            // nothing and the screen stays open; otherwise that document's id goes to the
            // component so it can finish the activity after unload.
            InventSubjectDocScreenAction.ExitAfterUnload ->
                (viewModel.doc ?: screenState.doc)?.let { screenComponent.finishActivityByUnload(it.id) }
            // Builds the menu sheet from the current document and the settings at the moment the
            // action arrives.
            InventSubjectDocScreenAction.ShowMenu -> {
                // screenState.doc is used only when viewModel.doc is null; doc may still be null
                // here.
                val doc = viewModel.doc ?: screenState.doc
                // rfidPowerData and docMenuItems are passed as lambdas, so the view model is asked
                // when the sheet calls them, not when this action is handled. isPieceQty is the
                // negation of isAllowManualInputQty and defaults to true with no document: allow =
                // true gives false, allow = false gives true, no doc gives true. isPieceQtyVisible
                // depends only on the confirm-subject setting, not on the document.
                showSheet(
                    InventSubjectDocScreenEvent.BottomSheet.ShowMenu(
                        rfidPowerData = { viewModel.getRfidPowerData() },
                        docMenuItems = { viewModel.getDocMenuItems() },
                        isPieceQty = doc?.isAllowManualInputQty?.not() ?: true,
                        isPieceQtyVisible = settingsManager.inventSubject.isConfirmSubjectEnabled,
                    )
                )
            }
            // The header is reached through the navigator with the route built by
            // Doc.Header.data(); the screen component and view model are not involved.
            InventSubjectDocScreenAction.NavigateToHead ->
                navigator.navigate(InventSubjectDocDestinations.Doc.Header.data())
            // This and the next three actions only forward to the view model with no arguments;
            // nothing is shown or navigated here.
            InventSubjectDocScreenAction.SetCompletedDocStatus -> viewModel.setCompletedDocStatus()
            InventSubjectDocScreenAction.UnloadDoc -> viewModel.unloadDoc()
            InventSubjectDocScreenAction.UnloadDocCsv -> viewModel.unloadDocCsv()
            InventSubjectDocScreenAction.CancelLastRow -> viewModel.cancelLastRow()
            is InventSubjectDocScreenAction.ShowCommitCompleteUnloadDoc ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowCommitCompleteUnloadDoc(action.failure))
            // Unlike ExitAfterUnload, this finishes without a document id and without checking
            // whether a document was loaded.
            InventSubjectDocScreenAction.ExitAfterLoadDocError -> screenComponent.finishActivity()
            is InventSubjectDocScreenAction.ShowLoadDocError ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowLoadDocError(action.failure))
            is InventSubjectDocScreenAction.ApplyAllowManualInputQty ->
                viewModel.applyAllowManualInputQty(action.isAllowManualQty)
            is InventSubjectDocScreenAction.VerifyAndInsertLog ->
                viewModel.verifyAndInsertLog(action.docDetail, action.scanInfo)
            is InventSubjectDocScreenAction.ConfirmSubjectTaskExceed ->
                viewModel.confirmSubjectTaskExceed(action.docDetail, action.scanInfo)
            is InventSubjectDocScreenAction.ShowConfirmSubjectTaskExceed ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowConfirmSubjectTaskExceed(action.docDetail, action.scanInfo))
            // The forbidden-change sheets for a single subject carry no data; the list variants
            // below are separate events.
            InventSubjectDocScreenAction.ShowSubjectOwnerChangeForbidden ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowSubjectOwnerChangeForbidden)
            InventSubjectDocScreenAction.ShowSubjectPlaceChangeForbidden ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowSubjectPlaceChangeForbidden)
            is InventSubjectDocScreenAction.ConfirmChangeSubjectTask ->
                viewModel.confirmChangeSubjectTask(action.docDetail, action.scanInfo)
            is InventSubjectDocScreenAction.ConfirmChangeSubjectOwner ->
                viewModel.confirmChangeSubjectOwner(action.docDetail, action.scanInfo)
            is InventSubjectDocScreenAction.ConfirmChangeSubjectPlace ->
                viewModel.confirmChangeSubjectPlace(action.docDetail, action.scanInfo)
            is InventSubjectDocScreenAction.VerifyAndInsertLogList ->
                viewModel.verifyAndInsertLogList(action.docDetailList, action.scanInfo)
            is InventSubjectDocScreenAction.ConfirmSubjectListTaskExceed ->
                viewModel.confirmSubjectListTaskExceed(action.list, action.scanInfo)
            is InventSubjectDocScreenAction.ShowConfirmSubjectListTaskExceed ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowConfirmSubjectListTaskExceed(action.list, action.scanInfo))
            // List counterparts of the single-subject forbidden sheets, again with no data
            // attached.
            InventSubjectDocScreenAction.ShowSubjectListOwnerChangeForbidden ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowSubjectListOwnerChangeForbidden)
            InventSubjectDocScreenAction.ShowSubjectListPlaceChangeForbidden ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowSubjectListPlaceChangeForbidden)
            is InventSubjectDocScreenAction.ConfirmChangeSubjectListTask ->
                viewModel.confirmChangeSubjectListTask(action.list, action.scanInfo)
            is InventSubjectDocScreenAction.ConfirmChangeSubjectListOwner ->
                viewModel.confirmChangeSubjectListOwner(action.list, action.scanInfo)
            is InventSubjectDocScreenAction.ConfirmChangeSubjectListPlace ->
                viewModel.confirmChangeSubjectListPlace(action.list, action.scanInfo)
            is InventSubjectDocScreenAction.ShowConfirmChangeSubjectListTask ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectListTask(action.list, action.scanInfo))
            is InventSubjectDocScreenAction.ShowConfirmChangeSubjectListPlaceWithForbidden ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectListPlaceWithForbidden(action.list, action.scanInfo))
            is InventSubjectDocScreenAction.ShowConfirmChangeSubjectListOwner ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectListOwner(action.list, action.scanInfo))
            is InventSubjectDocScreenAction.ShowConfirmChangeSubjectTask ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectTask(action.docDetail, action.scanInfo))
            is InventSubjectDocScreenAction.ShowConfirmChangeSubjectPlaceWithForbidden ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectPlaceWithForbidden(action.docDetail, action.scanInfo))
            is InventSubjectDocScreenAction.ShowConfirmChangeSubjectListPlace ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectListPlace(action.list, action.scanInfo))
            is InventSubjectDocScreenAction.ShowConfirmChangeSubjectOwner ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectOwner(action.docDetail, action.scanInfo))
            is InventSubjectDocScreenAction.ShowConfirmChangeSubjectPlace ->
                showSheet(InventSubjectDocScreenEvent.BottomSheet.ShowConfirmChangeSubjectPlace(action.docDetail, action.scanInfo))
            is InventSubjectDocScreenAction.SetRfidPower -> viewModel.setRfidPower(action.value)
        }
    }

    /**
     * Every sheet request passes through here, so the callback always receives this handler as its
     * first argument along with the event.
     */
    private fun showSheet(event: InventSubjectDocScreenEvent.BottomSheet) {
        onRequestBottomSheet(this, event)
    }
}

/**
 * Функция для запоминания ActionHandler
 */
@Composable
fun rememberInventSubjectDocActionHandler(
    viewModel: InventSubjectDocViewModel,
    screenState: InventSubjectDocScreenState,
    screenComponent: InventSubjectDocScreenComponent,
    navigator: Navigator,
    coroutineScope: CoroutineScope,
    settingsManager: SettingsManager,
    onRequestBottomSheet: (InventSubjectDocActionHandler, InventSubjectDocScreenEvent.BottomSheet) -> Unit,
): InventSubjectDocActionHandler {
    // remember has no keys, so the handler is built on the first composition only; later calls
    // with a different view model, state, component, navigator, scope, settings or callback keep
    // returning the handler holding the first ones.
    return remember {
        InventSubjectDocActionHandler(
            viewModel = viewModel,
            screenState = screenState,
            screenComponent = screenComponent,
            navigator = navigator,
            coroutineScope = coroutineScope,
            settingsManager = settingsManager,
            onRequestBottomSheet = onRequestBottomSheet
        )
    }
}
