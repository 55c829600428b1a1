/*
 * Shows a paged list of storage places (Warehouse) in a pull-to-refresh container, with toolbar
 * search and, in select mode, barcode scanning and tap-to-select. WarehouseBookScreen sets up the
 * shared screen and toolbar state once. It forwards search text, scanned barcodes and view-model
 * events to handlers, then provides the action handler to the content through a composition local.
 * WarehouseBookContent collects the view model's pager flow and shows either the list, a not-found
 * placeholder, or nothing while loading. WarehousesContent renders one card per loaded item plus a
 * trailing loader, and the previews use a fixed 50-item PagingData instead of the view model.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems

import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.loader.LoaderBox
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.ui.element.refresh.AppPullRefresh
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.component.utils.ChangedEffect
import com.galnodex.component.utils.rememberSingleEventHandler
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.extensions.isLoading
import com.galnodex.datamobile.inventory.extensions.isPrefetchLoading
import com.galnodex.datamobile.inventory.extensions.isRefreshLoading
import com.galnodex.datamobile.inventory.extensions.tryRefresh
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.handler.WarehouseBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.handler.rememberWarehouseBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.handler.rememberWarehouseBookScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.handler.rememberWarehouseBookViewModelEventHandler

import kotlinx.coroutines.flow.flowOf

import org.koin.androidx.compose.koinViewModel

/**
 * Экран справочника мест хранения
 * */
@Composable
fun WarehouseBookScreen(
    isSelectMode: Boolean = false,
    model: WarehouseBookViewModel = koinViewModel(),
    state: WarehouseBookScreenState = rememberWarehouseBookScreenState(isSelectMode = isSelectMode)
) {
    // App-wide objects read from composition locals; the init effect and the handlers below work
    // on these instances.
    val appNavigator = LocalNavigator.current
    val toolbarState = LocalToolbarState.current
    val screenState = LocalScreenState.current
    val res = LocalResources.current
    val notificationBus = LocalNotificationBus.current
    val activityEventBus = LocalActivityEventBus.current

    // The list state is created here rather than inside the list so the same instance can be
    // handed to the toolbar in the init effect.
    val scrollState = rememberLazyListState()

    // Объявляем обработчики
    val actionHandler = rememberWarehouseBookActionHandler(model, appNavigator)
    // The view-model event handler takes no dependencies; actions and notifications reach it as
    // callbacks when each event is handled.
    val viewModelEventHandler = rememberWarehouseBookViewModelEventHandler()
    val notificationEventHandler = rememberWarehouseBookScreenNotificationHandler(notificationBus, res)

    // Инициализация состояния экрана
    LaunchedEffect(Unit) {
        // Scanning and the floating scan button are enabled only in select mode, which matches the
        // barcode filter in the event subscription below.
        screenState.canScan = isSelectMode
        screenState.hasSoftFloatingScanButton = isSelectMode

        // LaunchedEffect(Unit) runs once when the screen enters composition, so a later change of
        // isSelectMode does not reapply these toolbar and screen settings.
        toolbarState.title = res.getString(R.string.title_warehouses_book)
        toolbarState.visible = true
        toolbarState.scrollState = scrollState
        toolbarState.setupSearch(true)
    }


    // Обработка поиска
    toolbarState.search?.let { searchData ->
        ChangedEffect(searchData.searchValue.value) {
            // Each new search value reported by the toolbar is passed to the action handler as
            // SetSearchText.
            actionHandler.handle(WarehouseBookScreenAction.SetSearchText(it))
        }
    }

    // Подписка на события ActivityEventBus
    LaunchedEffect(Unit) {
        // This collection lasts while the screen stays in composition; only BarcodeScanned is
        // handled, and only in select mode, so every other event is dropped.
        activityEventBus.eventFlow.collect { event ->
            when (event) {
                is ActivityEvent.BarcodeScanned -> {
                    if (isSelectMode) actionHandler.handle(WarehouseBookScreenAction.BarcodeScan(event.barcodeArgs))
                }
                else -> Unit
            }
        }
    }

    // Подписка на события ViewModel
    LaunchedEffect(Unit) {
        // Each view-model event is routed by the event handler, which may turn it into a screen
        // action or a notification through the two callbacks.
        model.eventFlow.collect {
            viewModelEventHandler.handle(
                event = it,
                onHandleAction = actionHandler::handle,
                onHandleNotification = notificationEventHandler::handle
            )
        }
    }

    // Выводим экран
    ActionHandlerScreen(LocalWarehouseBookActionHandler provides actionHandler) {
        // Content is placed inside the provider so WarehousesContent can read
        // LocalWarehouseBookActionHandler; reading it outside this scope hits the error default
        // declared at the end.
        WarehouseBookContent(scrollState, model, state)
    }
}


/**
 * Connects the paged data to the pull-to-refresh container and chooses what to show from the item
 * count and the load state.
 */
@Composable
private fun WarehouseBookContent(
    scrollState: LazyListState,
    model: WarehouseBookViewModel,
    state: WarehouseBookScreenState
) {
    // remember keeps the same flow instance across recompositions, so the paging collection is not
    // restarted with a new flow.
    val pager = remember { model.warehousesPagerFlow }
    // Для ленивых списков явным образом получаем LazyPagingItems<T>
    val pagingItems: LazyPagingItems<Warehouse> = pager.collectAsLazyPagingItems()

    // Recomputed when the refresh load state changes; it is true while a refresh is running and
    // drives the pull indicator.
    val isRefreshing by remember(pagingItems.loadState.refresh) {
        derivedStateOf { pagingItems.loadState.isRefreshLoading }
    }

    // Case choice: any items show the list; zero items while not loading show the placeholder;
    // zero items while loading show nothing. For example, a first load gives count 0 and loading,
    // so the area stays empty until the result arrives.
    AppPullRefresh(
        isRefreshing = isRefreshing,
        onRefresh = { pagingItems.tryRefresh() },
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values()),
        content = {
            if (pagingItems.itemCount > 0) WarehousesContent(
                state,
                scrollState,
                pagingItems
            ) else pagingItems.loadState.isLoading.let { isLoading ->
                if (!isLoading) DataNotFoundPlaceholder(
                    modifier = Modifier.fillMaxSize(),
                    text = LocalResources.current.getString(R.string.state_data_not_found)
                )
            }
        }
    )
}


/**
 * Renders loaded warehouses as cards, with select handling taken from the composition local.
 */
@Composable
private fun WarehousesContent(
    state: WarehouseBookScreenState,
    scrollState: LazyListState,
    pagingItems: LazyPagingItems<Warehouse>
) {

    // This is the handler provided by WarehouseBookScreen through ActionHandlerScreen.
    val actionHandler = LocalWarehouseBookActionHandler.current

    LazyColumn(
        state = scrollState,
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // The count includes slots not yet loaded; indexing pagingItems lets paging fetch further
        // pages, and a null slot renders nothing, not even a spacer.
        items(count = pagingItems.itemCount) { index ->
            pagingItems[index]?.let { item ->
                val eventHandler = rememberSingleEventHandler(500L)

                // A tap acts only in select mode: it goes through this row's single-event handler,
                // created with 500L, and then sends SelectWarehouseOnNavigateBack with this item;
                // outside select mode a tap does nothing.
                WarehouseBookItem(
                    warehouse = item,
                    modifier = Modifier
                        .fillMaxWidth(),
                    onSelectItem = {
                        // Если в режиме выбора, то передаем выбранное место хранения
                    if (state.isSelectMode) eventHandler.processEvent {
                        actionHandler.handle(WarehouseBookScreenAction.SelectWarehouseOnNavigateBack(item))
                    }
                })
                // The spacer follows each loaded card, so the gap sits below every item, including
                // the last one.
                Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
            }
        }
        // Элемент загрузки в конце списка
        if (pagingItems.loadState.isPrefetchLoading) {
            // The extra loader item is added only while paging reports a prefetch load, meaning
            // while the next page loads at the end of the list.
            item {
                LoaderBox(
                    modifier = Modifier
                        .size(72.dp)
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Карточка списка/выбора мест хранения
 *
 * @param modifier модификатор
 * @param warehouse место хранения для отображения
 * @param onSelectItem обработчик события выбора элемента
 *
 * */
@Composable
private fun WarehouseBookItem(
    modifier: Modifier,
    warehouse: Warehouse,
    onSelectItem: () -> Unit,
) {
    // The card shows only the name, and a null name is shown as an empty string.
    CardListItem(
        onClick = onSelectItem, modifier = modifier
    ) {
        AppCardBox {
            TitleText(
                text = warehouse.name.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth(),
            )
        }
    }
}




/** ----- Previews ----- */


@PreviewLightDark
@Composable
private fun WarehouseBookScreenPreview() {

    // The preview builds the list without the view model, pull-to-refresh or handlers, so taps do
    // nothing.
    AppThemePreview {
        val pagingData = remember {
            // The PagingData is built from 50 generated warehouses with indices 0 to 49, and it is
            // remembered so it is not rebuilt on recomposition.
            flowOf(PagingData.from(List(50) { getPreviewWarehouse(it) }))
        }
        val pagingFlow = pagingData.collectAsLazyPagingItems()
        val listState = rememberLazyListState()

        // The bottom padding on each item stands in for the spacer that the real list adds.
        Box(modifier = Modifier.padding(top = 8.dp)) {
            LazyColumn(state = listState) {
                items(count = pagingFlow.itemCount) { index ->
                    pagingFlow[index]?.let {
                        WarehouseBookItem(
                            onSelectItem = {},
                            warehouse = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp)
                        )
                    }
                }
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun WarehouseBookItemPreview() {

    AppThemePreview {
        Box(modifier = Modifier.padding(top = 8.dp)) {
            // Index 0 gives id "id_0" and a name ending in №0.
            WarehouseBookItem(
                onSelectItem = {},
                warehouse = getPreviewWarehouse(0),
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}

// --- Helper to create dummy warehouses for previews ---
private fun getPreviewWarehouse(id: Int): Warehouse = Warehouse(
    id = "id_${id}",
    name = "Место хранения №${id}",
    barcode = "ШК_123_$id",
)

// CompositionLocal для current Action handler
private val LocalWarehouseBookActionHandler: ProvidableCompositionLocal<WarehouseBookActionHandler> =
    staticCompositionLocalOf {
        // staticCompositionLocalOf with a throwing default makes any read without a provider fail
        // at once instead of using a silent default.
        error("No WarehouseBookActionHandler provided")
    }
