/*
 * Builds and shows the bottom sheets of the article documents screen. handle maps each
 * bottom-sheet event to a private builder, which reads strings from resourcesProvider, assembles
 * an AppBottomSheetState.Content and passes it to the one shared bottomSheetState. User choices
 * come back through callbacks that launch on coroutineScope, hide the sheet and then send an
 * InventArticleDocumentsScreenAction to the action handler given with the event. Per-sheet
 * selection state is created anew in each builder, so the handler keeps nothing between sheets.
 * Sibling extension functions and listeners in this package reuse the public fields to hide sheets
 * and launch work.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetButtonContent
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItem
import com.galnodex.component.ui.element.bottomsheet.bottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureHandler
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocAdditionalMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.bottom.InventArticleDocumentMenuItemsBottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItemDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * All five constructor values are public, and the extension functions in this package
 * (applyFilterResult, handleToolbarMenuItem, hideBottomSheet) and ToolbarMenuClickListener read
 * bottomSheetState and coroutineScope from outside the class. screenState is read only when the
 * filter sheet opens, so that sheet shows whatever filter the state object holds at that moment.
 */
public class InventArticleDocumentsScreenBottomSheetHandler(
    public val screenState: InventArticleDocumentsScreenState,
    public val resourcesProvider: ResourcesProvider,
    public val bottomSheetState: AppBottomSheetState,
    public val coroutineScope: CoroutineScope,
    public val failureHandler: FailureHandler
) {

    /**
     * Picks the sheet for the event and passes on the event's payload (document, filter, menu
     * items, failure, document list or comment text); the actionHandler is passed through so the
     * sheet's callbacks can report the user's answer. Most builders call show directly, but
     * showToolbarMenuOptions and showConfirmUnloadAllDocs do their work in a coroutine launched on
     * coroutineScope and return before it runs, so when handle returns for those two events the
     * sheet may not be shown yet.
     */
    suspend fun handle(
        event: InventArticleDocumentsScreenEvent.BottomSheet,
        actionHandler: InventArticleDocumentsActionHandler
    ) {
        when (event) {
            is InventArticleDocumentsScreenEvent.BottomSheet.ShowConfirmClearDoc -> showConfirmClearDoc(
                actionHandler,
                event.doc
            )

            is InventArticleDocumentsScreenEvent.BottomSheet.ShowDocumentMenu -> showDocumentMenuItems(
                actionHandler,
                event.doc,
                event.filter,
                event.items
            )

            is InventArticleDocumentsScreenEvent.BottomSheet.ShowComment -> showDetailedComment(event.value)

            is InventArticleDocumentsScreenEvent.BottomSheet.ShowCommitCompleteUnloadDoc -> showCommitCompleteUnloadDoc(
                actionHandler,
                event.doc,
                event.failure
            )

            is InventArticleDocumentsScreenEvent.BottomSheet.ShowConfirmDeleteAllDocs -> showConfirmToDeleteAllDocs(
                actionHandler
            )

            is InventArticleDocumentsScreenEvent.BottomSheet.ShowConfirmDeleteDoc -> showConfirmDeleteDoc(
                actionHandler,
                event.doc
            )

            is InventArticleDocumentsScreenEvent.BottomSheet.ShowToolbarMenuOptions -> showToolbarMenuOptions(
                actionHandler
            )

            is InventArticleDocumentsScreenEvent.BottomSheet.ShowConfirmUnloadAllDocs -> showConfirmUnloadAllDocs(
                actionHandler
            )

            is InventArticleDocumentsScreenEvent.BottomSheet.ShowConfirmUnloadCompletedDocs -> showUnloadCompletedDocs(
                actionHandler, event.docs
            )

            is InventArticleDocumentsScreenEvent.BottomSheet.ShowSelectFilter -> showSelectFilter(
                actionHandler
            )
        }
    }

    /**
     * Asks whether to unload the given documents now or later. The docs list from the event is
     * captured by the positive callback, so the unload acts on that list, not on whatever list the
     * screen holds when the button is pressed. The confirm button fills the left slot and the
     * dismiss button the right one; choosing later only hides the sheet.
     */
    private suspend fun showUnloadCompletedDocs(
        actionHandler: InventArticleDocumentsActionHandler,
        docs: List<InventArticleDoc>
    ) {
        val title = resourcesProvider.getString(R.string.dialog_unload_completed_docs_title)
        val message = resourcesProvider.getString(R.string.dialog_unload_completed_docs_message)
        val question = resourcesProvider.getString(R.string.dialog_unload_completed_docs_question)
        val confirmButton = positiveBottomSheetButtonData(
            title = resourcesProvider.getString(R.string.action_unload_completed_docs_unload)
        )
        val dismissButton = negativeBottomSheetButtonData(
            title = resourcesProvider.getString(R.string.action_unload_completed_docs_later)
        )

        val content = AppBottomSheetState.Content.Commit(
            title = title,
            message = message,
            question = question,
            showCancel = true,
            leftButtonData = confirmButton,
            rightButtonData = dismissButton,
            onPositiveButtonClick = {
                coroutineScope.launch {
                    // Hide is awaited first, so UnloadDocuments is sent only after the hide call
                    // has returned; every callback in this class that sends an action keeps this
                    // hide-then-send order.
                    bottomSheetState.hide()
                    actionHandler.handle(InventArticleDocumentsScreenAction.UnloadDocuments(docs))
                }
            },
            onNegativeButtonClick = {
                coroutineScope.launch {
                    bottomSheetState.hide()
                }
            }
        )

        bottomSheetState.show(content)
    }

    /**
     * Reports the unload failure passed with the event and lets the user either retry the unload
     * of the same document or set it to completed instead; cancelling does neither.
     */
    private suspend fun showCommitCompleteUnloadDoc(
        actionHandler: InventArticleDocumentsActionHandler,
        doc: InventArticleDoc,
        failure: Failure
    ) {
        val title = resourcesProvider.getString(R.string.dialog_doc_unload_title)
        val message = resourcesProvider.getString(R.string.dialog_doc_unload_message)
        val failureResult = failureHandler.convertToFailureResult(failure)
        // A failure result with a null title falls back to the generic error text, so detail is
        // never null.
        val detail = failureResult.title ?: resourcesProvider.getString(R.string.error_something_wrong)
        val question = resourcesProvider.getString(R.string.dialog_doc_unload_question)

        // Both buttons are built from content lambdas instead of the positive and negative
        // helpers, so their labels and theme styles are read each time the sheet runs those
        // lambdas.
        val tryAgainButton = bottomSheetButtonData(
            buttonContent = { modifier, onClick ->
                BottomSheetButtonContent(
                    modifier,
                    resourcesProvider.getString(R.string.action_try_again),
                    style = AppTheme.style.button.positiveFilled(),
                    onClick = onClick
                )
            },
        )

        val completeButton = bottomSheetButtonData(
            buttonContent = { modifier, onClick ->
                BottomSheetButtonContent(
                    modifier,
                    resourcesProvider.getString(R.string.action_doc_complete),
                    style = AppTheme.style.button.outlined(),
                    onClick = onClick
                )
            },
        )

        // The retry button fills the left slot and the complete button the bottom slot; there is
        // no right button here.
        val content = AppBottomSheetState.Content.CommitWithDetail(
            title = title,
            message = message,
            detail = detail,
            question = question,
            showCancel = true,
            leftButtonData = tryAgainButton,
            bottomButtonData = completeButton,
            onPositiveButtonClick = {
                coroutineScope.launch {
                    bottomSheetState.hide()
                    // The retry is sent with needCompleteOnFail set to true; what happens on a
                    // second failure is decided by the action handler.
                    actionHandler.handle(InventArticleDocumentsScreenAction.UnloadDocument(doc, needCompleteOnFail = true))
                }
            },
            onNegativeButtonClick = {
                coroutineScope.launch {
                    bottomSheetState.hide()
                    // This path does not try another unload; it sends SetCompletedDocStatus for
                    // the captured document.
                    actionHandler.handle(InventArticleDocumentsScreenAction.SetCompletedDocStatus(doc))
                }
            },
        )

        bottomSheetState.show(content)
    }

    /**
     * Shows the full comment text read-only as the message; the sheet gets no buttons or click
     * callbacks, only the cancel control, so closing it sends no action.
     */
    private suspend fun showDetailedComment(value: String) {
        val title = resourcesProvider.getString(R.string.title_invent_article_doc_comment)

        val content = AppBottomSheetState.Content.Commit(
            title = title,
            message = value,
            showCancel = true
        )

        bottomSheetState.show(content)
    }

    /**
     * Yes/no confirmation for clearing one document: only yes sends ClearDoc, no just hides the
     * sheet. The document from the event is captured in the callback, so a later list refresh does
     * not change which document is cleared.
     */
    private suspend fun showConfirmClearDoc(
        actionHandler: InventArticleDocumentsActionHandler,
        doc: InventArticleDoc
    ) {
        val title = resourcesProvider.getString(R.string.dialog_question_doc_clear_title)
        val message = resourcesProvider.getString(R.string.dialog_question_doc_clear_message)
        val question = resourcesProvider.getString(R.string.dialog_question_doc_clear_question)
        val confirmButton =
            positiveBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_yes))
        val dismissButton =
            negativeBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_no))

        val content = AppBottomSheetState.Content.Commit(
            title = title,
            message = message,
            question = question,
            showCancel = true,
            leftButtonData = confirmButton,
            rightButtonData = dismissButton,
            onPositiveButtonClick = {
                coroutineScope.launch {
                    bottomSheetState.hide()
                    actionHandler.handle(InventArticleDocumentsScreenAction.ClearDoc(doc))
                }
            },
            onNegativeButtonClick = {
                coroutineScope.launch {
                    bottomSheetState.hide()
                }
            },
        )

        bottomSheetState.show(content)
    }

    /**
     * Same yes/no layout as the clear confirmation, but yes sends DeleteDoc for the captured
     * document.
     */
    private suspend fun showConfirmDeleteDoc(
        actionHandler: InventArticleDocumentsActionHandler,
        doc: InventArticleDoc
    ) {
        val title = resourcesProvider.getString(R.string.dialog_question_doc_delete_title)
        val message = resourcesProvider.getString(R.string.dialog_question_doc_delete_message)
        val question = resourcesProvider.getString(R.string.dialog_question_doc_delete_question)
        val confirmButton =
            positiveBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_yes))
        val dismissButton =
            negativeBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_no))

        val content = AppBottomSheetState.Content.Commit(
            title = title,
            message = message,
            question = question,
            showCancel = true,
            leftButtonData = confirmButton,
            rightButtonData = dismissButton,
            onPositiveButtonClick = {
                coroutineScope.launch {
                    bottomSheetState.hide()
                    actionHandler.handle(InventArticleDocumentsScreenAction.DeleteDoc(doc))
                }
            },
            onNegativeButtonClick = {
                coroutineScope.launch {
                    bottomSheetState.hide()
                }
            },
        )

        bottomSheetState.show(content)
    }

    /**
     * Shows the quick actions for one document as a three-column icon grid plus a bottom block
     * that depends on the list filter. Grid cells come from items in order, and both the click and
     * color callbacks index back into that same list, so cell n is items[n]; a tap on the third
     * cell gives index 2 and sends items[2]. Data and selection states are fresh per call, so
     * nothing stays selected between openings.
     */
    private suspend fun showDocumentMenuItems(
        actionHandler: InventArticleDocumentsActionHandler,
        doc: InventArticleDoc,
        filter: DocListFilterStatus,
        items: List<InventArticleDocItemMenuItem>
    ) {
        val content = AppBottomSheetState.Content.SelectFromGridList(
            data = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
            selectedItem = mutableStateOf<Int?>(null),
            title = resourcesProvider.getString(R.string.title_invent_article_item_quick_actions),
            columnCount = 3,
            initItems = items.map { BottomSheetGridItem(it.getIcon(), it.getTitle(resourcesProvider)) },
            onGridItemClick = { index, _ ->
                index?.let { position ->
                    coroutineScope.launch {
                        bottomSheetState.hide()
                        handleMenuClick(actionHandler, doc, items[position])
                    }
                }
            },
            gridItemDetails = { index, _ -> BottomSheetGridItemDetails(items[index].getColor()) },
            bottomBlock = {
                InventArticleDocumentMenuItemsBottomSheetContent(
                    filter = filter,
                    resourcesProvider = resourcesProvider,
                    onItemClick = MenuItemClickAction(this, actionHandler, doc)
                )
            },
        )

        bottomSheetState.show(content)
    }

    /**
     * Wraps the chosen menu item and its document into one DocumentMenuItemAction; the grid
     * callback calls it after hiding the sheet, and being internal it can also be called from
     * elsewhere in the module.
     */
    internal fun handleMenuClick(
        actionHandler: InventArticleDocumentsActionHandler,
        doc: InventArticleDoc,
        menuItem: InventArticleDocItemMenuItem
    ) {
        actionHandler.handle(InventArticleDocumentsScreenAction.DocumentMenuItemAction(doc, menuItem))
    }

    /**
     * Lists every InventArticleDocAdditionalMenuItem entry, in declaration order, as a
     * three-column grid. The same array feeds the labels, ToolbarMenuItemDetails and the click
     * callback, so grid index n always means items[n]. The function is not suspending, so the
     * sheet is built and shown inside a coroutine launched on coroutineScope.
     */
    private fun showToolbarMenuOptions(actionHandler: InventArticleDocumentsActionHandler) {
        val items = InventArticleDocAdditionalMenuItem.entries.toTypedArray()

        coroutineScope.launch {
            val content = AppBottomSheetState.Content.SelectFromGridList(
                title = resourcesProvider.getString(R.string.dialog_additional_actions_title),
                columnCount = 3,
                initItems = items.map { BottomSheetGridItem(it.icon, it.stringValue(resourcesProvider)) },
                selectedItem = mutableStateOf<Int?>(null),
                data = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                gridItemDetails = { index, item -> ToolbarMenuItemDetails(items, index, item) },
                onGridItemClick = { index, _ ->
                    index?.let { position ->
                        coroutineScope.launch {
                            // The sheet is not hidden here; handleToolbarMenuItem hides it before
                            // acting on the chosen entry.
                            handleToolbarMenuItem(items, position, actionHandler)
                        }
                    }
                },
            )
            bottomSheetState.show(content)
        }
    }

    /**
     * Shows every filter status as a two-column chip grid with the current screen filter
     * preselected and a single accept button. onSelect records each tapped status in
     * selectedFilter, while onConfirm sends the status carried by the confirm result; a result
     * with null data only closes the sheet.
     */
    private suspend fun showSelectFilter(actionHandler: InventArticleDocumentsActionHandler) {
        val filters = DocListFilterStatus.entries
        val filterState = screenState.filter
        // entries holds every enum constant, so a filter taken from them is found: if the current
        // filter is the second entry, stateIndex is 1 and that chip starts selected. indexOf would
        // give -1 for a value not in the list.
        val stateIndex = filters.indexOf(filterState)

        // Both states are created per call, so each opening starts from the screen's current
        // filter, not from the last selection.
        val selectedIndex = mutableStateOf<Int?>(stateIndex)
        val selectedFilter = mutableStateOf(filterState)

        val content = AppBottomSheetState.Content.SelectFromChipGridList(
            dataState = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
            selectedIndex = selectedIndex,
            title = resourcesProvider.getString(R.string.title_filter_settings),
            columns = 2,
            items = filters,
            itemTitle = { _, item -> item.stringValue(resourcesProvider) },
            onSelect = { _, item -> selectedFilter.value = item },
            confirmButton = positiveBottomSheetButtonData(
                title = resourcesProvider.getString(R.string.action_accept)
            ),
            onConfirm = { result ->
                coroutineScope.launch {
                    bottomSheetState.hide()
                    result.data?.let { filter ->
                        actionHandler.handle(InventArticleDocumentsScreenAction.ChangeFilter(filter))
                    }
                }
            }
        )
        bottomSheetState.show(content)
    }

    /**
     * Yes/no confirmation for unloading all documents; yes sends UnloadAllDocs, which carries no
     * document list, so the action handler picks the documents. Unlike the other confirmations it
     * is not suspending and builds everything inside a launched coroutine.
     */
    private fun showConfirmUnloadAllDocs(actionHandler: InventArticleDocumentsActionHandler) {
        coroutineScope.launch {
            val title =
                resourcesProvider.getString(R.string.dialog_question_doc_unload_docs_title)
            val message =
                resourcesProvider.getString(R.string.dialog_question_doc_unload_docs_message)
            val question =
                resourcesProvider.getString(R.string.dialog_question_doc_unload_docs_question)
            val confirmButton = positiveBottomSheetButtonData(
                title = resourcesProvider.getString(R.string.action_yes)
            )
            val dismissButton = negativeBottomSheetButtonData(
                title = resourcesProvider.getString(R.string.action_no)
            )

            val content = AppBottomSheetState.Content.Commit(
                title = title,
                message = message,
                question = question,
                showCancel = true,
                leftButtonData = confirmButton,
                rightButtonData = dismissButton,
                onPositiveButtonClick = {
                    coroutineScope.launch {
                        bottomSheetState.hide()
                        actionHandler.handle(InventArticleDocumentsScreenAction.UnloadAllDocs)
                    }
                },
                onNegativeButtonClick = {
                    coroutineScope.launch {
                        bottomSheetState.hide()
                    }
                },
            )

            bottomSheetState.show(content)
        }
    }

    /**
     * Yes/no confirmation for deleting all documents; only yes sends DeleteAllDocs, which carries
     * no document list, and no only hides the sheet.
     */
    private suspend fun showConfirmToDeleteAllDocs(actionHandler: InventArticleDocumentsActionHandler) {
        val title = resourcesProvider.getString(R.string.dialog_question_doc_delete_docs_title)
        val message = resourcesProvider.getString(R.string.dialog_question_doc_delete_docs_message)
        val question =
            resourcesProvider.getString(R.string.dialog_question_doc_delete_docs_question)
        val confirmButton = positiveBottomSheetButtonData(
            title = resourcesProvider.getString(R.string.action_yes)
        )
        val dismissButton = negativeBottomSheetButtonData(
            title = resourcesProvider.getString(R.string.action_no)
        )

        val content = AppBottomSheetState.Content.Commit(
            title = title,
            message = message,
            question = question,
            showCancel = true,
            leftButtonData = confirmButton,
            rightButtonData = dismissButton,
            onPositiveButtonClick = {
                coroutineScope.launch {
                    bottomSheetState.hide()
                    actionHandler.handle(InventArticleDocumentsScreenAction.DeleteAllDocs)
                }
            },
            onNegativeButtonClick = {
                coroutineScope.launch {
                    bottomSheetState.hide()
                }
            },
        )

        bottomSheetState.show(content)
    }
}

/**
 * remember has no keys, so the handler is built once for this composition slot and keeps the first
 * screenState, bottomSheetState, scope and other arguments even if later recompositions pass
 * different ones.
 */
@Composable
public fun rememberInventArticleDocumentsScreenBottomSheetHandler(
    screenState: InventArticleDocumentsScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
    failureHandler: FailureHandler
): InventArticleDocumentsScreenBottomSheetHandler = remember {
    InventArticleDocumentsScreenBottomSheetHandler(
        screenState = screenState,
        resourcesProvider = resourcesProvider,
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope,
        failureHandler = failureHandler
    )
}
