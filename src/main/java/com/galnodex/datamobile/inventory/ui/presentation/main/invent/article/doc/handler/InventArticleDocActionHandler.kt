/*
 * Maps each screen action of an open article document to one effect: view model work, navigation,
 * a sound, an event on the document bus or a bottom sheet. handle itself does not suspend. Sheets
 * are shown from a coroutine in coroutineScope because the sheet handler suspends. The handler
 * passes itself along, so a button on a sheet comes back into handle as a new action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.handler

import com.galnodex.datamobile.inventory.core.bus.InventArticleDocEventBus
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.InventArticleDocDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.InventArticleDocScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the actions of an open article document: work goes to the view model, questions and the
 * menu to the bottom sheet, the header to the document's navigator and leaving to the component.
 */
class InventArticleDocActionHandler(
    private val viewModel: InventArticleDocViewModel,
    private val screenState: InventArticleDocScreenState,
    private val screenComponent: InventArticleDocScreenComponent,
    private val navigator: Navigator,
    private val docEventBus: InventArticleDocEventBus,
    private val settingsManager: SettingsManager,
    private val soundManager: SoundManager,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetHandler: InventArticleDocScreenBottomSheetHandler,
) : ScreenActionHandler<InventArticleDocScreenAction> {

    /**
     * Each branch makes one call; view model results arrive later as events, not through this
     * method.
     */
    override fun handle(action: InventArticleDocScreenAction) {
        when (action) {
            // Only starts the load; the document reaches the screen through the view model's load
            // events.
            InventArticleDocScreenAction.Init -> viewModel.loadDoc()
            // Also the action the load failure sheet sends when it is closed.
            InventArticleDocScreenAction.NavigateUp -> screenComponent.finishActivity()
            // The view model's doc is preferred over the screen's copy. With neither, nothing
            // happens and the screen stays open.
            InventArticleDocScreenAction.ExitAfterUnload ->
                (viewModel.getDoc() ?: screenState.doc)?.let { screenComponent.finishActivityByUnload(it.id) }

            InventArticleDocScreenAction.UnloadDoc -> viewModel.unloadDoc()
            InventArticleDocScreenAction.UnloadDocCsv -> viewModel.unloadDocCsv()
            InventArticleDocScreenAction.CancelLastRow -> viewModel.cancelLastRow()
            InventArticleDocScreenAction.SetCompletedDocStatus -> viewModel.setCompletedDocStatus()
            is InventArticleDocScreenAction.VerifyAndInsertLog -> viewModel.verifyAndInsertLog(action.docDetail, action.scanInfo)
            is InventArticleDocScreenAction.VerifyAndInsertLogList ->
                viewModel.verifyAndInsertLogList(action.docDetailList, action.scanInfo)

            is InventArticleDocScreenAction.ConfirmTaskViolate -> viewModel.confirmTaskViolation(action.docDetail, action.scanInfo)
            is InventArticleDocScreenAction.ConfirmTaskExceed -> viewModel.confirmTaskExceed(action.docDetail, action.scanInfo)
            is InventArticleDocScreenAction.ConfirmListTaskViolate -> viewModel.confirmListTaskViolation(action.list, action.scanInfo)
            is InventArticleDocScreenAction.ConfirmListTaskExceed -> viewModel.confirmListTaskExceed(action.list, action.scanInfo)
            is InventArticleDocScreenAction.SetRfidPower -> viewModel.setRfidPower(action.power)
            is InventArticleDocScreenAction.ApplyAllowManualInputQty -> viewModel.applyAllowManualInputQty(action.isAllowManualQty)
            is InventArticleDocScreenAction.SendDocEvent -> coroutineScope.launch { docEventBus.sendEvent(action.event) }
            is InventArticleDocScreenAction.PlaySuccessSound -> {
                // isCompleteRow picks the row sound over the scan sound, and the chosen sound goes
                // to playSoundIfAllow.
                val sound = settingsManager.sound
                soundManager.playSoundIfAllow(if (action.isCompleteRow) sound.successRow else sound.successScan)
            }

            is InventArticleDocScreenAction.NavigateToDocHeader ->
                navigator.navigate(InventArticleDocDestinations.Doc.Header.data())

            // RFID power and menu items are passed as lambdas, so they are fetched only when the
            // sheet builds the menu.
            InventArticleDocScreenAction.ShowMenuBottomBar -> {
                // The same fallback as ExitAfterUnload. The manual quantity switch is offered only
                // when a doc is known, and it is off when there is none.
                val doc = viewModel.getDoc() ?: screenState.doc
                showSheet(
                    InventArticleDocScreenEvent.BottomSheet.ShowMenu(
                        rfidPowerData = { viewModel.getRfidPowerData() },
                        docMenuItems = { viewModel.getDocMenuItems() },
                        isPieceQty = doc?.isAllowManualInputQty ?: false,
                        isPieceQtyVisible = doc != null,
                    )
                )
            }

            is InventArticleDocScreenAction.ShowTaskViolated ->
                showSheet(InventArticleDocScreenEvent.BottomSheet.ShowTaskViolated(action.docDetail, action.scanInfo))

            is InventArticleDocScreenAction.ShowTaskExceeded ->
                showSheet(InventArticleDocScreenEvent.BottomSheet.ShowTaskExceeded(action.docDetail, action.scanInfo))

            is InventArticleDocScreenAction.ShowListTaskViolated ->
                showSheet(InventArticleDocScreenEvent.BottomSheet.ShowListTaskViolated(action.list, action.scanInfo))

            is InventArticleDocScreenAction.ShowListTaskExceeded ->
                showSheet(InventArticleDocScreenEvent.BottomSheet.ShowListTaskExceeded(action.list, action.scanInfo))

            is InventArticleDocScreenAction.ShowUnloadDocFailed ->
                showSheet(InventArticleDocScreenEvent.BottomSheet.ShowUnloadDocFailed(action.failure))

            is InventArticleDocScreenAction.ShowLoadDocFailed ->
                showSheet(InventArticleDocScreenEvent.BottomSheet.ShowLoadDocFailed(action.failure))
        }
    }

    /**
     * Launched rather than awaited, so handle returns at once while the sheet suspends.
     */
    private fun showSheet(event: InventArticleDocScreenEvent.BottomSheet) {
        coroutineScope.launch { bottomSheetHandler.handle(event, this@InventArticleDocActionHandler) }
    }
}
