/*
 * Builds the settings-category screen: the entry composable reads app-wide services from
 * composition locals, creates screen state, a component and several handlers, and wires them to
 * each other. User actions go through the action handler. Its UI events are passed to
 * handleBottomSheetEvent in a coroutine. Activity and view-model events come in as flows collected
 * in launched effects, and the toolbar search text is sent back as LoadSettings actions. The
 * content composable picks a loading, not-found or list view from contentState, and the list gets
 * the action handler from a composition local supplied by ActionHandlerScreen.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.utils.ChangedEffect
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.domain.entities.BluetoothDevice
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.AppScreenState
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.base.view.ContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.rememberSettingsCategoryActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.rememberSettingsCategoryScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.rememberSettingsCategoryScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.rememberSettingsCategoryViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

// Передаётся в дерево через ActionHandlerScreen.
private val LocalSettingsCategoryActionHandler: ProvidableCompositionLocal<SettingsCategoryActionHandler> =
    staticCompositionLocalOf {
        // A reader with no ActionHandlerScreen provider above it gets whatever
        // defaultLocalSettingsCategoryActionHandler returns. Because the local is static, giving
        // it a new value recomposes the whole providing subtree rather than only the places that
        // read it.
        defaultLocalSettingsCategoryActionHandler()
    }

/**
 * Entry point of the screen. categoryId and categoryName only seed the initial state and the Init
 * action. The view model comes from Koin unless a caller passes one in, as the preview does.
 */
@Composable
fun SettingsContentScreen(
    viewModel: SettingsCategoryViewModel = koinViewModel(),
    categoryId: String,
    categoryName: String
) {
    // Системные сервисы и данные.
    val navigator: Navigator = LocalNavigator.current
    val resources: ResourcesProvider = LocalResources.current
    val notificationBus: NotificationBus = LocalNotificationBus.current
    val screenEventBus: ActivityEventBus = LocalActivityEventBus.current
    val toolbarState: AppToolbarState = LocalToolbarState.current
    val sheetState: ContentBottomSheetState = LocalBottomSheetState.current
    val appScreenState: AppScreenState = LocalScreenState.current
    val activity: AppActivity = LocalActivity.current
    // Корутины и состояние прокрутки списка.
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Компонент текущего экрана.
    val component = rememberSettingsCategoryScreenComponent()
    // Состояние текущего экрана.
    val state = rememberSettingsCategoryScreenState(
        initialContentState = SettingsCategoryScreenState.ContentState.LOADING,
        initialCategoryId = categoryId,
        initialCategoryName = categoryName
    )
    // Обработчики событий текущего экрана.
    val bottomSheetHandler = rememberSettingsCategoryScreenBottomSheetHandler(
        state = state,
        resources = resources,
        component = component,
        sheetState = sheetState,
        scope = scope
    )

    // The onUiEvent callback receives the handler itself and starts a coroutine in the composition
    // scope, so suspending bottom-sheet work does not block the caller. Those coroutines are
    // cancelled when the screen leaves composition.
    val actionHandler = rememberSettingsCategoryActionHandler(
        model = viewModel,
        component = component,
        navigator = navigator,
        activity = activity,
        onUiEvent = { actionHandler, uiEvent ->
            scope.launch {
                handleBottomSheetEvent(bottomSheetHandler, uiEvent, actionHandler)
            }
        }
    )

    val viewModelHandler = rememberSettingsCategoryViewModelEventHandler(
        screenState = state
    )

    val notificationHandler = rememberSettingsCategoryScreenNotificationHandler(
        notificationBus = notificationBus,
        resources = resources
    )

    // Turns off hardware scanning and the floating scan button while this screen is shown. Like
    // the other Unit-keyed effects, it runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
        appScreenState.canScan = false
        appScreenState.hasSoftFloatingScanButton = false
    }

    // Установка настроек для панели текущего экрана.
    LaunchedEffect(Unit) {
        val initialValue = state.categoryName
        // A name that is null, empty or "MAIN" shows the localized settings title. A name such as
        // "Network" is used as the title as it is.
        toolbarState.title = if (initialValue.isNullOrEmpty() || initialValue == "MAIN")
            resources.getString(R.string.title_settings) else initialValue
        toolbarState.visible = true
        toolbarState.scrollState = listState

        // Search is offered only for the root category "MAIN". There it opens already expanded and
        // restores the saved search text. In any other category it is hidden and its value is
        // null.
        val showSearch = state.categoryId == "MAIN"
        toolbarState.setupSearch(
            visible = showSearch,
            isSearchExpanded = showSearch,
            searchValue = if (showSearch) state.searchValue.value else null
        )
    }

    // When the toolbar's search value changes, the new text is saved in screen state and a reload
    // is requested with it, so the list follows what the user types.
    ChangedEffect(toolbarState.search?.searchValue?.value) {
        state.searchValue.value = it
        actionHandler.handle(SettingsCategoryScreenAction.LoadSettings(searchValue = it))
    }
    // Подписка на события активити.
    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect lives, so activity events are handled only
        // while this screen is in composition.
        screenEventBus.eventFlow.collect(
            collector = SettingsContentScreenActivityEventCollector(
                actionHandler = actionHandler,
                screenState = state,
                toolbarState = toolbarState,
                resourcesProvider = resources
            )
        )
    }

    // Подписка на события model.
    LaunchedEffect(Unit) {
        // View-model events go to one collector that routes them to the state, action and
        // notification handlers. Collection stops when the screen leaves composition.
        viewModel.eventFlow.collect(
            collector = SettingsContentScreenViewModelEventCollector(
                viewModelEventHandler = viewModelHandler,
                actionHandler = actionHandler,
                notificationEventHandler = notificationHandler
            )
        )
    }

    // Both actions are sent in order from one coroutine, so Init with the category reaches the
    // handler before the first load. That load uses whatever search value the state holds at that
    // moment.
    LaunchedEffect(Unit) {
        actionHandler.handle(SettingsCategoryScreenAction.Init(categoryId, categoryName))
        actionHandler.handle(SettingsCategoryScreenAction.LoadSettings(state.searchValue.value))
    }

    // Supplies the action handler to the subtree through the local, so SettingsListContent and its
    // items can send actions without it being passed as a parameter.
    ActionHandlerScreen(
        value = LocalSettingsCategoryActionHandler provides actionHandler
    ) {
        SettingsContentScreenContent(
            state = state,
            listState = listState,
        )
    }
}

/**
 * Draws the whole screen inside AppThemePreview with a stub view model, so the Koin lookup is not
 * needed here.
 */
@Composable
private fun SettingsContentScreenPreview() {
    AppThemePreview {
        SettingsContentScreen(
            viewModel = getPreviewViewModel(),
            categoryId = "1",
            categoryName = "Settings Category",
        )
    }
}

@Composable
private fun SettingsContentScreenContent(
    state: SettingsCategoryScreenState,
    listState: LazyListState,
) {
    // Any content state other than LOADING or USUAL draws nothing.
    when (state.contentState) {
        SettingsCategoryScreenState.ContentState.LOADING -> {
            LoadingContent()
        }

        SettingsCategoryScreenState.ContentState.USUAL -> {
            // The not-found placeholder appears only when the list is empty and a search is
            // active. An empty list with no search text still goes to the list branch and shows no
            // rows.
            if (state.settings.isEmpty() && !state.searchValue.value.isNullOrEmpty()) {
                SettingsNotFoundContent()
            } else {
                SettingsListContent(
                    state = state,
                    listState = listState,
                )
            }
        }

        else -> Unit
    }
}

@Composable
private fun LoadingContent() {
    // The loading indicator sits at the top centre of a full-size box, inset by the theme's
    // indicator padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.indicator.values()),
        contentAlignment = Alignment.TopCenter,
    ) {
        LoadDataIndicator()
    }
}

@Composable
private fun SettingsNotFoundContent() {
    DataNotFoundPlaceholder(
        modifier = Modifier.fillMaxSize(),
        text = LocalResources.current.getString(R.string.state_data_not_found)
    )
}

@Composable
private fun SettingsListContent(
    state: SettingsCategoryScreenState,
    listState: LazyListState,
) {
    // This needs a provider above it. Without one it falls back to the local's default handler.
    val actionHandler: SettingsCategoryActionHandler = LocalSettingsCategoryActionHandler.current

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = AppTheme.paddings.content.values(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.listSpacer),
    ) {
        // Adds one entry per element of state.settings and passes the handler down so the rows can
        // report clicks and edits.
        settingsListItems(
            items = state.settings,
            actionHandler = actionHandler,
        )
    }
}

/**
 * Stub view model in which every method is a no-op and the mutable fields start as null. Only
 * items holds data, for the preview to show.
 */
private fun getPreviewViewModel() = object : SettingsCategoryViewModel() {
    override var categoryId: String? = null
    override var categoryName: String? = null
    override var filter: String? = null

    override fun reloadSettings() = Unit
    override fun save(item: SettingsItem.Detail.IntItem, value: Int?) = Unit
    override fun save(item: SettingsItem.Detail.BooleanItem, value: Boolean) = Unit
    override fun save(item: SettingsItem.Detail.StringItem, value: String?) = Unit
    override fun save(item: SettingsItem.Detail.FloatItem, value: Float?) = Unit
    override fun <T> saveFromList(item: SettingsItem.Detail.ListItem<T>, value: T, selectedPosition: Int?) = Unit
    override fun <T> saveFromMultiList(item: SettingsItem.Detail.MultiSelectListItem<T>, values: List<T>?, selectedIndexes: List<Int>?) = Unit
    override fun loadSettings(searchValue: String?) = Unit
    override fun loadSounds() = Unit
    override fun loadPrintTemplates() = Unit
    override fun loadRfidBluetoothDevices() = Unit
    override fun loadPrintBluetoothDevices() = Unit
    override fun saveRfidDevice(device: BluetoothDevice) = Unit
    override fun savePrintDevice(device: BluetoothDevice) = Unit
    override fun init(categoryId: String?, categoryName: String?) = Unit

    // Makes three category items, with indices 1, 2 and 3.
    override var items: List<SettingsItem> = (1..3).map { getCategoryItemPreview(it) }
}

/**
 * index picks the click mode by position in ClickMode.entries. For example, index 1 takes the
 * second mode. An index past the last entry falls back to BASIC.
 */
private fun getCategoryItemPreview(index: Int): SettingsItem.CategoryItem {
    return SettingsItem.CategoryItem(
        id = "id $index",
        title = "title  $index",
        subtitle = "subtitle $index",
        clickMode = SettingsItem.ClickMode.entries.getOrNull(index) ?: SettingsItem.ClickMode.BASIC,
        isEnabled = true,
    )
}
