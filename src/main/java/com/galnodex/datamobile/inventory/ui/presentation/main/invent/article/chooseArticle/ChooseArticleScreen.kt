/*
 * Builds the article-choosing screen in Compose by tying a view model to a set of handlers and
 * rendering its paged articles as tappable cards. Taps on cards pass through a repeat-click
 * suppressor and reach the action handler as SelectArticle. View model events go to the event
 * handler together with the action and notification handlers, and barcode scans from the activity
 * bus become BarcodeScanned actions. The toolbar is set up once with a title, search and a filter
 * button that sends ShowSelectFilter with the filter held in the screen state. The previews feed
 * fixed paging data through an anonymous view model subclass.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import kotlinx.coroutines.flow.Flow
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.ui.element.refresh.AppPullRefresh
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.utils.ChangedEffect
import com.galnodex.component.utils.rememberSingleEventHandler
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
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
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.ChooseArticleActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.rememberChooseArticleActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.rememberChooseArticleScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.rememberChooseArticleScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.rememberChooseArticleViewModelEventHandler
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Each LaunchedEffect(Unit) below starts once when the screen enters composition and is cancelled
 * when it leaves, so the collectors run exactly as long as the screen is shown.
 */
@Composable
fun ChooseArticleScreen(
    viewModel: ChooseArticleViewModel = koinViewModel()
) {
    // === Провайдеры ===
    val state = rememberChooseArticleScreenState()
    val bus = LocalNotificationBus.current
    val navigator = LocalNavigator.current
    val screenState = LocalScreenState.current
    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val resourcesProvider = LocalResources.current
    val activityEventBus = LocalActivityEventBus.current
    // This scope belongs to this composable, so bottom sheet handling launched from the action
    // handler callback is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // === Лист ===
    val listState = rememberLazyListState()

    // Подавитель повторных кликов
    val singleEventHandler = rememberSingleEventHandler(500L)

    // === Обработчики событий ===
    val bottomSheetEventHandler = rememberChooseArticleScreenBottomSheetHandler(
        resourcesProvider = resourcesProvider,
        bottomSheetState = bottomSheetState,
        coroutineScope = scope
    )

    // Обработчик действий (UI интеракций)
    val actionHandler = rememberChooseArticleActionHandler(
        model = viewModel,
        navigator = navigator,
        onBottomSheetEvent = { handler, event -> scope.launch { bottomSheetEventHandler.handle(event, handler) } }
    )

    // Обработчик событий из ViewModel
    val eventHandler = rememberChooseArticleViewModelEventHandler(state)

    // Обработчик уведомлений
    val notificationHandler = rememberChooseArticleScreenNotificationHandler(
        bus = bus,
        resourcesProvider = resourcesProvider
    )

    // === Тулбар ===
    LaunchedEffect(Unit) {
        // Runs only once, so the filter button closure gets its filter from the screenState object
        // when clicked instead of keeping a copy made at setup.
        setupToolbar(toolbarState, resourcesProvider, listState, state, actionHandler)
    }

    // Значение поиска
    toolbarState.search?.searchValue?.apply {
        // Передаем текущее значение поиска
        LaunchedEffect(Unit) { value = viewModel.searchText.orEmpty() }
        // Следим за изменениями
        ChangedEffect(value) { actionHandler.handle(ChooseArticleScreenAction.SearchTextChanged(it)) }
    }

    // === appScreenState ===
    LaunchedEffect(Unit) {
        // These flags go on the shared screen state once per entry, and nothing in this file
        // clears them.
        screenState.apply {
            // Этот экран может сканировать штрихкоды
            canScan = true
            // Показывать кнопку запуска сканирования в пол экрана (поверх всего)
            hasSoftFloatingScanButton = true
        }
    }

    // === Подписка на основную шину событий ===
    LaunchedEffect(Unit) {
        // collect suspends for the screen's whole lifetime and handles events one after another,
        // so a slow handle call delays the next event.
        viewModel.eventFlow.collect { event ->
            eventHandler.handle(event, actionHandler, notificationHandler)
        }
    }

    // === Подписка на шину событий активити ===
    LaunchedEffect(Unit) {
        // Every activity event reaches this collector, but only BarcodeScanned is passed on and
        // all other kinds are ignored.
        activityEventBus.eventFlow.collect { event ->
            if (event is ActivityEvent.BarcodeScanned) {
                // The scanned barcode arguments are wrapped unchanged in a screen action, so the
                // scan path is the same as any other UI action.
                actionHandler.handle(ChooseArticleScreenAction.BarcodeScanned(event.barcodeArgs))
            }
        }
    }

    // === Начало работы ===
    LaunchedEffect(Unit) { actionHandler.handle(ChooseArticleScreenAction.Init) }

    // Puts the action handler into LocalChooseArticleActionHandler for everything inside. Reading
    // that local outside this block falls back to its default and throws.
    ActionHandlerScreen(
        LocalChooseArticleActionHandler provides actionHandler
    ) {
        // The content gets only the list state, the view model and one selection callback, and all
        // other actions go through the handler provided above.
        ChooseArticleContent(
            lazyListState = listState,
            viewModel = viewModel,
            onSelectItem = { article ->
                singleEventHandler.processEvent {
                    // The handler is called only inside processEvent, so the 500 ms window given
                    // to rememberSingleEventHandler decides whether a quick second tap on a card
                    // also sends SelectArticle.
                    actionHandler.handle(ChooseArticleScreenAction.SelectArticle(article))
                }
            }
        )
    }
}

/** Основное содержимое экрана */
@Composable
private fun ChooseArticleContent(
    lazyListState: LazyListState,
    viewModel: ChooseArticleViewModel,
    onSelectItem: (Article) -> Unit
) {
    // ---------------------------------------------------------------------------------------------
    // Элементы страничной загрузки
    // ---------------------------------------------------------------------------------------------
    val lazyPagingItems = remember { viewModel.articlesPagerFlow }.collectAsLazyPagingItems()

    // Признак загрузки данных
    val isRefreshing by
    remember(lazyPagingItems.loadState.refresh) {
        // Keyed on the refresh load state, so the derived value is rebuilt whenever that state
        // object changes.
        derivedStateOf {
            // True while a refresh load is running. It drives the pull-to-refresh indicator, not
            // the placeholder choice below.
            lazyPagingItems.loadState.isRefreshLoading
        }
    }

    // A pull gesture calls tryRefresh on the paging items and does not go through the view model.
    AppPullRefresh(
        Modifier.fillMaxSize().padding(AppTheme.paddings.content.values()),
        isRefreshing = isRefreshing,
        onRefresh = { lazyPagingItems.tryRefresh() },
        content = {
            // Кейсы когда показываем лист артикулов
            when {
                // Есть хоть что-то из элементов
                lazyPagingItems.itemCount > 0 -> {
                    // Draws one card for each index up to itemCount. An index whose item is still
                    // null draws nothing, so 10 items with index 7 not yet loaded show 9 cards.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = lazyListState,
                        content = {
                            items(count = lazyPagingItems.itemCount) { index ->
                                lazyPagingItems[index]?.let { article ->
                                    ArticleItem(
                                        modifier = Modifier,
                                        item = article,
                                        onSelectItem = { onSelectItem(article) }
                                    )
                                }
                            }
                        }
                    )
                }

                // Reached only when itemCount is 0. While a load is running nothing is drawn
                // except the refresh indicator, and once loading ends with no items the not-found
                // placeholder appears.
                !lazyPagingItems.loadState.isLoading -> DataNotFoundPlaceholder(
                    modifier = Modifier.fillMaxSize(),
                    text = LocalResources.current.getString(R.string.state_data_not_found),
                )
            }
        }
    )
}

/** Карточка артикула */
@Composable
internal fun ArticleItem(
    modifier: Modifier,
    item: Article,
    onSelectItem: () -> Unit
) {
    // The click goes straight to onSelectItem, and the caller decides about repeat taps.
    CardListItem(
        modifier = modifier,
        onClick = onSelectItem,
    ) {
        AppCardBox {
            // A null name falls back to the id, so Article(id = "A1", name = null) shows "A1".
            Text(text = item.name ?: item.id)
        }
    }
}

// region Приватные методы ---------------------------------------------------------------------------
/**
 * Настройка тулбара
 */
private fun setupToolbar(
    toolbarState: AppToolbarState,
    resourcesProvider: ResourcesProvider,
    scrollState: ScrollableState,
    screenState: ChooseArticleScreenState,
    actionHandler: ChooseArticleActionHandler
) {
    // Changes the toolbar state that the whole screen shares, and takes effect because the caller
    // runs it from a LaunchedEffect once per entry.
    toolbarState.apply {
        title = resourcesProvider.getString(R.string.title_article_book_screen)
        visible = true
        // The list's LazyListState is passed in as a ScrollableState, so the toolbar follows the
        // same list that shows the articles.
        this.scrollState = scrollState
        setupSearch(visible = true)
        // The lambda captures screenState and actionHandler rather than their current values, so
        // the button label and the filter sent on click are read from screenState whenever they
        // are used.
        withAdditional {
            ToolBarAdditionalContent(
                screenState = screenState,
                onFilterClicked = {
                    actionHandler.handle(ChooseArticleScreenAction.ShowSelectFilter(screenState.filter))
                }
            )
        }
    }
}

/**
 * Дополнительная часть тулбара
 */
@Composable
private fun ToolBarAdditionalContent(
    screenState: ChooseArticleScreenState,
    onFilterClicked: () -> Unit,
) {
    // Стиль кнопки фильтров
    val buttonStyle = AppTheme.style.button.outlined(ButtonSize.SMALL)

    // The label comes from the current filter's stringValue with the current resources. The icon
    // tint, background and size come from the same outlined small style, so icon and text match.
    AppButton(
        modifier = Modifier.padding(horizontal = AppTheme.paddings.content.start),
        text = screenState.filter.stringValue(LocalResources.current),
        enabled = true,
        icon = {
            ButtonIcon(
                resId = R.drawable.icon_filter,
                tint = buttonStyle.textColor,
                backgroundColor = buttonStyle.iconBackground,
                size = buttonStyle.size,
            )
        },
        style = buttonStyle,
        onClick = onFilterClicked,
    )
}

// region Preview -------------------------------------------------------------------------------
@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun ChooseArticleScreenPreview() {
    // Генерация тестовых данных
    val items = (1..10).toList().map { index ->
        Article(
            id = "ID_art_$index",
            name = "Товар #$index",
            comment = "Комментарий по товару",
            isAllowQty = true
        )
    }

    // Renders the full screen, including its toolbar, scan and bus effects, using the preview view
    // model below.
    AppThemePreview {
        // flowOf sends one static PagingData of ten articles, so the list branch draws ten cards
        // with names "Товар #1" to "Товар #10".
        ChooseArticleScreen(viewModel = previewViewModel(flowOf(PagingData.from(items))))
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun ChooseArticleScreenEmptyPreview() {
    // Same screen setup as the preview above, but with no data.
    AppThemePreview {
        // An empty static page leaves itemCount at 0 with nothing loading, so this preview shows
        // the not-found placeholder branch.
        ChooseArticleScreen(viewModel = previewViewModel(flowOf(PagingData.from(emptyList<Article>()))))
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun ArticleItemPreview() {
    // Shows a single card on its own, without the screen's providers or view model.
    AppThemePreview {
        ArticleItem(
            modifier = Modifier,
            item = Article(
                id = "ID_art_1",
                name = "Товар #1",
                comment = "Комментарий по товару",
                isAllowQty = true
            ),
            onSelectItem = {}
        )
    }
}
/** Preview view model over [pages]; every action does nothing. */
private fun previewViewModel(pages: Flow<PagingData<Article>>) = object : ChooseArticleViewModel() {
    // The pages are given back as they are, and remember in the content keeps this flow for as
    // long as it stays composed.
    override val articlesPagerFlow: Flow<PagingData<Article>> = pages
    // A null search text becomes "" through orEmpty when the screen fills in the toolbar search
    // value.
    override val searchText: String? = null
    // The Init action sent on start reaches this override and does nothing, so the preview keeps
    // only the pages passed in.
    override fun initialize() {}
    override fun setFilter(filter: ArticlesFilter) {}
    override fun onSearchText(searchText: String?) {}
    override fun onBarcodeScanned(barcodeData: BarcodeData) {}
    override fun chooseBarcode(article: Article, barcode: ArticleBarcode) {}
    override fun chooseArticle(article: Article) {}
}
// endregion Preview
// endregion

// region Локальные композиции -----------------------------------------------------------------------
private val LocalChooseArticleActionHandler: ProvidableCompositionLocal<ChooseArticleActionHandler> =
    staticCompositionLocalOf { error("ChooseArticleActionHandler не предоставлен") }
// endregion Локальные композиции
