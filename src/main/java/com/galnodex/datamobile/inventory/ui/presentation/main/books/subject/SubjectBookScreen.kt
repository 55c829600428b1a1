/*
 * Builds the subject book screen: a paged, pull-to-refresh list of subjects under a shared toolbar
 * with search, a menu and a filter button. SubjectBookScreen reads shared UI objects from
 * composition locals and builds handlers around the view model. It then starts effects that
 * configure the toolbar and scanning, collect view-model, navigation-result and activity events,
 * and send Init. Child composables reach the action handler through LocalSubjectBookActionHandler,
 * so item clicks and toolbar buttons send SubjectBookScreenAction values instead of calling the
 * model. Search text moves both ways: the model's text seeds the toolbar field, and edits to the
 * field go back to the model.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.SavedStateHandle
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.badge.ContentWithBadge
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.ui.element.refresh.AppPullRefresh
import com.galnodex.component.utils.ChangedEffect
import androidx.compose.foundation.layout.fillMaxWidth
import com.galnodex.component.ui.element.indicator.PagingLoadDataIndicator
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.FilterIconButtonContent
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.extensions.isLoading
import com.galnodex.datamobile.inventory.extensions.isPrefetchLoading
import com.galnodex.datamobile.inventory.extensions.isRefreshLoading
import com.galnodex.datamobile.inventory.extensions.tryRefresh
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.SubjectBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.rememberSubjectBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.rememberSubjectBookScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.rememberSubjectBookScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.rememberSubjectBookViewModelEventHandler

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

/**
 * Reading this local anywhere it is not provided throws an IllegalStateException with "not
 * provided", so SubjectsContent must stay inside the ActionHandlerScreen block below.
 */
private val LocalSubjectBookActionHandler = staticCompositionLocalOf<SubjectBookActionHandler> { error("not provided") }

/**
 * The model defaults to a Koin-provided instance, and previews pass their own. When handle is
 * null, filter results from navigation are never collected.
 */
@Composable
fun SubjectBookScreen(handle: SavedStateHandle? = null, model: SubjectBookViewModel = koinViewModel()) {
    val state = rememberSubjectBookScreenState()
    val notificationBus = LocalNotificationBus.current
    val navigator = LocalNavigator.current
    val screenState = LocalScreenState.current
    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val resourcesProvider = LocalResources.current
    val activityEventBus = LocalActivityEventBus.current

    val coroutineScope = rememberCoroutineScope()

    val listState = rememberLazyListState()

    // Bottom sheet work runs in the screen's coroutine scope, so it is cancelled when the screen
    // leaves composition.
    val bottomSheetHandler =
        rememberSubjectBookScreenBottomSheetHandler(state, resourcesProvider, bottomSheetState, coroutineScope)

    // The trailing lambda hands the action handler and an event to the bottom sheet handler on a
    // new coroutine, so the action handler itself does not suspend.
    val actionHandler =
        rememberSubjectBookActionHandler(model, state, navigator) { handler, e ->
            coroutineScope.launch { bottomSheetHandler.handle(e, handler) }
        }

    val viewModelEventHandler = rememberSubjectBookViewModelEventHandler(state)
    val notificationEventHandler = rememberSubjectBookScreenNotificationHandler(notificationBus, resourcesProvider)

    // Keyed on Unit, this runs once each time the screen enters composition. The toolbar state is
    // shared, so every visit writes its title, search, menu and filter content again.
    LaunchedEffect(Unit) {
        setupToolbar(
            toolbarState,
            resourcesProvider,
            listState,
            state,
            model.menuItems,
            actionHandler
        )
    }

    // Once the toolbar's search field is there, it is given the model's search text, so the field
    // shows the model's value when the screen comes back. (Pushed on every recomposition, it wiped
    // out what was typed before the edit reached the model.)
    toolbarState.search?.searchValue?.let { LaunchedEffect(it) { it.value = model.searchText.orEmpty() } }
    // Every change of the toolbar field's value is passed to model.onSearchText, with the current
    // text as the effect key.
    toolbarState.search?.searchValue?.let { ChangedEffect(it.value) { value -> model.onSearchText(value) } }

    // Turns on scanning and the soft floating scan button for as long as this screen is the one
    // that set them.
    LaunchedEffect(Unit) {
        screenState.canScan = true
        screenState.hasSoftFloatingScanButton = true
    }

    LaunchedEffect(Unit) {
        // One collector gets the state, action and notification handlers, so each model event can
        // be sent to any of them. Collection lasts until the screen leaves composition.
        model.eventFlow.collect(SubjectEventCollector(viewModelEventHandler, actionHandler, notificationEventHandler))
    }

    handle?.let { h ->
        LaunchedEffect(Unit) {
            // The state flow starts at null and emits when a result is stored under
            // "subject_filters_list_updated". The collector also gets the handle itself.
            h.getStateFlow<NavigatorResult.SubjectFiltersListUpdated?>("subject_filters_list_updated", null)
                .collect(SubjectFiltersCollector(h, actionHandler))
        }
    }

    LaunchedEffect(Unit) {
        activityEventBus.eventFlow.collect(ActivityEventCollector(model))
    }

    LaunchedEffect(Unit) {
        // Init goes through the action handler like any user action, so the handler decides what
        // the first load does.
        actionHandler.handle(SubjectBookScreenAction.Init)
    }

    ActionHandlerScreen(LocalSubjectBookActionHandler provides actionHandler) {
        SubjectBookContent(listState, model)
    }
}

/**
 * Chooses between the paged list and the empty placeholder, all inside a pull-to-refresh
 * container.
 */
@Composable
private fun SubjectBookContent(
    listState: LazyListState,
    model: SubjectBookViewModel,
) {
    // remember keeps one flow instance across recompositions, so collectAsLazyPagingItems does not
    // start a new collection each time.
    val flow = remember { model.subjectsPagerFlow }
    val lazyItems = flow.collectAsLazyPagingItems()

    // The derived value is rebuilt only when the refresh load state changes, which limits
    // recomposition to changes in the refreshing flag.
    val isRefreshing by remember(lazyItems.loadState.refresh) {
        derivedStateOf { lazyItems.loadState.isRefreshLoading }
    }

    AppPullRefresh(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values()),
        isRefreshing = isRefreshing,
        onRefresh = { lazyItems.tryRefresh() },
        content = {
            if (lazyItems.itemCount > 0) {
                SubjectsContent(listState, lazyItems)
            } else {
                // With zero items the placeholder appears only once loading has stopped. During
                // the first load, only the refresh indicator shows, not a false "not found".
                if (!lazyItems.loadState.isLoading) {
                    DataNotFoundPlaceholder(
                        modifier = Modifier.fillMaxSize(),
                        text = LocalResources.current.getString(R.string.state_data_not_found)
                    )
                }
            }
        }
    )
}

/**
 * Reads the action handler from the local, so it fails if composed outside the provider.
 */
@Composable
private fun SubjectsContent(
    listState: LazyListState,
    lazyItems: LazyPagingItems<Subject>,
) {
    val actionHandler = LocalSubjectBookActionHandler.current
    LazyColumn(
        Modifier.fillMaxSize(),
        listState,
    ) {
        // Indexing lazyItems tells Paging which positions are in view, which drives further page
        // loads. Null slots, such as placeholders not yet loaded, render nothing.
        items(lazyItems.itemCount) { index ->
            lazyItems[index]?.let { subject ->
                SubjectItem(Modifier, subject) {
                    actionHandler.handle(SubjectBookScreenAction.NavigateToSubjectCard(subject.id))
                }
            }
        }
        // Adds a footer item while the next page is loading. It is the last entry, after all the
        // subjects.
        if (lazyItems.loadState.isPrefetchLoading) {
            item { PagingLoadDataIndicator(Modifier.fillMaxWidth()) }
        }
    }
}

@Composable
internal fun SubjectItem(modifier: Modifier, subject: Subject, onClick: () -> Unit) {
    CardListItem(modifier, onClick = onClick) {
        AppCardBox(
            content = { SubjectItemContent(subject).invoke(this) }
        )
    }
}

/**
 * A plain function that writes to the shared toolbar state. It is called from a LaunchedEffect,
 * not composed.
 */
private fun setupToolbar(
    toolbarState: AppToolbarState,
    resourcesProvider: ResourcesProvider,
    scrollState: ScrollableState,
    screenState: SubjectBookScreenState,
    menuItems: List<SubjectBookAdditionalMenuItem>,
    actionHandler: SubjectBookActionHandler
) {
    toolbarState.title = resourcesProvider.getString(R.string.title_subject_book_screen)
    toolbarState.visible = true
    toolbarState.scrollState = scrollState
    toolbarState.setupSearch(true)
    // The menu is visible only when menuItems is non-empty. A click passes the whole list to
    // ShowScreenMenu.
    toolbarState.setupMenu(
        AppToolbarState.MenuData(
            visible = menuItems.isNotEmpty(),
            onClick = { actionHandler.handle(SubjectBookScreenAction.ShowScreenMenu(menuItems)) }
        )
    )
    // The lambda reads state.filter when composed, so the button label follows filter changes
    // without running setup again.
    toolbarState.withAdditional { ToolBarAdditionalContent(screenState, actionHandler) }
}

@Composable
private fun ToolBarAdditionalContent(
    state: SubjectBookScreenState,
    actionHandler: SubjectBookActionHandler,
) {
    // One style object goes to the button and to its filter icon, so both are drawn at the same
    // small outlined size.
    val filterButtonStyle = AppTheme.style.button.outlined(ButtonSize.SMALL)
    AppButton(
        modifier = Modifier.padding(horizontal = AppTheme.paddings.content.start),
        text = state.filter.stringValue(LocalResources.current),
        singleLine = true,
        onClick = { actionHandler.handle(SubjectBookScreenAction.ShowSelectFilter) },
        icon = {
            ContentWithBadge(
                Modifier,
                { ToolBarBadgeContent(state).invoke() },
                { FilterIconButtonContent(filterButtonStyle).invoke() }
            )
        },
        trailingIcon = { FilterArrowIcon() },
        style = filterButtonStyle,
    )
}

/*******
 *
 *     Preview
 *
 ******/

@Preview
@Composable
private fun SubjectBookScreenPreview() {
    // Ten sample subjects whose ids run from ID_art_1 to ID_art_10, with matching names.
    val items = mutableListOf<Subject>().apply {
        repeat(10) {
            add(
                Subject(
                    id = "ID_art_${it + 1}",
                    name = "Товар #${it + 1}",
                    comment = "Комментарий по товару",
                    organizationId = "organization ID",
                    ownerId = "owner ID",
                    placeId = "place ID",
                    employeeId = "employee ID",
                    isAllowQty = false
                )
            )
        }
    }

    AppThemePreview {
        SubjectBookScreen(model = PreviewSubjectBookViewModel(items))
    }
}

@Preview
@Composable
private fun SubjectBookScreenEmptyPreview() {
    // An empty list gives the preview model no subjects, which shows the zero-item branch of
    // SubjectBookContent.
    AppThemePreview {
        SubjectBookScreen(model = PreviewSubjectBookViewModel(emptyList()))
    }
}

@Preview
@Composable
private fun SubjectItemPreview() {
    // Shows one card by itself with all optional ids null, apart from the screen and its handlers.
    AppThemePreview {
        SubjectItem(
            Modifier,
            Subject(
                id = "ID_art_1",
                name = "Товар #1",
                comment = "Комментарий по товару",
                organizationId = null,
                ownerId = null,
                placeId = null,
                employeeId = null,
                isAllowQty = false
            )
        ) {}
    }
}
