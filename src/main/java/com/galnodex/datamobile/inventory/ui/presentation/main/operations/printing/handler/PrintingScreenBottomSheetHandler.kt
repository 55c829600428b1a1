/*
 * Builds the printing screen's bottom sheets from sheet events and turns the user's answer into a
 * screen action or a state change. Each sheet is shown through the shared AppBottomSheetState.
 * Closing goes through hide, which launches on the given coroutine scope so that plain,
 * non-suspending callbacks can close a sheet. Choices made in a sheet first hide it, then run on
 * the action handler passed with the event, so a selection lands in the state or starts a lookup
 * or a navigation. All five choice events share one list sheet built by select, each with its own
 * label function.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import androidx.compose.ui.text.input.KeyboardType
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.bottom.PrintingEnterBarcodeOrSelectFromDbBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The printing screen's sheets: the number of labels, the full comment, typing a barcode or
 * choosing from a book, and choosing among several found items or barcodes. A choice hides the
 * sheet and sends its action.
 */
class PrintingScreenBottomSheetHandler(
    private val state: PrintingScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Suspends while bottomSheetState.show runs. The action handler arrives with each call,
     * matching the action handler's onUiEvent callback, which hands itself in.
     */
    suspend fun handle(event: PrintingScreenEvent.BottomSheet, actionHandler: PrintingActionHandler) {
        // The hide is launched, not awaited, so the action runs while the sheet may still be
        // closing.
        val onAction: (PrintingScreenAction) -> Unit = { action ->
            hide()
            actionHandler.handle(action)
        }
        when (event) {
            // The field starts with the current quantity as text, and cancelling leaves the
            // quantity unchanged. For example, " 3 " becomes 3, while "0", "-2" or "abc" are
            // dropped, but the sheet still closes.
            PrintingScreenEvent.BottomSheet.ShowEditQty -> bottomSheetState.show(
                AppBottomSheetState.Content.EditText(
                    bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                    value = mutableStateOf(state.quantity.toString()),
                    title = resourcesProvider.getString(R.string.dialog_printing_screen_quantity_title),
                    keyboardType = KeyboardType.Number,
                    positiveButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_accept)),
                    negativeButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_cancel)),
                    onSubmit = { text ->
                        // Only a positive number of labels is taken.
                        text.trim().toIntOrNull()?.takeIf { it > 0 }?.let { state.updateQty(it) }
                        hide()
                    },
                    onNegativeClick = { hide() },
                )
            )

            is PrintingScreenEvent.BottomSheet.ShowFullComment -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resourcesProvider.getString(R.string.dialog_printing_screen_comment_title),
                    message = event.comment,
                    rightButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                    onNegativeButtonClick = { hide() },
                )
            )

            // The book flags decide which choose-from-book options the sheet offers. A typed
            // barcode starts a lookup that may lead to another choice sheet.
            PrintingScreenEvent.BottomSheet.ShowInputBarcodeOrSelectFromDb -> bottomSheetState.show(
                AppBottomSheetState.Content.Custom {
                    PrintingEnterBarcodeOrSelectFromDbBottomSheet(
                        isSubjectBookExists = state.isSubjectBookExists,
                        isArticleBookExists = state.isArticleBookExists,
                        onCommitClicked = { onAction(PrintingScreenAction.FindByBarcode(it)) },
                        onSelectFromSubjectDbClicked = { onAction(PrintingScreenAction.NavigateToSelectSubject) },
                        onSelectFromArticleDbClicked = { onAction(PrintingScreenAction.NavigateToSelectArticle) },
                    )
                }
            )

            is PrintingScreenEvent.BottomSheet.ShowSelectSubjectBarcodeFound ->
                select(event.subjects, { it.name ?: it.id }) { onAction(PrintingScreenAction.ApplySubject(it, event.barcode)) }

            is PrintingScreenEvent.BottomSheet.ShowSelectArticleBarcodeFound ->
                select(event.articles, { it.name ?: it.id }) { onAction(PrintingScreenAction.ApplyArticle(it, event.barcode)) }

            is PrintingScreenEvent.BottomSheet.ShowSelectBothBarcodeFound -> {
                // Subjects come first, then articles, in one untyped list. Both the label and the
                // applied action are told apart by type check, and an item of neither type is
                // labelled with toString and applies nothing.
                val items: List<Any> = event.subjects + event.articles
                select(items, { item ->
                    when (item) {
                        is com.galnodex.datamobile.inventory.data.models.invent.subject.Subject -> item.name ?: item.id
                        is com.galnodex.datamobile.inventory.data.models.invent.article.Article -> item.name ?: item.id
                        else -> item.toString()
                    }
                }) { item ->
                    when (item) {
                        is com.galnodex.datamobile.inventory.data.models.invent.subject.Subject ->
                            onAction(PrintingScreenAction.ApplySubject(item, event.barcode))
                        is com.galnodex.datamobile.inventory.data.models.invent.article.Article ->
                            onAction(PrintingScreenAction.ApplyArticle(item, event.barcode))
                    }
                }
            }

            is PrintingScreenEvent.BottomSheet.ShowSelectSubjectBarcodesFound ->
                select(event.barcodes, { it.value }) { onAction(PrintingScreenAction.ApplySubject(event.subject, it.value)) }

            is PrintingScreenEvent.BottomSheet.ShowSelectArticleBarcodesFound ->
                select(event.barcodes, { it.value }) { onAction(PrintingScreenAction.ApplyArticle(event.article, it.value)) }
        }
    }

    /**
     * Shows a single-choice list with search off and nothing pre-checked. label gives each row's
     * text, and onSelected runs only for a Selected result, so any other result leaves the sheet
     * open without an action.
     */
    private suspend fun <T> select(items: List<T>, label: (T) -> String, onSelected: (T) -> Unit) {
        bottomSheetState.show(
            AppBottomSheetState.Content.SelectFromFlowList(
                bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                checkedIndex = mutableStateOf(null),
                isSearchEnabled = false,
                title = resourcesProvider.getString(R.string.dialog_printing_screen_select_title),
                data = items,
                itemRepresentationProvider = { _, item -> label(item) },
                onSelect = { result ->
                    if (result is FlowListBottomSheetResult.Selected) onSelected(result.item)
                },
            )
        )
    }

    /**
     * Fire-and-forget on the provided scope, so it can be called from the sheets' non-suspending
     * callbacks.
     */
    private fun hide() {
        coroutineScope.launch { bottomSheetState.hide() }
    }
}

/**
 * The remember call has no keys, so the state, provider, sheet state and scope from the first
 * composition stay bound.
 */
@Composable
fun rememberPrintingScreenBottomSheetHandler(
    state: PrintingScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): PrintingScreenBottomSheetHandler = remember {
    PrintingScreenBottomSheetHandler(state, resourcesProvider, bottomSheetState, coroutineScope)
}
