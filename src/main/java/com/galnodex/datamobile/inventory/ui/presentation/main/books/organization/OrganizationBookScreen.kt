/*
 * Shows a paged, searchable list of organizations that also works as a picker when isSelectMode is
 * true. OrganizationBookScreen sets up the shared screen and toolbar state once. It forwards
 * toolbar search text to the action handler as actions, and it feeds view model events to the
 * event handler, which can pass them on as actions or notifications. OrganizationBookContent
 * collects the view model's pager flow and uses the item count and load state to show a list, a
 * not-found placeholder, or nothing. Item taps reach the action handler only in select mode.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.organization

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems

import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.ui.element.refresh.AppPullRefresh
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.component.utils.ChangedEffect
import com.galnodex.component.utils.rememberSingleEventHandler
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.extensions.isLoading
import com.galnodex.datamobile.inventory.extensions.isPrefetchLoading
import com.galnodex.datamobile.inventory.extensions.isRefreshLoading
import com.galnodex.datamobile.inventory.extensions.tryRefresh
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.handler.OrganizationBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.handler.rememberOrganizationBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.handler.rememberOrganizationBookScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.handler.rememberOrganizationBookViewModelEventHandler

import kotlinx.coroutines.flow.flowOf
import org.koin.androidx.compose.koinViewModel

/**
 * Экран справочника организаций.
 */
@Composable
fun OrganizationBookScreen(
    isSelectMode: Boolean,
    model: OrganizationBookViewModel = koinViewModel(),
    state: OrganizationBookScreenState = rememberOrganizationBookScreenState(isSelectMode)
) {
    val navigator = LocalNavigator.current
    val toolbarState = LocalToolbarState.current
    val screenState = LocalScreenState.current
    val resources = LocalResources.current
    val notifications = LocalNotificationBus.current

    // The same list state is handed to the toolbar and to the LazyColumn, so the toolbar follows
    // this list's scroll position.
    val lazyListState = rememberLazyListState()
    // Keyed on Unit, this runs once when the screen enters composition, so a later change of
    // isSelectMode does not update the scan flags.
    LaunchedEffect(Unit) {
        // Scanning and the floating scan button are turned on only when the screen is opened for
        // selection.
        screenState.canScan = isSelectMode
        screenState.hasSoftFloatingScanButton = isSelectMode

        toolbarState.title = resources.getString(R.string.title_organizations_book)
        toolbarState.visible = true
        toolbarState.scrollState = lazyListState
        toolbarState.setupSearch(true)
    }

    // The action handler is the single sink for actions from search, view model events and item
    // taps.
    val screenActionHandler = rememberOrganizationBookActionHandler(model, navigator)
    val viewModelEventHandler = rememberOrganizationBookViewModelEventHandler()
    val notificationEventHandler = rememberOrganizationBookScreenNotificationHandler(
        eventBus = notifications,
        resources
    )

    /*
    Передаем введенный пользователем текст в поле поиска в screenActionHandler
     */
    toolbarState.search?.let { state ->
        ChangedEffect(state.searchValue.value) {
            // ChangedEffect is keyed on the current search value, so each new text is sent once as
            // SetSearchText; the block only exists while toolbarState.search is non-null.
            screenActionHandler.handle(OrganizationBookScreenAction.SetSearchText(it))
        }
    }

    /*
    Передаем экшены и ивенты с events {OrganizationBookViewModel} в обработчики
     */
    LaunchedEffect(Unit) {
        // Collection lasts as long as the screen stays composed; each event gets both callbacks,
        // so the event handler decides whether it becomes an action or a notification.
        model.eventFlow.collect { event ->
            viewModelEventHandler.handle(
                event = event,
                onAction = screenActionHandler::handle,
                onNotify = notificationEventHandler::handle
            )
        }
    }

    OrganizationBookContent(
        lazyListState = lazyListState,
        model = model,
        screenState = state,
        actionHandler = screenActionHandler
    )
}

@Composable
private fun OrganizationBookContent(
    lazyListState: LazyListState,
    model: OrganizationBookViewModel,
    screenState: OrganizationBookScreenState,
    actionHandler: OrganizationBookActionHandler
) {
    // Wrapping the flow in remember keeps the same flow instance across recompositions, so
    // collectAsLazyPagingItems is not handed a new source each time.
    val lazyItems = remember { model.organizationsPagerFlow }.collectAsLazyPagingItems()

    // Показываем индикатор загрузки списка при обновлении
    val isRefreshing by remember(lazyItems.loadState.refresh) {
        // Re-keyed on the refresh load state, this drives the pull-refresh indicator only for
        // refresh loads, not for appends.
        derivedStateOf { lazyItems.loadState.isRefreshLoading }
    }

    // Контейнер списка с обработкой pull to refresh
    AppPullRefresh(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values()),
        isRefreshing = isRefreshing,
        onRefresh = { lazyItems.tryRefresh() },
        content = {
            /*
            Показываем placeholder если элементов нет и не идет загрузка,
            в противном случаи показываем список
             */
            when {
                // Branch order matters: any loaded items show the list, even during a reload; with
                // zero items the placeholder appears only when nothing is loading; with zero items
                // while loading, the content stays empty and only the refresh indicator is
                // visible.
                lazyItems.itemCount > 0 -> {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize(),
                        state = lazyListState
                    ) {
                        // Reading lazyItems[index] is what asks paging for more data near the end;
                        // null entries, such as items not loaded yet, render nothing.
                        items(
                            count = lazyItems.itemCount,
                        ) { index ->
                            lazyItems[index]?.let { item ->
                                val onSelectItem = rememberSingleEventHandler(500L)

                                // Outside select mode the tap does nothing; inside it, the tap
                                // goes through the per-item handler created with 500L before
                                // SelectOrganizationOnNavigateBack is sent with the tapped
                                // organization.
                                OrganizationBookItem(
                                    modifier = Modifier.fillMaxWidth(),
                                    organization = item,
                                    onSelectItem = {
                                        if (screenState.isSelectMode) onSelectItem.processEvent {
                                            actionHandler.handle(
                                                OrganizationBookScreenAction.SelectOrganizationOnNavigateBack(item)
                                            )
                                        }
                                    }
                                )
                                // A spacer follows every item, including the last one.
                                Spacer(Modifier.height(AppTheme.sizes.listSpacer))
                            }
                        }

                        // Индикатор загрузки следующей страницы
                        if (lazyItems.loadState.isPrefetchLoading) {
                            // The loader row is added as a footer only while the next page is
                            // prefetching, and it goes away once that load finishes.
                            item { AppPrefetchLoader() }
                        }
                    }
                }

                // LocalResources is read here rather than using the resources captured in the
                // parent, because this composable does not receive them.
                !lazyItems.loadState.isLoading ->
                    DataNotFoundPlaceholder(
                        modifier = Modifier.fillMaxSize(),
                        text = LocalResources.current.getString(R.string.state_data_not_found)
                    )
            }
        }
    )
}

/**
 * Компонент элемента списка
 */
@Composable
private fun OrganizationBookItem(modifier: Modifier, organization: Organization, onSelectItem: () -> Unit) {
    // The card's click is always wired to onSelectItem; whether a click has any effect is decided
    // by the caller.
    CardListItem(
        modifier = modifier,
        onClick = onSelectItem,
        content = {
            AppCardBox {
                // A null organization name is shown as an empty title, not as the text null.
                TitleText(text = organization.name ?: "", modifier = Modifier.fillMaxWidth())
            }
        })
}

/**
 * Preview
 */

@Preview(showBackground = true)
@Composable
private fun OrganizationBookScreenPreview() {
    AppThemePreview {
        // The view model is built directly, without Koin, and backed by 100 generated
        // organizations.
        OrganizationBookScreen(
            isSelectMode = true,
            model = object : OrganizationBookViewModel() {
                // All 100 organizations sit in a single static PagingData, so the preview list
                // never loads more pages or refreshes with new data.
                override val organizationsPagerFlow = flowOf(PagingData.from(List(100) { getPreviewOrganization(it) }))
                // Search text is ignored in the preview, so typing does not filter the list.
                override fun onSearchText(searchText: String?) = Unit
            },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun OrganizationBookItemPreview() {
    AppThemePreview {
        // The item preview uses a no-op tap handler, since selection needs a real action handler.
        OrganizationBookItem(
            modifier = Modifier.fillMaxWidth(),
            organization = getPreviewOrganization(1),
            onSelectItem = {}
        )
    }
}

/**
 * For index 1 this gives id "id_1" and name "Организация №1".
 */
private fun getPreviewOrganization(index: Int): Organization {
    return Organization(
        id = "id_${index}",
        name = "Организация №${index}"
    )
}
