/*
 * Turns the bottom-sheet events of the article document lines screen into sheets on one shared
 * AppBottomSheetState and sends each answer back to the action handler as an Action. Almost every
 * answer goes through hideThen, which waits on the given scope until the sheet has closed and only
 * then runs the action. This way a handler that opens the next sheet does not meet the closing
 * one. The photo callbacks of the image sheet are the exception and reach the handler with the
 * sheet still open. The composable factory keeps one handler per composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.handler

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItem
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.component.ui.element.bottomsheet.TitleBottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.ui.base.view.ImagesGridBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailMenuListItemType
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenAction as Action
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view.InventArticleDocDetailsFilterBottomSheetContent
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.bottom.PrintingEnterBarcodeOrSelectFromDbBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the sheets of the article document's lines screen: questions, pickers and the filter. A
 * sheet's answer is sent back to the action handler after the sheet is hidden.
 */
class InventArticleDocDetailsScreenBottomSheetHandler(
    private val screenState: InventArticleDocDetailsScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * The when handles every BottomSheet event, and most branches show a single sheet. The
     * callbacks keep actionHandler and the event, so answers refer to the line or article the
     * sheet was opened for.
     */
    suspend fun handle(event: BottomSheet, actionHandler: InventArticleDocDetailsActionHandler) {
        when (event) {
            // The typed barcode, or the article chosen in the articles book (as the printing sheet offers it).
            BottomSheet.ShowInputBarcode -> bottomSheetState.show(
                AppBottomSheetState.Content.Custom {
                    // A blank commit just closes the sheet. The subject book is marked absent, so
                    // its button does nothing, while the article book button leads to article
                    // selection.
                    PrintingEnterBarcodeOrSelectFromDbBottomSheet(
                        isSubjectBookExists = false,
                        isArticleBookExists = true,
                        onCommitClicked = { barcode ->
                            hideThen { if (barcode.isNotBlank()) actionHandler.handle(Action.HandleInputBarcode(barcode)) }
                        },
                        onSelectFromSubjectDbClicked = {},
                        onSelectFromArticleDbClicked = { hideThen { actionHandler.handle(Action.NavigateToSelectArticle) } },
                    )
                }
            )

            BottomSheet.ShowSelectFilter -> bottomSheetState.show(
                AppBottomSheetState.Content.Custom {
                    // The same grid state goes to the title and to the content, so the title can
                    // follow the grid's scrolling.
                    val lazyGridState = rememberLazyGridState()
                    BottomSheetContent {
                        TitleBottomSheetContent(scrollableState = lazyGridState, title = string(R.string.title_filter_settings)) {
                            InventArticleDocDetailsFilterBottomSheetContent(
                                lazyGridState,
                                resourcesProvider,
                                screenState.filter,
                                screenState.filterViewMode == InventDocFilterViewMode.FAST_SCAN,
                            ) { filter, isFastScanEnabled ->
                                hideThen {
                                    // The view mode is always sent, and sent first. The chosen
                                    // filter is applied only when fast scan is off, so with fast
                                    // scan on a changed filter is not applied.
                                    actionHandler.handle(Action.SwitchFilterViewMode(isFastScanEnabled))
                                    if (!isFastScanEnabled) actionHandler.handle(Action.ApplyFilter(filter))
                                }
                            }
                        }
                    }
                }
            )

            is BottomSheet.ShowArtName -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(title = string(R.string.title_invent_article_doc_detail_name), message = event.name)
            )

            is BottomSheet.ShowDocDetailFilterMenu -> bottomSheetState.show(
                AppBottomSheetState.Content.SelectFromGridList(
                    data = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                    selectedItem = mutableStateOf(null),
                    title = event.details.article?.name ?: string(R.string.title_invent_article_log_unknown_article_name),
                    initItems = event.items.map { BottomSheetGridItem(it.icon, it.stringValue(resourcesProvider)) },
                    onGridItemClick = { position, _ ->
                        val item = position?.let { event.items.getOrNull(it) } ?: return@SelectFromGridList
                        val details = event.details
                        val articleId = details.article?.id ?: details.articleId.orEmpty()
                        hideThen {
                            // A null or out-of-range position returns before hiding, so the menu
                            // stays open. The article id prefers the loaded article, then the
                            // line's own id, then "".
                            actionHandler.handle(
                                when (item) {
                                    InventArticleDocDetailMenuListItemType.OPEN_CARD -> Action.NavigateToArticleCard(articleId)
                                    // The label form gets the line's barcode and its logged
                                    // quantity as an Int, or null when nothing was logged.
                                    InventArticleDocDetailMenuListItemType.OPEN_FORM_PRINT_LABEL ->
                                        Action.NavigateToPrintArticle(articleId, details.barcode, details.logQty?.toInt())
                                    InventArticleDocDetailMenuListItemType.ENTER_ARTICLE -> Action.InputArticleToLog(details)
                                    InventArticleDocDetailMenuListItemType.VIEW_MAIN_IMAGE -> Action.RequestViewMainImage(details)
                                    // Deleting and accepting only open a yes/no question; the real
                                    // action runs after "yes".
                                    InventArticleDocDetailMenuListItemType.DELETE_ARTICLE_FROM_DOC -> Action.ShowConfirmDeleteArtFromDoc(details)
                                    InventArticleDocDetailMenuListItemType.ACCEPT_TASK -> Action.ShowConfirmAcceptTask(details)
                                }
                            )
                        }
                    },
                )
            )

            is BottomSheet.ShowConfirmAcceptTask -> question(
                string(R.string.action_menu_invent_article_doc_detail_accept_task),
                string(R.string.dialog_question_invent_article_doc_detail_accept_task),
            ) { actionHandler.handle(Action.AcceptTask(event.details)) }

            is BottomSheet.ShowConfirmDeleteArtFromDoc -> question(
                string(R.string.action_menu_invent_article_doc_detail_remove_article),
                string(R.string.dialog_question_invent_article_doc_detail_remove_article),
            ) { actionHandler.handle(Action.ClearCollectedLog(event.details)) }

            is BottomSheet.ShowConfirmAlreadyInventedInCurrentDocArticle -> question(
                event.article.name.orEmpty(),
                string(R.string.dialog_question_invent_article_doc_detail_reinvent),
            ) { actionHandler.handle(Action.ReinventArticle(event.article, event.scanInfo)) }

            is BottomSheet.ShowConfirmAlreadyInventedInOtherDocArticle -> question(
                event.article.name.orEmpty(),
                string(R.string.dialog_question_invent_article_doc_detail_reinvent_other_doc),
            ) { actionHandler.handle(Action.ReinventOtherDocArticle(event.article, event.scanInfo)) }

            is BottomSheet.ShowSelectArticleBarcode -> bottomSheetState.show(
                AppBottomSheetState.Content.SelectFromFlowList(
                    bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                    checkedIndex = mutableStateOf(null),
                    title = string(R.string.dialog_barcode_select_title),
                    data = event.barcodes,
                    itemRepresentationProvider = { _, barcode -> barcode.value },
                    positiveButtonData = positiveBottomSheetButtonData(string(R.string.action_accept)),
                    onSelect = { result ->
                        if (result is FlowListBottomSheetResult.Selected) {
                            // Only a Selected result is answered. The chosen barcode goes back
                            // with the article id the picker was opened for.
                            hideThen { actionHandler.handle(Action.ConfirmInputArticleToLog(event.articleId, result.item)) }
                        }
                    },
                )
            )

            is BottomSheet.ShowSelectFromArticles -> bottomSheetState.show(
                AppBottomSheetState.Content.SelectFromFlowList(
                    bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                    checkedIndex = mutableStateOf(null),
                    title = string(R.string.dialog_choice_article_title),
                    data = event.articles,
                    itemRepresentationProvider = { _, article -> article.name ?: article.id },
                    positiveButtonData = positiveBottomSheetButtonData(string(R.string.action_accept)),
                    onSelect = { result ->
                        if (result is FlowListBottomSheetResult.Selected) {
                            // The chosen article goes back with the scan info of the original
                            // scan, so the scanned barcode or tag stays attached.
                            hideThen { actionHandler.handle(Action.SelectArticleFromList(result.item, event.scanInfo)) }
                        }
                    },
                )
            )

            is BottomSheet.ShowArticleImages -> bottomSheetState.show(
                AppBottomSheetState.Content.Custom {
                    // Photo requests go to the handler without hiding the sheet.
                    ImagesGridBottomSheet(
                        artId = event.itemId,
                        canTakePhoto = event.canTakePhoto,
                        images = event.images,
                        onRequestCreatePhoto = { context, launcher ->
                            actionHandler.handle(Action.RequestCreatePhoto(event.itemId, context, launcher))
                        },
                        onCreatePhoto = { actionHandler.handle(Action.CreatePhoto(event.itemId)) },
                    )
                }
            )
        }
    }

    /** A yes/no question: "yes" hides the sheet and then runs [onYes], "no" only hides it. */
    private suspend fun question(title: String, question: String, onYes: () -> Unit) {
        // The left button is "yes".
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = title,
                question = question,
                leftButtonData = positiveBottomSheetButtonData(string(R.string.action_yes)),
                rightButtonData = negativeBottomSheetButtonData(string(R.string.action_no)),
                onPositiveButtonClick = { hideThen(onYes) },
                onNegativeButtonClick = { hideThen {} },
            )
        )
    }

    /**
     * The action is launched on the outer scope and not in the sheet's own content, so it runs
     * after hide() has returned, even once the sheet content is gone.
     */
    private fun hideThen(action: () -> Unit) {
        coroutineScope.launch {
            bottomSheetState.hide()
            action()
        }
    }

    /**
     * Every text shown in these sheets goes through the resources provider.
     */
    private fun string(id: Int): String = resourcesProvider.getString(id)
}

/**
 * remember has no keys, so the handler built on first composition is kept and arguments passed on
 * later recompositions are ignored.
 */
@Composable
fun rememberInventArticleDocDetailsScreenBottomSheetHandler(
    screenState: InventArticleDocDetailsScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): InventArticleDocDetailsScreenBottomSheetHandler = remember {
    InventArticleDocDetailsScreenBottomSheetHandler(screenState, resourcesProvider, bottomSheetState, coroutineScope)
}
