/*
 * Builds the article catalogue screen: a paged list of articles with pull-to-refresh, plus a
 * toolbar with search, an optional screen menu and a filter button. ArticleBookScreen gathers the
 * view model, composition locals and handler factories, then starts effects in this order: toolbar
 * setup, scanner flags, collectors for view-model and activity-bus events, and finally the Init
 * action. Clicks on list items, the menu and the filter button all go to one
 * ArticleBookActionHandler. Nested composables reach that handler through a private composition
 * local. Previews run the screen against a preview view model with ten sample articles or with
 * none.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.ButtonIcon
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.ui.element.refresh.AppPullRefresh
import com.galnodex.component.utils.ChangedEffect
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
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
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.rememberArticleBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.rememberArticleBookScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.rememberArticleBookScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.rememberArticleBookViewModelEventHandler

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

/**
 * Static local, so reading it never subscribes to changes. Any change of the provided value
 * recomposes the whole subtree under ActionHandlerScreen.
 */
private val LocalArticleBookActionHandler: ProvidableCompositionLocal<ArticleBookActionHandler> =
    staticCompositionLocalOf {
        // Reading the local outside the provider in ArticleBookScreen fails at once with this
        // message instead of returning a default handler.
        error("ArticleBookActionHandler not provided")
    }

@Composable
fun ArticleBookScreen(
    model: ArticleBookViewModel = koinViewModel()
) {
    // region UI состояние экрана
    val state = rememberArticleBookScreenState()
    // endregion

    // region Зависимости
    val notificationBus = LocalNotificationBus.current
    val navController = LocalNavigator.current
    val screenState = LocalScreenState.current
    val toolbarState = LocalToolbarState.current
    val appSheet = LocalBottomSheetState.current
    val rp = LocalResources.current
    val eventBus = LocalActivityEventBus.current
    // This scope belongs to the composition, so bottom sheet coroutines launched from the action
    // handler are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // One list state is passed both to setupToolbar as its scroll state and to the LazyColumn, so
    // the toolbar sees the same scroll position as the article list.
    val listState = rememberLazyListState()
    // endregion

    // region Вспомогательные обработчики
    val screenBottomSheetHandler = rememberArticleBookScreenBottomSheetHandler(
        screenState = state,
        rp = rp,
        appSheet = appSheet,
        coroutineScope = coroutineScope
    )
    // endregion

    // region Action handler
    val actionHandler = rememberArticleBookActionHandler(
        model = model,
        navController = navController,
        onBottomSheetEvent = { handler, bottomSheetEvent ->
            coroutineScope.launch {
                // The bottom sheet action is built from the sheet handler, the event and the
                // calling handler, then invoked at once by the trailing call inside the launched
                // coroutine.
                ArticleBookBottomSheetAction(
                    screenBottomSheetHandler,
                    bottomSheetEvent,
                    handler
                )()
            }
        }
    )
    // endregion

    // region System event handlers
    val viewModelEventHandler = rememberArticleBookViewModelEventHandler(screenState = state)
    // Shows notifications through the notification bus, using strings from the resources provider.
    val screenNotificationEventHandler = rememberArticleBookScreenNotificationHandler(
        notificationBus = notificationBus,
        rp = rp
    )
    // endregion

    // region Эффекты инициализации
    /** Инициализация тулбара. */
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the toolbar is set up once each time the screen enters composition,
        // not on every recomposition.
        setupToolbar(
            toolbarState = toolbarState,
            resourcesProvider = rp,
            scrollState = listState,
            screenState = state,
            menuItems = model.menuItems,
            actionHandler = actionHandler
        )
    }
    /** Установка текста поиска. */
    toolbarState.search?.apply {
        // Runs only when the toolbar has a search component. The current search value is forwarded
        // to model.onSearchText.
        ChangedEffect(searchValue.value) { model.onSearchText(it) }
    }
    /** Инициализация экрана */
    LaunchedEffect(Unit) {
        // Turns on scanning and the floating scan button in the shared screen state while this
        // screen is shown.
        screenState.apply {
            canScan = true
            hasSoftFloatingScanButton = true
        }
    }
    /** Обработчик событий ViewModel. */
    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect lives. Each view-model event goes to a
        // collector that dispatches it to the view-model, action or notification handler.
        model.eventFlow.collect(
            ArticleBookEventCollector(
                viewModelEventHandler,
                actionHandler,
                screenNotificationEventHandler
            )
        )
    }
    /** Обработчик событий системной шины. */
    LaunchedEffect(Unit) {
        // Events from the activity-wide bus are passed to the view model through their own
        // collector.
        eventBus.eventFlow.collect(ArticleBookActivityEventCollector(model))
    }
    /** Инициализация начального состояния */
    LaunchedEffect(Unit) {
        // The Init action is launched after the collector effects, so their coroutines have
        // already been started.
        actionHandler.handle(ArticleBookScreenAction.Init)
    }
    // endregion

    ActionHandlerScreen(
        LocalArticleBookActionHandler provides actionHandler
    ) {
        // Receives the same list state that was given to the toolbar.
        ArticleBookContent(listState, model)
    }
}

@Composable
private fun ArticleBookContent(state: LazyListState, model: ArticleBookViewModel) {
    // remember keeps one flow instance across recompositions. If the property built a new flow on
    // each read, the paging data would reload on every recomposition.
    val pagerFlow = remember { model.articlesPagerFlow }
    val pagingItems = pagerFlow.collectAsLazyPagingItems()
    // Keyed on the refresh load state, so the derived flag is rebuilt only when that state
    // changes.
    val isRefreshing = remember(pagingItems.loadState.refresh) {
        derivedStateOf { pagingItems.loadState.isRefreshLoading }
    }

    // The pull indicator follows only refresh loading. A pull calls tryRefresh on the paging
    // items.
    AppPullRefresh(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values()),
        isRefreshing = isRefreshing.value,
        onRefresh = { pagingItems.tryRefresh() },
        content = {
            if (pagingItems.itemCount > 0) {
                ArticlesContent(state, pagingItems)
            } else {
                // With zero items, nothing is drawn while loading. For example, on the first load
                // itemCount is 0 and isLoading is true, so the refresh indicator shows and the
                // placeholder does not. Once loading ends with 0 items, the placeholder appears.
                if (!pagingItems.loadState.isLoading) {
                    DataNotFoundPlaceholder(
                        modifier = Modifier.fillMaxSize(),
                        text = LocalResources.current.getString(R.string.state_data_not_found)
                    )
                }
            }
        }
    )

}

@Composable
private fun ArticlesContent(state: LazyListState, pagerItems: LazyPagingItems<Article>) {
    // The handler comes from the local provided in ArticleBookScreen.
    val actionHandler = LocalArticleBookActionHandler.current
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = state
    ) {
        // Reading pagerItems[index] is what lets paging fetch near the visible range. Null slots
        // that are not loaded yet render nothing.
        items(pagerItems.itemCount) { index ->
            val item = pagerItems[index]
            item?.apply {
                ArticleItem(
                    modifier = Modifier,
                    article = item,
                    onSelectItem = {
                        actionHandler.handle(ArticleBookScreenAction.OpenArticleCard(item.id))
                    }
                )
            }
        }
        // A centered spinner is appended as the last list item while a prefetch load is running.
        if (pagerItems.loadState.isPrefetchLoading) {
            item {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Internal so it can be reused outside this file. The click callback belongs to the caller; this
 * screen sends OpenArticleCard with the article id.
 */
@Composable
internal fun ArticleItem(
    modifier: Modifier,
    article: Article,
    onSelectItem: () -> Unit
) {
    CardListItem(
        modifier = modifier,
        onClick = onSelectItem
    ) {
        AppCardBox {
            // The title content is created for the article and its invoke is called inside the
            // card box.
            with(ArticleItemTitle(article)) { invoke() }
        }
    }
}

//<editor-fold desc="Helpers">
private fun setupToolbar(
    toolbarState: AppToolbarState,
    resourcesProvider: ResourcesProvider,
    scrollState: ScrollableState,
    screenState: ArticleBookScreenState,
    menuItems: List<ArticleBookAdditionalMenuItem>,
    actionHandler: ArticleBookActionHandler
) {
    // Sets the title, makes the toolbar visible and links it to the list scroll state before
    // setting up search, menu and extra content.
    toolbarState.apply {
        title = resourcesProvider.getString(R.string.title_article_book_screen)
        visible = true
        this.scrollState = scrollState
        setupSearch(true)
        // The menu flag is true only when the view model has menu items. Its action asks the
        // handler to show those same items.
        setupMenu(
            AppToolbarState.MenuData(menuItems.isNotEmpty()) {
                actionHandler.handle(ArticleBookScreenAction.ShowScreenMenu(menuItems))
            }
        )
        // The extra toolbar row holds the filter button, which reads the current filter from the
        // screen state.
        withAdditional {
            ToolBarAdditionalContent(screenState, actionHandler)
        }
    }
}

@Composable
private fun ToolBarAdditionalContent(
    state: ArticleBookScreenState, actionHandler: ArticleBookActionHandler
) {
    // The outlined small style provides the colours and size for the button icon as well.
    val buttonStyle = AppTheme.style.button.outlined(ButtonSize.SMALL)
    val rp = LocalResources.current
    // The label is the current filter as text. A click asks the handler to open the filter
    // selection.
    AppButton(
        modifier = Modifier.padding(horizontal = AppTheme.paddings.content.start),
        text = state.filter.stringValue(rp),
        enabled = true,
        icon = {
            ButtonIcon(
                resId = R.drawable.icon_filter,
                tint = buttonStyle.textColor,
                backgroundColor = buttonStyle.iconBackground,
                size = buttonStyle.size
            )
        },
        style = buttonStyle,
        onClick = {
            actionHandler.handle(ArticleBookScreenAction.ShowSelectFilter)
        }
    )
}
//</editor-fold>

//<editor-fold desc="Previews">
@Preview
@Composable
private fun ArticleBookScreenPreview() {
    // Builds ten articles with ids ID_art_1 to ID_art_10, none of which allows quantity.
    val listData = (1..10).toList().map {
        Article(
            id = "ID_art_${it}",
            name = "Товар #$it",
            comment = "Комментарий по товару",
            isAllowQty = false
        )
    }
    AppThemePreview {
        ArticleBookScreen(
            model = ArticleBookScreenPreviewViewModel(listData)
        )
    }
}

@Preview
@Composable
private fun ArticleBookScreenEmptyPreview() {
    // With an empty list the screen should take the placeholder path once loading ends.
    AppThemePreview {
        ArticleBookScreen(
            model = ArticleBookScreenPreviewViewModel(emptyList())
        )
    }
}

@Preview
@Composable
private fun ArticleItemPreview() {
    AppThemePreview {
        // Previews one card with a click action that does nothing.
        ArticleItem(
            modifier = Modifier,
            article = Article(
                id = "ID_art_1",
                name = "Товар #1",
                comment = "Комментарий по товару",
                isAllowQty = false
            )
        ) {}
    }
}
//</editor-fold>
