/*
 * Shows the owner book's filter list with the place filter screen's content and toolbar, fed with
 * owner items. The view model gets a mutable copy of items, and its events are collected and
 * passed to the event handler, which holds the screen state whose filterItems the list draws. Taps
 * on the list and toolbar become owner screen actions sent to the action handler, which is built
 * with the view model, screen state and navigator. When a SavedStateHandle is given, an item
 * returned by the edit screen is applied as AddOrUpdateItem.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.SavedStateHandle
import com.galnodex.component.theme.LocalResources
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.handler.rememberOwnerFilterItemsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.handler.rememberOwnerFilterItemsViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.FilterItemsActions
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.FilterItemsScreenContent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.setupToolbar
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/** The list, footer and toolbar are the place filter screen's, fed with owner items and actions. */
@Composable
fun OwnerFilterItemsScreen(
    savedStateHandle: SavedStateHandle? = null,
    items: List<OwnerFilterItem>,
    viewModel: OwnerFilterItemsViewModel = koinViewModel { parametersOf(items.toMutableList()) },
) {
    val toolbarState = LocalToolbarState.current
    val resourcesProvider = LocalResources.current
    val navigator = LocalNavigator.current
    // One scroll state is shared by the list and the toolbar setup.
    val scrollState = rememberLazyListState()
    val screenState = rememberOwnerFilterItemsScreenState()
    val actionHandler = rememberOwnerFilterItemsActionHandler(
        model = viewModel,
        state = screenState,
        navigator = navigator,
    )
    val modelEventHandler = rememberOwnerFilterItemsViewModelEventHandler(
        state = screenState,
    )
    // Rebuilt only when actionHandler changes; each lambda turns a list event into one screen
    // action, and the toolbar's add button reuses add.
    val actions = remember(actionHandler) {
        FilterItemsActions<OwnerFilterItem>(
            add = { actionHandler.handle(OwnerFilterItemsScreenAction.NavigateToAddNewItem) },
            edit = { actionHandler.handle(OwnerFilterItemsScreenAction.NavigateToEditItem(item = it)) },
            delete = { actionHandler.handle(OwnerFilterItemsScreenAction.DeleteItem(item = it)) },
            reset = { actionHandler.handle(OwnerFilterItemsScreenAction.ResetAllFiltersAndExit) },
            save = { actionHandler.handle(OwnerFilterItemsScreenAction.SaveFiltersAndExit) },
            details = { item, resources -> DocFilterItemDetails(item, resources) },
        )
    }

    // Runs once while the screen stays composed, so the toolbar is not set up again on
    // recomposition.
    LaunchedEffect(Unit) {
        setupToolbar(
            toolbarState = toolbarState,
            resourcesProvider = resourcesProvider,
            scrollState = scrollState,
            onAdd = actions.add,
        )
    }

    // Collects for as long as the screen is composed; the collection is cancelled when the screen
    // leaves composition.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event -> modelEventHandler.handle(event) }
    }

    // Without a handle, as in the preview, returned edits are not listened for.
    if (savedStateHandle != null) {
        LaunchedEffect(Unit) {
            // The flow starts at null, which the collector skips; a non-null result is removed
            // from the handle before it is applied.
            savedStateHandle.getStateFlow<NavigatorResult.OwnerFilterUpdated?>(
                key = "owner_filter_updated",
                initialValue = null,
            )
                .collect(
                    OwnerFilterItemsSavedStateCollector(
                        handle = savedStateHandle,
                        actionHandler = actionHandler,
                    )
                )
        }
    }

    // Sent once per entry into composition.
    LaunchedEffect(Unit) {
        actionHandler.handle(OwnerFilterItemsScreenAction.Initialize)
    }

    FilterItemsScreenContent(
        scrollState = scrollState,
        filterItems = screenState.filterItems,
        actions = actions,
    )
}

@Preview
@Composable
private fun OwnerFilterItemsScreenPreview() {
    AppThemePreview {
        // The preview passes no items and a view model whose methods do nothing, so no events are
        // sent; no handle is given either.
        OwnerFilterItemsScreen(
            items = listOf(),
            viewModel = getPreviewViewModel()
        )
    }
}

private fun getPreviewViewModel() = object : OwnerFilterItemsViewModel() {
    override fun initialize() {}
    override fun addOrUpdateFilterItem(item: OwnerFilterItem) {}
    override fun deleteFilter(item: OwnerFilterItem) {}
}
