/*
 * Turns the subject documents screen's bottom-sheet events into sheets: yes/no confirmations, the
 * per-document action grid, the toolbar menu, the filter picker, the comment viewer and the
 * unload-failure dialog. handleBottomSheetEvent sends each event to one builder, which fills an
 * AppBottomSheetState content and shows it. The button callbacks launch on the shared coroutine
 * scope, hide the sheet and only then hand a screen action to the actions handler. The screen
 * state is read only by the filter picker, to preselect the filter in force.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler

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
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocAdditionalMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InventSubjectDocItemMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.bottom.InventSubjectDocumentMenuItemsBottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItemDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps no state beyond its constructor values, and every sheet it shows goes through the one
 * bottomSheetState passed in.
 */
public class InventSubjectDocumentsScreenBottomSheetHandler(
    public val screenState: InventSubjectDocumentsScreenState,
    public val resourcesProvider: ResourcesProvider,
    public val bottomSheetState: AppBottomSheetState,
    public val coroutineScope: CoroutineScope,
    public val failureHandler: FailureHandler
) {

    /**
     * Each branch only reads the event's fields and passes them to one show function; most of
     * these suspend in bottomSheetState.show, while the toolbar menu launches its own coroutine
     * and returns at once.
     */
    suspend fun handleBottomSheetEvent(
        event: InventSubjectDocumentsScreenEvent.BottomSheet,
        actionHandler: InventSubjectDocumentsActionHandler
    ) {
        when (event) {
            is InventSubjectDocumentsScreenEvent.BottomSheet.ShowConfirmClearDoc -> showConfirmClearDoc(
                actionHandler,
                event.doc
            )

            is InventSubjectDocumentsScreenEvent.BottomSheet.ShowDocumentMenu -> showDocumentMenuItems(
                actionHandler,
                event.doc,
                event.filter,
                event.items
            )

            is InventSubjectDocumentsScreenEvent.BottomSheet.ShowComment -> showDetailedComment(event.comment)

            is InventSubjectDocumentsScreenEvent.BottomSheet.ShowCommitCompleteUnloadDoc -> showCommitCompleteUnloadDoc(
                actionHandler,
                event.doc,
                event.failure
            )

            is InventSubjectDocumentsScreenEvent.BottomSheet.ShowConfirmDeleteAllDocs -> showConfirmToDeleteAllDocs(
                actionHandler
            )

            is InventSubjectDocumentsScreenEvent.BottomSheet.ShowConfirmDeleteDoc -> showConfirmDeleteDoc(
                actionHandler,
                event.doc
            )

            is InventSubjectDocumentsScreenEvent.BottomSheet.ShowToolbarMenuOptions -> showToolbarMenuOptions(
                actionHandler
            )


            is InventSubjectDocumentsScreenEvent.BottomSheet.ShowConfirmUnloadCompletedDocs -> showUnloadCompletedDocs(
                actionHandler, event.docs
            )

            is InventSubjectDocumentsScreenEvent.BottomSheet.ShowSelectFilter -> showSelectFilter(
                actionHandler
            )
        }
    }

    /** A yes/no question; "yes" closes the sheet and runs [action], "no" only closes it. */
    private suspend fun showYesNoQuestion(
        actionHandler: InventSubjectDocumentsActionHandler,
        titleId: Int,
        messageId: Int,
        questionId: Int,
        action: InventSubjectDocumentsScreenAction,
    ) {
        // Yes is the left, positive-styled button and No the right, negative-styled one; every
        // confirmation built through this function looks the same.
        val content = AppBottomSheetState.Content.Commit(
            title = resourcesProvider.getString(titleId),
            message = resourcesProvider.getString(messageId),
            question = resourcesProvider.getString(questionId),
            showCancel = true,
            leftButtonData = positiveBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_yes)),
            rightButtonData = negativeBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_no)),
            onPositiveButtonClick = {
                coroutineScope.launch {
                    // Hide and handle run in order inside one launched coroutine, so the action is
                    // handed over only after the hide call has returned.
                    bottomSheetState.hide()
                    actionHandler.handle(action)
                }
            },
            onNegativeButtonClick = {
                coroutineScope.launch {
                    // No only closes the sheet; no action reaches the handler.
                    bottomSheetState.hide()
                }
            },
        )

        // The callbacks above run later, on button taps; this call only puts the content on
        // screen.
        bottomSheetState.show(content)
    }

    /**
     * Asks whether to unload the completed documents carried by the event; Unload sends
     * UnloadDocuments with that same list, Later only hides the sheet.
     */
    private suspend fun showUnloadCompletedDocs(
        actionHandler: InventSubjectDocumentsActionHandler,
        docs: List<InventSubjectDoc>
    ) {
        val title = resourcesProvider.getString(R.string.dialog_unload_completed_docs_title)
        val message = resourcesProvider.getString(R.string.dialog_unload_completed_docs_message)
        val question = resourcesProvider.getString(R.string.dialog_unload_completed_docs_question)
        // Unload is the positive left button and Later the negative right one, with texts of their
        // own instead of yes and no.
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
                    bottomSheetState.hide()
                    actionHandler.handle(InventSubjectDocumentsScreenAction.UnloadDocuments(docs))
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
     * Shown after an unload failed: the failure becomes a readable detail line, and the user
     * either retries the unload or sets the document's completed status.
     */
    private suspend fun showCommitCompleteUnloadDoc(
        actionHandler: InventSubjectDocumentsActionHandler,
        doc: InventSubjectDoc,
        failure: Failure
    ) {
        val title = resourcesProvider.getString(R.string.dialog_doc_unload_title)
        val message = resourcesProvider.getString(R.string.dialog_doc_unload_message)
        // The converted failure's title is the detail; when it has no title a generic error text
        // is used, so the detail is never null.
        val failureResult = failureHandler.convertToFailureResult(failure)
        val detail = failureResult.title ?: resourcesProvider.getString(R.string.error_something_wrong)
        val question = resourcesProvider.getString(R.string.dialog_doc_unload_question)

        // Try again is drawn filled and positive, Complete outlined, and Complete goes in the
        // bottom slot rather than the right one.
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
                    // The retry is sent with needCompleteOnFail = true; what that flag does is
                    // decided by whoever handles UnloadDocument.
                    actionHandler.handle(InventSubjectDocumentsScreenAction.UnloadDocument(doc, needCompleteOnFail = true))
                }
            },
            onNegativeButtonClick = {
                coroutineScope.launch {
                    // The negative path does more than close: after hiding it also sets the
                    // document's completed status.
                    bottomSheetState.hide()
                    actionHandler.handle(InventSubjectDocumentsScreenAction.SetCompletedDocStatus(doc))
                }
            },
        )

        bottomSheetState.show(content)
    }

    /**
     * Shows a comment in full as the sheet's message, with only showCancel set and no button data
     * or callbacks.
     */
    private suspend fun showDetailedComment(value: String) {
        val title = resourcesProvider.getString(R.string.title_invent_subject_doc_comment)

        val content = AppBottomSheetState.Content.Commit(
            title = title,
            message = value,
            showCancel = true
        )

        bottomSheetState.show(content)
    }

    /**
     * Confirmation before ClearDoc of this one document, through the shared yes/no sheet.
     */
    private suspend fun showConfirmClearDoc(
        actionHandler: InventSubjectDocumentsActionHandler,
        doc: InventSubjectDoc
    ) {
        showYesNoQuestion(
            actionHandler,
            R.string.dialog_question_doc_clear_title,
            R.string.dialog_question_doc_clear_message,
            R.string.dialog_question_doc_clear_question,
            InventSubjectDocumentsScreenAction.ClearDoc(doc),
        )
    }

    /**
     * Confirmation before DeleteDoc of this one document, through the shared yes/no sheet.
     */
    private suspend fun showConfirmDeleteDoc(
        actionHandler: InventSubjectDocumentsActionHandler,
        doc: InventSubjectDoc
    ) {
        showYesNoQuestion(
            actionHandler,
            R.string.dialog_question_doc_delete_title,
            R.string.dialog_question_doc_delete_message,
            R.string.dialog_question_doc_delete_question,
            InventSubjectDocumentsScreenAction.DeleteDoc(doc),
        )
    }

    /**
     * Quick actions for one document: a three-column grid of the event's items, plus a bottom
     * block built from the current list filter; a tap in either part hides the sheet and sends
     * DocumentMenuItemAction for this document.
     */
    private suspend fun showDocumentMenuItems(
        actionHandler: InventSubjectDocumentsActionHandler,
        doc: InventSubjectDoc,
        filter: DocListFilterStatus,
        items: List<InventSubjectDocItemMenuItem>
    ) {
        // Data starts as SUCCESS and nothing is preselected, so the grid shows its items at once.
        val content = AppBottomSheetState.Content.SelectFromGridList(
            data = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
            selectedItem = mutableStateOf<Int?>(null),
            title = resourcesProvider.getString(R.string.title_invent_article_item_quick_actions),
            columnCount = 3,
            initItems = items.map { BottomSheetGridItem(it.getIcon(), it.getTitle(resourcesProvider)) },
            onGridItemClick = { index, _ ->
                index?.let { position ->
                    coroutineScope.launch {
                        // Reached only for a non-null index; the position indexes the same items
                        // list the cells were mapped from, so a tap on cell 2 runs items[2].
                        bottomSheetState.hide()
                        handleMenuClick(actionHandler, doc, items[position])
                    }
                }
            },
            gridItemDetails = { index, _ -> BottomSheetGridItemDetails(items[index].getColor()) },
            bottomBlock = {
                InventSubjectDocumentMenuItemsBottomSheetContent(
                    filter = filter,
                    resourcesProvider = resourcesProvider,
                    onItemClick = { menuItem ->
                        coroutineScope.launch {
                            // Taps in the bottom block take the same hide-then-handleMenuClick
                            // path as grid cells.
                            bottomSheetState.hide()
                            handleMenuClick(actionHandler, doc, menuItem)
                        }
                    }
                )
            },
        )

        bottomSheetState.show(content)
    }

    /**
     * Only wraps the document and the chosen item into one action; it is internal rather than
     * private, so it can be called from elsewhere in the module.
     */
    internal fun handleMenuClick(
        actionHandler: InventSubjectDocumentsActionHandler,
        doc: InventSubjectDoc,
        menuItem: InventSubjectDocItemMenuItem
    ) {
        actionHandler.handle(InventSubjectDocumentsScreenAction.DocumentMenuItemAction(doc, menuItem))
    }

    /**
     * Not suspending: it launches its own coroutine to build and show the grid, so the event
     * handler returns before the sheet appears.
     */
    private fun showToolbarMenuOptions(actionHandler: InventSubjectDocumentsActionHandler) {
        // The entries come from the article documents' additional menu, and every entry gets one
        // cell in the order of entries.
        val items = InventArticleDocAdditionalMenuItem.entries.toTypedArray()

        coroutineScope.launch {
            val content = AppBottomSheetState.Content.SelectFromGridList(
                title = resourcesProvider.getString(R.string.dialog_additional_actions_title),
                columnCount = 3,
                initItems = items.map { BottomSheetGridItem(it.icon, it.stringValue(resourcesProvider)) },
                selectedItem = mutableStateOf<Int?>(null),
                data = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                gridItemDetails = { index, _ -> BottomSheetGridItemDetails(items[index].colorValue()) },
                onGridItemClick = { index, _ ->
                    index?.let { position ->
                        coroutineScope.launch {
                            bottomSheetState.hide()
                            // Only DELETE has an effect, which is to ask for the delete-all
                            // confirmation; any other entry just closes the sheet.
                            if (items[position] == InventArticleDocAdditionalMenuItem.DELETE) {
                                actionHandler.handle(InventSubjectDocumentsScreenAction.ShowConfirmToDeleteAllDocs)
                            }
                        }
                    }
                },
            )
            bottomSheetState.show(content)
        }
    }

    /**
     * Filter picker preselected from the screen state; only Accept applies a choice, as
     * ChangeFilter.
     */
    private suspend fun showSelectFilter(actionHandler: InventSubjectDocumentsActionHandler) {
        val filters = DocListFilterStatus.entries
        val filterState = screenState.filter
        // indexOf gives the current filter's position among all entries, for example 0 when it is
        // the first; a non-null enum value is always found.
        val stateIndex = filters.indexOf(filterState)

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
                    // The sheet is hidden in either case, and a result without data leaves the
                    // filter as it was.
                    bottomSheetState.hide()
                    result.data?.let { filter ->
                        actionHandler.handle(InventSubjectDocumentsScreenAction.ChangeFilter(filter))
                    }
                }
            }
        )
        bottomSheetState.show(content)
    }

    /**
     * Yes sends DeleteAllDocs, which carries no document, so the confirmation covers the whole
     * list.
     */
    private suspend fun showConfirmToDeleteAllDocs(actionHandler: InventSubjectDocumentsActionHandler) {
        showYesNoQuestion(
            actionHandler,
            R.string.dialog_question_doc_delete_docs_title,
            R.string.dialog_question_doc_delete_docs_message,
            R.string.dialog_question_doc_delete_docs_question,
            InventSubjectDocumentsScreenAction.DeleteAllDocs,
        )
    }
}

/**
 * remember has no keys, so the handler keeps the arguments from the first composition, and any
 * different ones passed later are ignored.
 */
@Composable
public fun rememberInventSubjectDocumentsScreenBottomSheetHandler(
    screenState: InventSubjectDocumentsScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
    failureHandler: FailureHandler
): InventSubjectDocumentsScreenBottomSheetHandler = remember {
    InventSubjectDocumentsScreenBottomSheetHandler(
        screenState = screenState,
        resourcesProvider = resourcesProvider,
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope,
        failureHandler = failureHandler
    )
}
