/*
 * Turns the bottom sheet events of an article document into sheet content on AppBottomSheetState
 * and sends the user's choice back to the action handler as a new action. Question and failure
 * sheets are Commit contents with titles from resources. Their buttons launch on coroutineScope,
 * hide the sheet and only then run the callback. The menu first loads its items and, only if RFID
 * power is among them, the power data, and then builds a Compose column.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.handler

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Slider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.switch_.AppSwitch
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.RfidPowerData
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The bottom sheets of an open article document: the task questions (outside the task, over the
 * task), the load and unload failures and the document menu. A confirmation closes the sheet
 * first, then its action runs.
 */
class InventArticleDocScreenBottomSheetHandler(
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * The four task questions share two string sets. Single and list questions differ only in the
     * names listed and the confirm action sent, and confirming resumes the view model's check
     * chain.
     */
    suspend fun handle(event: InventArticleDocScreenEvent.BottomSheet, actionHandler: InventArticleDocActionHandler) {
        when (event) {
            is InventArticleDocScreenEvent.BottomSheet.ShowTaskViolated -> showQuestion(
                title = R.string.dialog_invent_article_doc_task_violated_title,
                message = articleNames(listOf(event.docDetail)),
                question = R.string.dialog_invent_article_doc_task_violated_question,
            ) { actionHandler.handle(InventArticleDocScreenAction.ConfirmTaskViolate(event.docDetail, event.scanInfo)) }

            is InventArticleDocScreenEvent.BottomSheet.ShowTaskExceeded -> showQuestion(
                title = R.string.dialog_invent_article_doc_task_exceeded_title,
                message = articleNames(listOf(event.docDetail)),
                question = R.string.dialog_invent_article_doc_task_exceeded_question,
            ) { actionHandler.handle(InventArticleDocScreenAction.ConfirmTaskExceed(event.docDetail, event.scanInfo)) }

            is InventArticleDocScreenEvent.BottomSheet.ShowListTaskViolated -> showQuestion(
                title = R.string.dialog_invent_article_doc_task_violated_title,
                message = articleNames(event.list),
                question = R.string.dialog_invent_article_doc_task_violated_question,
            ) { actionHandler.handle(InventArticleDocScreenAction.ConfirmListTaskViolate(event.list, event.scanInfo)) }

            is InventArticleDocScreenEvent.BottomSheet.ShowListTaskExceeded -> showQuestion(
                title = R.string.dialog_invent_article_doc_task_exceeded_title,
                message = articleNames(event.list),
                question = R.string.dialog_invent_article_doc_task_exceeded_question,
            ) { actionHandler.handle(InventArticleDocScreenAction.ConfirmListTaskExceed(event.list, event.scanInfo)) }

            is InventArticleDocScreenEvent.BottomSheet.ShowLoadDocFailed -> showFailure(
                title = R.string.dialog_invent_article_doc_load_failed_title,
                failure = event.failure,
            ) { actionHandler.handle(InventArticleDocScreenAction.NavigateUp) }

            is InventArticleDocScreenEvent.BottomSheet.ShowUnloadDocFailed -> showFailure(
                title = R.string.dialog_invent_article_doc_unload_failed_title,
                failure = event.failure,
            ) { }

            is InventArticleDocScreenEvent.BottomSheet.ShowMenu -> showMenu(event, actionHandler)
        }
    }

    /**
     * One name per line: the article's name, else the detail's id, else an empty line. Two details
     * therefore give a two-line message.
     */
    private fun articleNames(list: List<InventArticleDocDetail>): String =
        list.joinToString("\n") { it.article?.name ?: it.articleId.orEmpty() }

    /**
     * show suspends the caller, while the buttons run later in their own coroutines. No only hides
     * the sheet.
     */
    private suspend fun showQuestion(title: Int, message: String, question: Int, onConfirm: () -> Unit) {
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = resourcesProvider.getString(title),
                message = message,
                question = resourcesProvider.getString(question),
                leftButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_yes)),
                rightButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_no)),
                onPositiveButtonClick = {
                    coroutineScope.launch {
                        // Hidden before onConfirm, so a sheet opened by the confirmed action
                        // starts from a closed one.
                        bottomSheetState.hide()
                        onConfirm()
                    }
                },
                onNegativeButtonClick = { coroutineScope.launch { bottomSheetState.hide() } },
            )
        )
    }

    /**
     * Has a single close button, and the failure's toString is the message. The load failure
     * passes NavigateUp as onClose and the unload failure an empty lambda, so only the load
     * failure leaves the screen.
     */
    private suspend fun showFailure(title: Int, failure: Failure, onClose: () -> Unit) {
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = resourcesProvider.getString(title),
                message = failure.toString(),
                showCancel = false,
                leftButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                onPositiveButtonClick = {
                    coroutineScope.launch {
                        bottomSheetState.hide()
                        onClose()
                    }
                },
            )
        )
    }

    /**
     * The document menu: the entries the document allows now (RFID power, cancel row, CSV), the
     * manual quantity switch, completing and unloading the document.
     */
    private suspend fun showMenu(event: InventArticleDocScreenEvent.BottomSheet.ShowMenu, actionHandler: InventArticleDocActionHandler) {
        // Loaded before the sheet opens. The view model gives an empty list on failure, so then
        // only the fixed switch and buttons remain.
        val items = event.docMenuItems()
        // Power data is fetched only when the menu will show a slider; otherwise it stays null.
        val rfidPowerData = if (InventDocDetailsMenuItem.RFID_POWER in items) event.rfidPowerData() else null
        // Closes the menu before sending the action, as the question buttons do.
        fun runAndHide(action: InventArticleDocScreenAction) {
            coroutineScope.launch {
                bottomSheetState.hide()
                actionHandler.handle(action)
            }
        }
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = resourcesProvider.getString(R.string.title_invent_article_doc_menu),
                content = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        items.forEach { item ->
                            when (item) {
                                // With no power data the slider is skipped. A new power is applied
                                // when the drag ends, and the sheet stays open.
                                InventDocDetailsMenuItem.RFID_POWER -> rfidPowerData?.let { power ->
                                    RfidPowerSlider(power) { actionHandler.handle(InventArticleDocScreenAction.SetRfidPower(it)) }
                                }

                                // The menu is hidden and a question is asked; CancelLastRow is
                                // sent only when the answer is yes.
                                InventDocDetailsMenuItem.CANCEL_ROW -> AppButton(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = item.getTitle(resourcesProvider),
                                    iconRes = item.icon,
                                    onClick = { showCancelLastRow(actionHandler) },
                                )

                                InventDocDetailsMenuItem.UNLOAD_EXCEL_CSV -> AppButton(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = item.getTitle(resourcesProvider),
                                    iconRes = item.icon,
                                    onClick = { runAndHide(InventArticleDocScreenAction.UnloadDocCsv) },
                                )
                            }
                        }
                        // Shown only when a doc was known when the menu was built. isPieceQty is
                        // the doc's flag from that moment, and toggling it closes the menu.
                        if (event.isPieceQtyVisible) {
                            AppSwitch(
                                title = resourcesProvider.getString(R.string.title_invent_article_doc_menu_manual_qty),
                                checked = event.isPieceQty,
                                onCheckedChange = { runAndHide(InventArticleDocScreenAction.ApplyAllowManualInputQty(it)) },
                            )
                        }
                        // Completing and unloading are offered whatever the menu items are.
                        AppButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = resourcesProvider.getString(R.string.action_doc_complete),
                            onClick = { runAndHide(InventArticleDocScreenAction.SetCompletedDocStatus) },
                        )
                        AppButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = resourcesProvider.getString(R.string.action_doc_unload),
                            style = AppTheme.style.button.positiveFilled(),
                            onClick = { runAndHide(InventArticleDocScreenAction.UnloadDoc) },
                        )
                    }
                },
                leftButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                onPositiveButtonClick = { coroutineScope.launch { bottomSheetState.hide() } },
            )
        )
    }

    /**
     * Not runAndHide, because the menu is replaced by a question sheet instead of running the
     * action at once.
     */
    private fun showCancelLastRow(actionHandler: InventArticleDocActionHandler) {
        coroutineScope.launch {
            bottomSheetState.hide()
            showQuestion(
                title = R.string.dialog_question_doc_cancel_last_detail_title,
                message = resourcesProvider.getString(R.string.dialog_question_doc_cancel_last_detail_message),
                question = R.string.dialog_question_doc_cancel_last_detail_question,
            ) { actionHandler.handle(InventArticleDocScreenAction.CancelLastRow) }
        }
    }
}

/** The reader's power between its minimum and maximum; the value is applied when the drag ends. */
@androidx.compose.runtime.Composable
private fun RfidPowerSlider(power: RfidPowerData, onPowerSelected: (Int) -> Unit) {
    // remember keeps the dragged value across recompositions; it starts from the reader's current
    // power.
    var value by remember { mutableFloatStateOf(power.current.toFloat()) }
    // The upper bound is raised to the minimum so the range stays valid, e.g. minimum 5 and
    // maximum 3 give 5..5. toInt truncates the final value, and only that value goes to
    // onPowerSelected.
    Slider(
        value = value,
        valueRange = power.minimum.toFloat()..power.maximum.coerceAtLeast(power.minimum).toFloat(),
        onValueChange = { value = it },
        onValueChangeFinished = { onPowerSelected(value.toInt()) },
    )
}
