/*
 * Shows the bottom sheets of the RFID search and turns a user's choice into an action. The first
 * sheet asks for a barcode or opens a book. It offers only the books that exist, as the screen
 * state reports them. List sheets show several found items, flattened to single elements, or an
 * item's tags. Every choice goes through one callback that hides the sheet and passes the action
 * to the given action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.bottom.PrintingEnterBarcodeOrSelectFromDbBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.BookElement
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The questions of the RFID search: what to search (a typed barcode or an item chosen from a
 * book), which of several found items, which of an item's tags. A choice hides the sheet and sends
 * its action.
 */
class SearchRfidScreenBottomSheetHandler(
    private val state: SearchRfidScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun handle(event: SearchRfidScreenEvent.BottomSheet, actionHandler: SearchRfidActionHandler) {
        // The hide is launched separately, so the action runs at once without waiting for the
        // sheet's animation.
        val onAction: (SearchRfidScreenAction) -> Unit = { action ->
            coroutineScope.launch { bottomSheetState.hide() }
            actionHandler.handle(action)
        }
        when (event) {
            // The book flags are read when the sheet content composes, so they reflect the last
            // Init; a typed barcode becomes a lookup, and a book button becomes navigation.
            SearchRfidScreenEvent.BottomSheet.ShowInputBarcodeOrSelectFromDb -> bottomSheetState.show(
                AppBottomSheetState.Content.Custom {
                    PrintingEnterBarcodeOrSelectFromDbBottomSheet(
                        isSubjectBookExists = state.isSubjectsExists,
                        isArticleBookExists = state.isArticlesExists,
                        onCommitClicked = { onAction(SearchRfidScreenAction.FindByBarcode(it)) },
                        onSelectFromSubjectDbClicked = { onAction(SearchRfidScreenAction.NavigateToSelectSubject) },
                        onSelectFromArticleDbClicked = { onAction(SearchRfidScreenAction.NavigateToSelectArticle) },
                    )
                }
            )

            is SearchRfidScreenEvent.BottomSheet.ShowSelectFromRfids -> select(
                title = resourcesProvider.getString(R.string.dialog_search_rfid_select_rfid_title),
                items = event.rfids,
                label = { it },
            ) { onAction(SearchRfidScreenAction.ApplyRfidBookElement(it)) }

            is SearchRfidScreenEvent.BottomSheet.ShowSelectMultipleElementsOfOneTypeFound ->
                selectElement(elementsOf(event.element), onAction)

            is SearchRfidScreenEvent.BottomSheet.ShowSelectMultipleElementsOfMultipleTypeFound ->
                selectElement(event.elements.flatMap(::elementsOf), onAction)
        }
    }

    /**
     * Found items are listed by name or id, and the chosen one gets its tags looked up.
     */
    private suspend fun selectElement(elements: List<BookElement>, onAction: (SearchRfidScreenAction) -> Unit) = select(
        title = resourcesProvider.getString(R.string.dialog_search_rfid_select_element_title),
        items = elements,
        label = ::labelOf,
    ) { onAction(SearchRfidScreenAction.ApplyBookElement(it)) }

    /**
     * Each list opens already loaded, with nothing checked and search off; results other than
     * Selected, such as a dismissal, do nothing.
     */
    private suspend fun <T> select(title: String, items: List<T>, label: (T) -> String, onSelected: (T) -> Unit) {
        bottomSheetState.show(
            AppBottomSheetState.Content.SelectFromFlowList(
                bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                checkedIndex = mutableStateOf(null),
                isSearchEnabled = false,
                title = title,
                data = items,
                itemRepresentationProvider = { _, item -> label(item) },
                onSelect = { result ->
                    if (result is FlowListBottomSheetResult.Selected) onSelected(result.item)
                },
            )
        )
    }

    /** A found list as single items; subjects and articles keep their book. */
    private fun elementsOf(element: BookElement): List<BookElement> = when (element) {
        is BookElement.SubjectBook.ElementList -> element.list.map { BookElement.SubjectBook.Element(it) }
        is BookElement.ArticleBook.ElementList -> element.list.map { BookElement.ArticleBook.Element(it) }
        else -> listOf(element)
    }

    /**
     * The name is used, falling back to the id; list-shaped elements get an empty label.
     */
    private fun labelOf(element: BookElement): String = when (element) {
        is BookElement.SubjectBook.Element -> element.element.name ?: element.element.id
        is BookElement.ArticleBook.Element -> element.element.name ?: element.element.id
        else -> ""
    }
}

/**
 * remember has no keys, so the first state, resources, sheet state and scope are kept for the life
 * of the composition.
 */
@Composable
fun rememberSearchRfidScreenBottomSheetHandler(
    state: SearchRfidScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): SearchRfidScreenBottomSheetHandler = remember {
    SearchRfidScreenBottomSheetHandler(state, resourcesProvider, bottomSheetState, coroutineScope)
}
