/*
 * Builds the screen for picking a subject from a paged list, with toolbar search, a filter picked
 * in a bottom sheet, and handling of barcode lookups. ChooseSubjectScreen fills the shared
 * toolbar, screen and bottom sheet states from composition locals and sends search text and item
 * taps to the view model. It collects the view model's event flow into handleViewModelEvents. That
 * function opens the subject or barcode sheets, returns the pick through navigator.navigateUp, or
 * passes other events to the screen state, which calls handleNotificationEvents. The filter list
 * edited on the setup screen comes back through the saved state key
 * "subject_filters_list_updated". handleChooseSubjectsListResultState removes that key before
 * giving the list to the view model.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import org.koin.androidx.compose.koinViewModel

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.badge.ContentWithBadge
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.ui.element.refresh.AppPullRefresh
import com.galnodex.component.utils.ChangedEffect
import com.galnodex.component.utils.rememberSingleEventHandler
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.extensions.isLoading
import com.galnodex.datamobile.inventory.extensions.isRefreshLoading
import com.galnodex.datamobile.inventory.extensions.tryRefresh
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 *
 * # ChooseSubjectScreen
 *
 * Экран выбора товара (номенклатуры).
 * Отображает постраничный список товаров.
 *
 * **Особенности:**
 * - Поддержка поиска
 * - Выбор фильтра отображаемых товаров
 * - Поиск товара по отсканированному штрихкоду
 */
@Composable
fun ChooseSubjectScreen(
    savedState: SavedStateHandle? = null,
    docId: String? = null,
    viewModel: ChooseSubjectViewModel = koinViewModel()
) {
    // Screen-local state: its filter and filterItems feed the toolbar button and the filter sheet,
    // and its handleEvent turns events not handled here into notification events.
    val screenState = rememberChooseSubjectScreenState(docId)

    val notificationManager = LocalNotificationBus.current
    val navigator = LocalNavigator.current
    val appScreenState = LocalScreenState.current
    val appToolbarState = LocalToolbarState.current
    val appBottomSheetState = LocalBottomSheetState.current
    val resourcesProvider = LocalResources.current
    val appEventBus = LocalActivityEventBus.current
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Item taps go through processEvent of this handler instead of calling chooseSubject directly;
    // 500L is the value handed to rememberSingleEventHandler.
    val eventHandlerPerClick = rememberSingleEventHandler(500L)

    // Настройка тулбара
    LaunchedEffect(Unit) {
        // Runs once per entry into composition because the key is Unit; the toolbar state is
        // shared, so this overwrites whatever title, scroll state, search and extra content were
        // set before.
        setupToolbar(
            appToolbarState,
            resourcesProvider,
            listState,
            screenState,
            coroutineScope,
            navigator,
            appBottomSheetState,
            onCommitFilter = { filter ->
                viewModel.setFilter(filter)
            }
        )
    }

    // Следим за текстом поиска в toolbar
    appToolbarState.search?.apply {
        // Seeds the search field once with the text the view model already holds, or an empty
        // string when it holds null, before changes start being forwarded.
        LaunchedEffect(Unit) { searchValue.value = viewModel.searchText.orEmpty() }
        // The previous value is ignored; each new search text goes straight to onSearchText. This
        // block is composed only while the toolbar exposes a search state.
        ChangedEffect(searchValue.value) { _, searchText ->
            viewModel.onSearchText(searchText)
        }
    }

    LaunchedEffect(Unit) {
        // Настройки экрана
        appScreenState.apply {
            // These flags live in the shared screen state, so they stay set for this screen until
            // something else changes them.
            canScan = true
            hasSoftFloatingScanButton = true
        }
    }

    // Обработка событий ViewModel
    LaunchedEffect(Unit) {
        // Events are handled one at a time in this coroutine, and handleViewModelEvents suspends
        // for the barcode sheet, so the next event waits until that sheet's show call returns.
        viewModel.eventFlow.collect { event ->
            handleViewModelEvents(
                event,
                screenState,
                notificationManager,
                coroutineScope,
                navigator,
                appBottomSheetState,
                resourcesProvider,
                viewModel
            )
        }
    }

    // savedState is null in previews, so no result collection is set up there.
    if (savedState != null) {
        LaunchedEffect(Unit) {
            // При возврате из настройки отбора фильтров
            savedState.getStateFlow<NavigatorResult.SubjectFiltersListUpdated?>(
                "subject_filters_list_updated",
                null
            ).collect { result ->
                if (result != null) {
                    // The initial null of the state flow is skipped. The handler removes the key
                    // so a later collection does not apply the same filter list a second time.
                    handleChooseSubjectsListResultState(savedState, result, viewModel)
                }
            }
        }
    }

    // Application-level events are passed to a collector built around the same view model.
    LaunchedEffect(Unit) {
        // Сбор событий приложения
        appEventBus.eventFlow.collect(ChooseSubjectActivityEventCollector(viewModel))
    }

    LaunchedEffect(Unit) {
        // Declared after the event collectors, so those effects are launched before initialization
        // starts.
        viewModel.initialize()
    }

    // The list shares listState with the toolbar, which gets it as its scroll state in
    // setupToolbar.
    ChooseSubjectContent(
        listState,
        viewModel,
        onSelectItem = { subject ->
            eventHandlerPerClick.processEvent {
                viewModel.chooseSubject(subject)
            }
        }
    )
}

/**
 * Основное содержимое экрана.
 *
 * Содержит `PullRefresh`, внутри которого изменяемый
 * список товаров. При отсутствии данных, в `PullRefresh`
 * выводится соответствующее сообщение.
 */
@Composable
private fun ChooseSubjectContent(
    state: LazyListState,
    viewModel: ChooseSubjectViewModel,
    onSelectItem: (Subject) -> Unit
) {
    // Коллекция паджинируемых данных
    val subjectsFlow = remember { viewModel.subjectsPagerFlow }
    // The flow is read once through remember, so recomposition keeps collecting the same instance
    // whatever the property returns later.
    val subjects = subjectsFlow.collectAsLazyPagingItems()
    // Keyed on the refresh load state, so the derived flag is rebuilt whenever that state object
    // changes.
    val isRefreshing by remember(subjects.loadState.refresh) {
        derivedStateOf { subjects.loadState.isRefreshLoading }
    }
    // Pull-to-refresh calls tryRefresh on the paging items, and the indicator follows the refresh
    // load state.
    AppPullRefresh(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values()),
        isRefreshing = isRefreshing,
        onRefresh = { subjects.tryRefresh() },
        content = {
            if (subjects.itemCount > 0) {
                // Shown as soon as at least one item is known, even while further pages are still
                // loading.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = state
                ) {
                    // Indexing the paging items also tells the pager which positions are being
                    // viewed; a null item (a placeholder) draws nothing.
                    items(subjects.itemCount) { index ->
                        subjects[index]?.let { subject ->
                            SubjectItem(Modifier.fillMaxWidth(), subject) { onSelectItem(subject) }
                        }
                    }
                }
            } else if (!subjects.loadState.isLoading) {
                // Shown only when there are no items and nothing is loading. For example, with
                // itemCount 0 and a refresh in progress, the content area stays empty and only the
                // refresh indicator shows.
                DataNotFoundPlaceholder(
                    Modifier.fillMaxSize(),
                    LocalResources.current.getString(R.string.state_data_not_found)
                )
            }
        }
    )
}

/**
 * Карточка товара на экране выбора товара.
 *
 * @param modifier Модификатор.
 * @param subject Товар.
 * @param onSelectItem Обработчик клика по карточке.
 */
@Composable
internal fun SubjectItem(modifier: Modifier, subject: Subject, onSelectItem: () -> Unit) {
    // Only the subject's name is drawn, as an empty string when it is null; tapping anywhere on
    // the card calls onSelectItem.
    CardListItem(modifier, onSelectItem) {
        AppCardBox {
            Text(text = subject.name.orEmpty())
        }
    }
}



/* Scaffold */

/**
 * Настройка содержимого тулбара.
 */
private fun setupToolbar(
    appToolbarState: AppToolbarState,
    resourcesProvider: ResourcesProvider,
    scrollState: ScrollableState,
    screenState: ChooseSubjectScreenState,
    coroutineScope: CoroutineScope,
    navigator: Navigator,
    appBottomSheetState: AppBottomSheetState,
    onCommitFilter: (SubjectsFilter) -> Unit
) {
    // The title comes from resources at call time; the toolbar is made visible and its search is
    // enabled below.
    appToolbarState.title = resourcesProvider.getString(R.string.title_subject_book_screen)
    appToolbarState.visible = true
    // Handing over the list's scroll state lets the toolbar follow this screen's list.
    appToolbarState.scrollState = scrollState
    appToolbarState.setupSearch(true)
    appToolbarState.withAdditional {
        // The filter button opens the sheet inside a launched coroutine because
        // showSelectFilterBottomSheet suspends while the sheet is shown.
        ToolBarAdditionalContent(
            screenState,
            onFilterClicked = {
                coroutineScope.launch {
                    showSelectFilterBottomSheet(
                        appBottomSheetState,
                        screenState,
                        navigator,
                        resourcesProvider,
                        coroutineScope,
                        onCommitFilter
                    )
                }
            }
        )
    }
}

/* Events */

/**
 * Обработка событий из `ViewModel`.
 */
internal suspend fun handleViewModelEvents(
    event: ChooseSubjectViewModel.Event,
    screenState: ChooseSubjectScreenState,
    notificationManager: NotificationBus,
    coroutineScope: CoroutineScope,
    navigator: Navigator,
    appBottomSheetState: AppBottomSheetState,
    resourcesProvider: ResourcesProvider,
    viewModel: ChooseSubjectViewModel
) {
    // Three event kinds are handled here directly; every other event goes to the screen state.
    when (event) {
        is ChooseSubjectViewModel.Event.ScanBarcode.ManySubjectsFound -> {
            // When a scan matches several subjects, the pick from the sheet goes through
            // chooseSubject, the same call a list tap makes.
            showSubjectsBottomSheet(
                coroutineScope, appBottomSheetState, resourcesProvider, event.subjects
            ) { subject ->
                viewModel.chooseSubject(subject)
            }
        }

        is ChooseSubjectViewModel.Event.ChooseBarcode -> {
            // Suspends until the sheet's show call returns, holding back the event collector.
            showChooseBarcode(
                appBottomSheetState,
                resourcesProvider,
                viewModel,
                event.subject,
                event.barcodes,
                coroutineScope
            )
        }

        is ChooseSubjectViewModel.Event.SetResult -> {
            // Closes the screen with the chosen subject and the barcode's text, or null when the
            // event carries no barcode.
            navigator.navigateUp(
                NavigatorResult.ChooseSubject(
                    event.subject,
                    event.barcode?.value
                )
            )
        }

        else -> {
            // The screen state maps the event and calls back with notification events, which are
            // shown through the notification bus.
            screenState.handleEvent(event) { notificationEvent ->
                handleNotificationEvents(
                    notificationEvent,
                    notificationManager,
                    resourcesProvider
                )
            }
        }
    }
}

/**
 * Отображение нижней панели выбора товара из списка.
 */
private fun showSubjectsBottomSheet(
    coroutineScope: CoroutineScope,
    appBottomSheetState: AppBottomSheetState,
    resourcesProvider: ResourcesProvider,
    subjects: List<Subject>,
    onSubjectSelected: (Subject) -> Unit
) {
    // A fresh selection state per call, so the first subject (index 0) is always preselected.
    val subjectPosition = mutableStateOf<Int?>(0)
    // This function does not suspend; it launches the sheet and returns, so the event collector is
    // not blocked here, unlike the barcode sheet.
    coroutineScope.launch {
        appBottomSheetState.show(
            AppBottomSheetState.Content.SelectFromFlowList(
                bottomSheetData = mutableStateOf(
                    BottomSheetData(
                        state = BottomSheetDataState.SUCCESS
                    )
                ),
                checkedIndex = subjectPosition,
                title = resourcesProvider.getString(
                    R.string.dialog_choice_subject_title
                ),
                data = subjects,
                itemRepresentationProvider = { _, subject -> subject.name.orEmpty() },
                positiveButtonData = positiveBottomSheetButtonData(
                    resourcesProvider.getString(R.string.action_select)
                ),
                onSelect = { result ->
                    coroutineScope.launch {
                        // The sheet is hidden first; a result that is not Selected, such as
                        // closing without a choice, only hides it and selects nothing.
                        appBottomSheetState.hide()
                        (result as? FlowListBottomSheetResult.Selected<Subject>)?.item?.let(onSubjectSelected)
                    }
                }
            )
        )
    }
}

/**
 * Отображение нижней панели выбора штрихкода.
 */
private suspend fun showChooseBarcode(
    appBottomSheetState: AppBottomSheetState?,
    resourcesProvider: ResourcesProvider,
    viewModel: ChooseSubjectViewModel,
    subject: Subject,
    barcodes: List<SubjectBarcode>,
    coroutineScope: CoroutineScope
) {
    // With a null sheet state, nothing is shown and no barcode is ever chosen.
    appBottomSheetState?.apply {
        show(
            AppBottomSheetState.Content.SelectFromFlowList(
                bottomSheetData = mutableStateOf(
                    BottomSheetData(state = BottomSheetDataState.SUCCESS)
                ),
                checkedIndex = mutableStateOf<Int?>(0),
                title = resourcesProvider.getString(R.string.dialog_barcode_select_title),
                data = barcodes,
                itemRepresentationProvider = { _, barcode -> barcode.value },
                positiveButtonData = positiveBottomSheetButtonData(
                    resourcesProvider.getString(R.string.action_accept)
                ),
                onSelect = { result: FlowListBottomSheetResult<SubjectBarcode> ->
                    coroutineScope.launch {
                        (result as? FlowListBottomSheetResult.Selected<SubjectBarcode>)?.item?.let {
                            // Unlike the subject sheet, the barcode is passed to the view model
                            // before the sheet is hidden.
                            viewModel.chooseBarcode(subject, it)
                        }
                        // Inside launch, "this" is the CoroutineScope, so the label is needed to
                        // reach the bottom sheet state.
                        this@apply.hide()
                    }
                }
            )
        )
    }
}

/**
 * Обработчик событий уведомлений.
 */
private suspend fun handleNotificationEvents(
    notificationEvent: ChooseSubjectScreenState.NotificationEvent,
    notificationManager: NotificationBus,
    resourcesProvider: ResourcesProvider
) {
    // Notification events not listed here are ignored.
    when (notificationEvent) {
        is ChooseSubjectScreenState.NotificationEvent.Failed -> {
            // The progress from the Loading event is hidden first so it does not stay over the
            // error.
            notificationManager.hideProgress()
            notificationManager.showError(notificationEvent.failure)
        }

        // A finished scan only removes the progress; the outcome arrives as other events.
        ChooseSubjectScreenState.NotificationEvent.ScanBarcode.Finished -> {
            notificationManager.hideProgress()
        }

        // Progress is shown with the subject search title while the barcode lookup runs.
        ChooseSubjectScreenState.NotificationEvent.ScanBarcode.Loading -> {
            notificationManager.showProgress(
                ProgressParams(
                    resourcesProvider.getString(R.string.dialog_search_subject_title)
                )
            )
        }

        // Reported with a fixed failure value rather than one carried by the event.
        ChooseSubjectScreenState.NotificationEvent.ScanBarcode.SubjectNotFound -> {
            notificationManager.showError(
                Failure.Feature.Invent.InventSubject.SubjectNotFound
            )
        }

        else -> {}
    }
}

/* Dialogs */

/**
 * Отображение нижней панели выбора фильтра отображаемых товаров.
 */
internal suspend fun showSelectFilterBottomSheet(
    appBottomSheetState: AppBottomSheetState,
    screenState: ChooseSubjectScreenState,
    navigator: Navigator,
    resourcesProvider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    onCommit: (SubjectsFilter) -> Unit,
) {
    // A new grid state for each opening, so the grid always starts scrolled to the top; the same
    // state goes to the sheet and to its content.
    val state = LazyGridState()
    appBottomSheetState.show(
        AppBottomSheetState.Content.Titled(
            state,
            resourcesProvider.getString(R.string.title_filter_settings),
            true
        ) {
            // The filter and the item count are read when the sheet opens, not kept live.
            SubjectFilterSelectFilterBottomSheetContent(
                resourcesProvider = resourcesProvider,
                lazyListState = state,
                currentFilter = screenState.filter,
                countFilterItems = screenState.filterItems.size,
                onCommit = { filter ->
                    coroutineScope.launch {
                        // The sheet is hidden before the filter is applied, both inside the same
                        // coroutine.
                        appBottomSheetState.hide()
                        onCommit(filter)
                    }
                },
                onSetupFilterClicked = {
                    coroutineScope.launch {
                        appBottomSheetState.hide()
                        // The current filter items go to the setup screen; its result comes back
                        // through the saved state key collected in ChooseSubjectScreen.
                        navigator.navigate(AppDestinations.Main.Books.Subjects.SubjectFilters.data(screenState.filterItems))
                    }
                }
            )
        }
    )
}

/**
 * Содержимое нижней панели, отображающей выбор [SubjectsFilter].
 *
 * @param resourcesProvider Поставщик ресурсов.
 * @param lazyListState Состояние списка.
 * @param currentFilter Текущий фильтр товаров.
 * @param countFilterItems Количество элементов отбора.
 * @param onCommit Обработчик применения фильтра.
 * @param onSetupFilterClicked Обработчик открытия настройки отбора фильтров товаров.
 */
@Composable
private fun SubjectFilterSelectFilterBottomSheetContent(
    resourcesProvider: ResourcesProvider,
    lazyListState: LazyGridState,
    currentFilter: SubjectsFilter,
    countFilterItems: Int,
    onCommit: (SubjectsFilter) -> Unit,
    onSetupFilterClicked: () -> Unit,
) {
    // remember has no key, so the choice starts at the filter passed when the sheet opened and is
    // kept only locally; nothing reaches the caller until Accept is pressed.
    val selectedItem = remember { mutableStateOf(currentFilter) }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Two fixed columns: with five filter values, for example, the grid has three rows, the
        // last holding one item.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            state = lazyListState
        ) {
            // One radio button per SubjectsFilter value, in declaration order; a tap only changes
            // the local choice.
            items(SubjectsFilter.entries.toTypedArray()) { itemFilter ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(
                        selected = selectedItem.value == itemFilter,
                        onClick = { selectedItem.value = itemFilter }
                    )
                    // Each label comes from the filter's stringValue with the given resources
                    // provider.
                    Text(text = itemFilter.stringValue(resourcesProvider))
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        //Настройка фильтров
        val buttonStyle = AppTheme.style.button.outlined()
        // The badge shows how many filter items are set; a tap calls onSetupFilterClicked, which
        // hides the sheet and navigates.
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = resourcesProvider.getString(R.string.title_filter_settings_setup),
            onClick = { onSetupFilterClicked() },
            icon = {
                ContentWithBadge(
                    Modifier,
                    { Text(text = countFilterItems.toString()) }
                ) {
                    Icon(
                        imageVector = Icons.Default.Settings,
                        contentDescription = null,
                        tint = buttonStyle.contentColor
                    )
                }
            },
            style = buttonStyle
        )

        // Separates the setup button from Accept, which passes the local choice to onCommit.
        Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))

        // Кнопка применения
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = resourcesProvider.getString(R.string.action_accept),
            style = AppTheme.style.button.positiveFilled(),
            onClick = { onCommit(selectedItem.value) }
        )
    }
}

/* TopBar Content */

/**
 * Содержимое тулбара.
 *
 * @param screenState Состояние.
 * @param onFilterClicked Обработчик клика на кнопку установки фильтра.
 */
@Composable
private fun ToolBarAdditionalContent(screenState: ChooseSubjectScreenState, onFilterClicked: () -> Unit) {
    // The small outlined style also gives the icon tint, so the icon matches the button text.
    val buttonStyle = AppTheme.style.button.outlined(ButtonSize.SMALL)
    val resourcesProvider = LocalResources.current
    // The button text is the current filter and the badge is the number of filter items, both read
    // from the screen state.
    AppButton(
        modifier = Modifier.padding(horizontal = AppTheme.paddings.content.start),
        text = screenState.filter.stringValue(resourcesProvider),
        contentWithMinSize = true,
        onClick = onFilterClicked,
        icon = {
            ContentWithBadge(
                Modifier,
                { Text(text = screenState.filterItems.size.toString()) }
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    tint = buttonStyle.contentColor
                )
            }
        },
        style = buttonStyle
    )
}


/* Result */

/**
 * Обработка результата, переданного при возврате из настройки отбора фильтров.
 *
 * @param savedState Текущее состояние.
 * @param subjectFiltersListUpdatedResult Результат переданный при возвращении к экрану.
 * @param viewModel Вью модель.
 */
internal fun handleChooseSubjectsListResultState(
    savedState: SavedStateHandle?,
    subjectFiltersListUpdatedResult: NavigatorResult.SubjectFiltersListUpdated,
    viewModel: ChooseSubjectViewModel
) {
    // The key is removed before the view model is updated; with a null savedState, only the update
    // is done.
    savedState?.remove<NavigatorResult.SubjectFiltersListUpdated>(
        "subject_filters_list_updated"
    )
    // Only the new list of filter items is passed on; the selected filter is not changed here.
    viewModel.updateFilterItems(subjectFiltersListUpdatedResult.filterItems)
}


/* Preview */

@Composable
private fun ChooseSubjectScreenPreview() {
    // Ten subjects named "Товар #1" to "Товар #10", sharing the same organization, owner, place
    // and employee values.
    val subjects = (1..10).toList().map { index ->
        Subject(
            id = "ID_art_$index",
            name = "Товар #$index",
            comment = "Комментарий по товару",
            organizationId = "organization_id_001",
            ownerId = "owner ID", // Владелец
            placeId = "place ID", // Место хранения
            employeeId = "employee ID",
            isAllowQty = true
        )
    }

    AppThemePreview {
        // savedState stays null, so the preview skips collecting the filter setup result.
        ChooseSubjectScreen(
            docId = null,
            viewModel = ChooseSubjectPreviewViewModel(subjects)
        )
    }
}

@Composable
private fun ChooseSubjectScreenEmptyPreview() {
    // With no subjects, itemCount is zero, so ChooseSubjectContent can show only the placeholder
    // or an empty area while loading.
    AppThemePreview {
        ChooseSubjectScreen(
            docId = null,
            viewModel = ChooseSubjectPreviewViewModel(emptyList())
        )
    }
}

@Composable
private fun SubjectItemPreview() {
    AppThemePreview {
        // The nullable ids are null and isAllowQty is false; SubjectItem reads only the name.
        SubjectItem(
            Modifier.fillMaxWidth(),
            Subject(
                id = "ID_art_1",
                name = "Товар #1",
                comment = "Комментарий по товару",
                organizationId = "organization_id_001",
                ownerId = null,
                placeId = null,
                employeeId = null,
                isAllowQty = false
            )
        ) {}
    }
}
