/*
 * Shows the owners book: a paged, pull-to-refresh list of owners with a search field and a filter
 * button in the toolbar, where tapping an owner sends a selection. OwnerBookScreen reads the
 * composition locals, builds the handlers and starts long-running effects. These effects send
 * search text, barcode events from the activity bus, filter results from the saved-state handle
 * and view-model events into the action handler, which receives every screen action in this file.
 * Bottom-sheet events raised by that handler run on the screen's coroutine scope. The last effect
 * sends Init.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.SavedStateHandle
import androidx.paging.compose.collectAsLazyPagingItems

import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.badge.ContentWithBadge
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.ui.element.refresh.AppPullRefresh
import com.galnodex.component.utils.ChangedEffect
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.extensions.isLoading
import com.galnodex.datamobile.inventory.extensions.isRefreshLoading
import com.galnodex.datamobile.inventory.extensions.tryRefresh
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.rememberOwnerBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.rememberOwnerBookScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.rememberOwnerBookScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.rememberOwnerBookViewModelEventHandler

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * By default the view model comes from Koin with organizationId as its parameter, and the screen
 * state is remembered from the isSelectMode passed on the first composition.
 */
@Composable
fun OwnerBookScreen(
    handle: SavedStateHandle? = null,
    isSelectMode: Boolean,
    organizationId: String,
    model: OwnerBookViewModel = koinViewModel { parametersOf(organizationId) },
    state: OwnerBookScreenState = rememberOwnerBookScreenState(isSelectMode),
) {
    val navigator = LocalNavigator.current
    val toolbarState = LocalToolbarState.current
    val appScreenState = LocalScreenState.current
    val resourcesProvider = LocalResources.current
    val notificationBus = LocalNotificationBus.current
    val activityEventBus = LocalActivityEventBus.current
    val bottomSheetState = LocalBottomSheetState.current
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetHandler = rememberOwnerBookScreenBottomSheetHandler(
        state,
        resourcesProvider,
        bottomSheetState,
        coroutineScope,
    )
    // The callback launches each bottom-sheet event on the scope from rememberCoroutineScope, so
    // any sheet work still running is cancelled when the screen leaves composition.
    val actionHandler =
        rememberOwnerBookActionHandler(model, navigator) { handler, event ->
            coroutineScope.launch { handleBottomSheetEvent(bottomSheetHandler, event, handler) }
        }
    val viewModelEventHandler = rememberOwnerBookViewModelEventHandler(state)
    val notificationEventHandler =
        rememberOwnerBookScreenNotificationHandler(notificationBus, resourcesProvider)

    // With a Unit key this runs once each time the screen enters composition, so a later change to
    // isSelectMode does not update the scan flags or the toolbar. Scanning and the floating scan
    // button are turned on only in select mode.
    LaunchedEffect(Unit) {
        appScreenState.also {
            it.canScan = isSelectMode
            it.hasSoftFloatingScanButton = isSelectMode
        }
        setupToolbar(toolbarState, resourcesProvider, listState, state, actionHandler)
    }

    // This block exists only while the toolbar has a search field, which setupToolbar turns on.
    // The current search value is sent as SetSearchText.
    toolbarState.search?.also { search ->
        ChangedEffect(search.searchValue.value) {
            actionHandler.handle(OwnerBookScreenAction.SetSearchText(it))
        }
    }

    // collect suspends for as long as the flow is active, so each stream needs its own
    // LaunchedEffect. If two collects shared one effect, the second would never start.
    LaunchedEffect(Unit) {
        activityEventBus.eventFlow.collect(
            OwnerBookBarcodeCollector(isSelectMode, actionHandler)
        )
    }

    // Only set when a saved-state handle is passed in. The result starts as null, and the collector
    // receives every later filter list written under this key.
    handle?.also {
        LaunchedEffect(Unit) {
            it.getStateFlow<NavigatorResult.OwnerFiltersListUpdated?>("owner_filters_list_updated", null).collect(
                OwnerBookFiltersUpdateCollector(it, actionHandler)
            )
        }
    }

    // View-model events go through one collector that can route them to screen-state updates,
    // further actions or notifications.
    LaunchedEffect(Unit) {
        model.eventFlow.collect(
            OwnerBookViewModelEventCollector(
                viewModelEventHandler,
                actionHandler,
                notificationEventHandler
            )
        )
    }

    // Init is sent from the last effect, after the effects that start the collectors.
    LaunchedEffect(Unit) {
        actionHandler.handle(OwnerBookScreenAction.Init)
    }

    OwnerBookContent(listState, model, state, actionHandler)
}

@Composable
private fun OwnerBookContent(
    state: LazyListState,
    model: OwnerBookViewModel,
    screenState: OwnerBookScreenState,
    handler: OwnerBookActionHandler,
) {
    // The unkeyed remember keeps one flow instance across recompositions, so paging collection is
    // not restarted each time the screen recomposes.
    val lazyPagingItems = remember {
        model.ownersPagerFlow
    }.collectAsLazyPagingItems()
    // The derived value is rebuilt only when the refresh load state changes. It drives the
    // pull-refresh indicator for refreshes started by a pull or by the list.
    val isRefresh = remember(lazyPagingItems.loadState.refresh) {
        derivedStateOf {
            lazyPagingItems.loadState.isRefreshLoading
        }
    }.value
    AppPullRefresh(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values()),
        isRefreshing = isRefresh,
        onRefresh = {
            lazyPagingItems.tryRefresh()
        },
        content = {
            if (lazyPagingItems.itemCount > 0) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = state,
                ) {
                    // Reading an index from the paging items can trigger loading of further pages.
                    // A null entry, which is a slot not yet loaded, draws nothing.
                    items(count = lazyPagingItems.itemCount) { index ->
                        lazyPagingItems[index]?.also { owner ->
                            OwnerBookItem(
                                modifier = Modifier,
                                owner = owner,
                                onSelectItem = {
                                    handler.handle(OwnerBookScreenAction.SelectItem(owner, screenState.isSelectMode))
                                },
                            )
                        }
                    }
                }
            } else {
                if (!lazyPagingItems.loadState.isLoading) {
                    DataNotFoundPlaceholder(
                        modifier = Modifier.fillMaxSize(),
                        text = LocalResources.current.getString(R.string.state_data_not_found),
                    )
                }
            }
        },
    )
}

@Composable
private fun ToolBarAdditionalContent(state: OwnerBookScreenState, handler: OwnerBookActionHandler) {
    // The style is built once and shared with the icon, so the icon and the button use the same
    // size.
    val buttonStyle = AppTheme.style.button.outlined(ButtonSize.SMALL)
    // The button opens filter selection, and its icon carries a badge drawn from the screen state.
    AppButton(
        modifier = Modifier.padding(horizontal = AppTheme.paddings.content.start),
        style = buttonStyle,
        text = LocalResources.current.getString(R.string.title_filter),
        onClick = { handler.handle(OwnerBookScreenAction.ShowSelectFilter) },
        icon = {
            ContentWithBadge(
                modifier = Modifier,
                badgeContent = { ToolBarBadge(state) },
                content = { ToolBarButtonIcon(buttonStyle) },
            )
        },
    )
}

@Composable
internal fun OwnerBookItem(
    modifier: Modifier,
    owner: Owner,
    onSelectItem: () -> Unit,
) {
    val resourcesProvider = LocalResources.current
    CardListItem(
        modifier = modifier,
        onClick = onSelectItem,
    ) {
        AppCardBox {
            // OwnerBookItemContent returns content that takes a receiver, and it is invoked with
            // the card box's scope as that receiver.
            OwnerBookItemContent(owner, resourcesProvider).invoke(this)
        }
    }
}

//#region Setup Toolbar
private fun setupToolbar(
    toolbarState: AppToolbarState,
    resourcesProvider: ResourcesProvider,
    scrollState: ScrollableState,
    screenState: OwnerBookScreenState,
    handler: OwnerBookActionHandler,
) {
    // This is called once from the screen's first effect. It sets the title, shows the toolbar,
    // gives the toolbar the list's scroll state, turns on search and places the filter button as
    // extra toolbar content.
    toolbarState.title = resourcesProvider.getString(R.string.title_owners_book)
    toolbarState.visible = true
    toolbarState.scrollState = scrollState
    toolbarState.setupSearch(true)
    toolbarState.withAdditional {
        ToolBarAdditionalContent(screenState, handler)
    }
}
//#endregion

//#region Previews
@Preview
@Composable
private fun OwnerBookScreenPreview() {
    // The screen preview draws only the empty preview theme.
    AppThemePreview { }
}

@Preview
@Composable
private fun OwnerBookItemPreview() {
    AppThemePreview {
        // Shows one card built from the stub owner with index 1.
        OwnerBookItem(Modifier, getPreviewOwner(1)) { }
    }
}

//#endregion

//#region[Stubs]
internal fun getPreviewOwner(index: Int): Owner {
    // Builds a sample owner from the index: index 1 gives id 1, "id_1", and the other two strings
    // end in 1. The last three arguments are null.
    return Owner(
        index.toLong(),
        "id_$index",
        "МОЛ №$index",
        "ШК_123_$index",
        null,
        null,
        null,
    )
}
//#endregion
