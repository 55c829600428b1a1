/*
 * Shows a searchable, paged list of storage places with pull-to-refresh, a filter button in the
 * toolbar and barcode input from the activity. PlaceBookScreen reads the composition locals and
 * builds four handlers. The action handler passes bottom-sheet events back to the bottom-sheet
 * handler, together with itself, so the sheet can dispatch actions in turn. A series of
 * LaunchedEffect(Unit) blocks set the screen flags and the toolbar, then start collecting activity
 * events, saved-state filter results and ViewModel events, and finally send the Init action.
 * PlaceBookContent renders the paged items or a not-found placeholder, and PlaceBookItem draws one
 * place as a clickable card.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.paging.compose.collectAsLazyPagingItems
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.badge.ContentWithBadge
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.ui.element.refresh.AppPullRefresh
import com.galnodex.component.utils.ChangedEffect
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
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
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.PlaceBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.rememberPlaceBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.rememberPlaceBookScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.rememberPlaceBookScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.rememberPlaceBookViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The default ViewModel is resolved through Koin with organizationId as its parameter, and the
 * default state is remembered per isSelectMode. Without a handle, filter results returned through
 * saved state are never picked up.
 */
@Composable
fun PlaceBookScreen(
    handle: SavedStateHandle? = null,
    isSelectMode: Boolean,
    organizationId: String,
    model: PlaceBookViewModel = koinViewModel { parametersOf(organizationId) },
    state: PlaceBookScreenState = rememberPlaceBookScreenState(isSelectMode)
) {
    val navigator = LocalNavigator.current
    val toolbarState = LocalToolbarState.current
    val appScreenState = LocalScreenState.current
    val resourcesProvider = LocalResources.current
    val notificationBus = LocalNotificationBus.current
    val activityEventBus = LocalActivityEventBus.current
    // The local is declared with a wider type. The cast throws ClassCastException if the provided
    // bottom-sheet state is not an AppBottomSheetState.
    val bottomSheetState = LocalBottomSheetState.current as AppBottomSheetState

    val listState = rememberLazyListState()
    // This scope is tied to the composition, so bottom-sheet work launched in it is cancelled when
    // the screen leaves composition.
    val scope = rememberCoroutineScope()

    val bottomSheetHandler = rememberPlaceBookScreenBottomSheetHandler(
        state = state,
        resourcesProvider = resourcesProvider,
        bottomSheetState = bottomSheetState,
        coroutineScope = scope,
    )
    // The bottom-sheet callback receives the action handler as an argument instead of capturing
    // it. Handling runs in its own coroutine launched on scope, so the caller does not wait for
    // it.
    val actionHandler = rememberPlaceBookActionHandler(
        model = model,
        state = state,
        navigator = navigator,
        onBottomSheetEvent = { actionHandler, event ->
            scope.launch { bottomSheetHandler.handle(event, actionHandler) }
        },
    )
    val viewModelEventHandler = rememberPlaceBookViewModelEventHandler(state)
    val notificationHandler = rememberPlaceBookScreenNotificationHandler(
        notificationBus = notificationBus,
        resourcesProvider = resourcesProvider
    )

    // Дополнительное состояние экрана
    LaunchedEffect(Unit) {
        // Scanning and the soft floating scan button are turned on only when the screen is opened
        // for selection.
        appScreenState.canScan = isSelectMode
        appScreenState.hasSoftFloatingScanButton = isSelectMode
    }
    // Настройка тулбара
    LaunchedEffect(Unit) {
        // The toolbar is configured inside an effect, so it runs after the first composition and
        // is set up again only if the screen re-enters composition.
        setupToolbar(
            toolbarState = toolbarState,
            resourcesProvider = resourcesProvider,
            scrollState = listState,
            screenState = state,
            handler = actionHandler
        )
    }
    // This runs only while the toolbar exposes a search object. Text changes are handed to
    // model.onSearchText through ChangedEffect.
    toolbarState.search?.let { search ->
        ChangedEffect(search.searchValue.value) { text ->
            model.onSearchText(text)
        }
    }

    // Получение данных из активити
    LaunchedEffect(Unit) {
        // The collector gets isSelectMode, so it can treat activity events differently depending
        // on whether the screen is picking a place.
        activityEventBus.eventFlow.collect(PlaceBookBarcodeCollector(isSelectMode, actionHandler))
    }

    // Получения списка фильтров выбранных для обновления списка
    if (handle != null) {
        // The default handle is null, as in the preview, and then this collection is skipped
        // entirely.
        LaunchedEffect(Unit) {
            // A null value means no pending filter update. The collector clears the key after
            // applying a list, so the same filters are not applied again when this effect restarts.
            handle.getStateFlow<NavigatorResult.PlaceFiltersListUpdated?>("place_filters_list_updated", null)
                .collect(PlaceBookFilterCollector(handle, actionHandler))
        }
    }

    // Подключение обработчика событий ViewModel
    LaunchedEffect(Unit) {
        // Every ViewModel event goes to the event handler together with the action and
        // notification handlers.
        model.eventFlow.collect(PlaceBookViewModelEventCollector(viewModelEventHandler, actionHandler, notificationHandler))
    }

    // Инициализация экрана
    LaunchedEffect(Unit) {
        // Declared after the collecting effects, so it is launched after them.
        actionHandler.handle(PlaceBookScreenAction.Init)
    }

    // Отрисовка контента
    PlaceBookContent(state = state, listState = listState, model = model, handler = actionHandler)
}

/**
 * Binds the ViewModel's pager flow to the list and maps the paging load states to the refresh
 * indicator and the empty placeholder.
 */
@Composable
private fun PlaceBookContent(
    state: PlaceBookScreenState,
    listState: LazyListState,
    model: PlaceBookViewModel,
    handler: PlaceBookActionHandler,
) {
    // remember keeps one flow instance across recompositions, so collectAsLazyPagingItems keeps
    // collecting the same flow.
    val pagingFlow = remember { model.placesPagerFlow }
    val pagingItems = pagingFlow.collectAsLazyPagingItems()

    //  Определение состояния загрузки
    val refreshLoading = remember(pagingItems.loadState.refresh) {
        // The derived state is rebuilt whenever the refresh load state object changes, and it
        // exposes only whether that refresh is loading.
        derivedStateOf { pagingItems.loadState.isRefreshLoading }
    }

    // A pull gesture asks the paging items to refresh through tryRefresh, and the indicator
    // follows the refresh load state.
    AppPullRefresh(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values()),
        isRefreshing = refreshLoading.value,
        onRefresh = { pagingItems.tryRefresh() },
        content = {
            if (pagingItems.itemCount > 0) {
                // The list is shown as soon as at least one item is loaded, even while more pages
                // are loading.
                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                    // PlaceBookLazyColumnContent returns a lambda with a LazyListScope receiver.
                    // invoke(this) runs it against this LazyColumn's scope.
                    PlaceBookLazyColumnContent(pagingItems, state, handler).invoke(this)
                }
            } else if (!pagingItems.loadState.isLoading) {
                // Reached only with zero items and no load in progress. While the first page is
                // loading, neither the list nor the placeholder is drawn.
                DataNotFoundPlaceholder(
                    modifier = Modifier.fillMaxSize(),
                    text = LocalResources.current.getString(R.string.state_data_not_found)
                )
            }
        })
}

/**
 * The whole card is clickable. onSelectItem carries no arguments, so the caller must capture the
 * place itself.
 */
@Composable
fun PlaceBookItem(
    modifier: Modifier,
    place: Place,
    onSelectItem: () -> Unit,
) {
    val resourcesProvider = LocalResources.current

    CardListItem(modifier = modifier, onClick = onSelectItem) {
        AppCardBox {
            // Same receiver-lambda pattern as the list: the card content builder is invoked with
            // the AppCardBox scope.
            PlaceBookItemCardContent(place = place, resourcesProvider = resourcesProvider).invoke(this)
        }
    }
}

//region Setup General Settings

private fun setupToolbar(
    toolbarState: AppToolbarState,
    resourcesProvider: ResourcesProvider,
    scrollState: ScrollableState,
    screenState: PlaceBookScreenState,
    handler: PlaceBookActionHandler
) {
    // Sets the title, makes the toolbar visible, links it to the list's scroll state, enables
    // search and adds the filter button as extra content.
    toolbarState.apply {
        title = resourcesProvider.getString(R.string.title_places_book)
        visible = true
        // The explicit this is needed because the scrollState parameter shadows the toolbar
        // property of the same name.
        this.scrollState = scrollState

        setupSearch(true)
        withAdditional {
            ToolBarAdditionalContent(state = screenState, handler = handler)
        }
    }
}

//endregion


//region Toolbar Additional Content

@Composable
private fun ToolBarAdditionalContent(
    state: PlaceBookScreenState, handler: PlaceBookActionHandler
) {
    // One small outlined style is shared by the button and its label text, so the label color and
    // text style match the button.
    val buttonStyle = AppTheme.style.button.outlined(ButtonSize.SMALL)
    val resourcesProvider = LocalResources.current

    AppButton(
        modifier = Modifier.padding(horizontal = AppTheme.paddings.content.start),
        text = resourcesProvider.getString(R.string.title_filter),
        enabled = true,
        onClick = { handler.handle(PlaceBookScreenAction.ShowSelectFilter) },
        icon = {
            ContentWithBadge(
                modifier = Modifier,
                badgeContent = {
                    if (!state.isLoadingFiltersNow.value) {
                        // When filters are not loading, the filter icon is shown, wrapped in a box
                        // that can carry a badge.
                        BadgedBox(badge = {
                            if (state.isFilterHasValue) {
                                // The dot badge marks that at least one filter value is set.
                                Badge()
                            }
                        }) {
                            Icon(
                                modifier = Modifier.size(18.dp),
                                painter = painterResource(id = R.drawable.ic_unnamed),
                                contentDescription = null
                            )
                        }
                    } else {
                        // While filters are loading, a spinner of the same 18dp size replaces the
                        // icon, so the button keeps its layout.
                        CircularProgressIndicator(modifier = Modifier.size(18.dp))
                    }
                },
                content = {
                    Text(
                        text = LocalResources.current.getString(R.string.title_filter),
                        style = buttonStyle.labelTextStyle,
                        color = buttonStyle.labelTextColor
                    )
                })
        },
        style = buttonStyle
    )
}

//endregion


//region Previews

@Composable
private fun PlaceBookScreenPreview() {
    AppThemePreview {
        // No handle is passed, so the filter-result collection is skipped in the preview.
        PlaceBookScreen(isSelectMode = false, organizationId = "")
    }
}

@Composable
private fun PlaceBookItemPreview() {
    AppThemePreview {
        LazyColumn {
            // Renders ten cards built from indexes 0 through 9.
            items(10) {
                PlaceBookItem(
                    modifier = Modifier, place = getPreviewPlace(it), onSelectItem = {}
                )
            }
        }
    }
}

/**
 * Preview data built from the index. Index 3 gives id "id_3" and barcode "ШК_123_3".
 */
internal fun getPreviewPlace(index: Int) = Place(
    id = "id_${index}",
    name = "Место хранения №$index",
    barcode = "ШК_123_${index}",
    organizationId = null
)

//endregion
