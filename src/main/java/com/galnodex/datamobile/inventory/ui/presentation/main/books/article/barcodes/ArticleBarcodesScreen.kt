/*
 * Shows the barcodes of one article as a Compose screen and routes user and system events through
 * handlers. The entry composable gets a view model from Koin, keyed by the article id, and a
 * screen state. It builds the action, bottom sheet, view model event and notification handlers
 * from composition locals. One-time effects enable scanning, configure the toolbar, start
 * collecting view model and activity events, and request the first load. The content switches on
 * the screen state and renders either a loading indicator or a list of swipeable cards. Each card
 * reaches the action handler through a composition local that the entry composable provides.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.DismissDirection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeCardListItem
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeItem
import com.galnodex.component.ui.element.rewealswipe.rememberRevealSwipeState
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.toolbarActionsContent
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.ArticleBarcodesActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.rememberArticleBarcodesActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.rememberArticleBarcodesScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.rememberArticleBarcodesScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.rememberArticleBarcodesViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Both defaults depend on articleId: parametersOf hands the id to the Koin definition of the view
 * model, and the screen state is remembered for the same id, so a caller can inject either one in
 * place of the default.
 */
@Composable
fun ArticleBarcodesScreen(
    articleId: String,
    model: ArticleBarcodesViewModel = koinViewModel<ArticleBarcodesViewModel> {
        parametersOf(
            articleId
        )
    },
    state: ArticleBarcodesScreenState = rememberArticleBarcodesScreenState(articleId)
) {
    val navigator = LocalNavigator.current
    val resourceProvider = LocalResources.current
    val notificationBus = LocalNotificationBus.current

    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val screenState = LocalScreenState.current

    val activityEventBus = LocalActivityEventBus.current

    // This scope belongs to this composition and is cancelled when the screen leaves it, which
    // also stops any bottom sheet work launched from the action handler callback below.
    val coroutineScope = rememberCoroutineScope()

    // Прокрутка списка
    val scrollState = rememberLazyListState()

    // Обработчик событий нижней панели
    val bottomSheetEventHandler = rememberArticleBarcodesScreenBottomSheetHandler(
        resourceProvider,
        bottomSheetState,
        coroutineScope
    )

    // Обработчик включает функции навигации и открытия попап окон
    val actionHandler = rememberArticleBarcodesActionHandler(
        model,
        state,
        navigator
    ) { handler, event ->
        coroutineScope.launch {
            // The action handler's callback only launches this coroutine, so it returns at once
            // and does not wait for the bottom sheet handling to finish.
            handleBottomSheet(bottomSheetEventHandler, event, handler)
        }
    }

    // Обработчик событий ViewModel
    val viewModelEventHandler = rememberArticleBarcodesViewModelEventHandler(state)
    // Обработчик событий нотификации
    val notificationEventHandler = rememberArticleBarcodesScreenNotificationHandler(
        notificationBus, resourceProvider
    )

    // Настраиваем обработчик сканирования
    LaunchedEffect(Unit) {
        // A LaunchedEffect keyed on Unit runs once when the screen enters composition and is not
        // restarted by recompositions, so these flags are written to the shared screen state only
        // once per visit.
        screenState.canScan = true
        screenState.hasSoftFloatingScanButton = true
    }

    // Настраиваем отображаемый Toolbar
    LaunchedEffect(Unit) {
        // The toolbar is global state shared with other screens, so it is configured once on entry
        // rather than on every recomposition.
        setupToolbarState(
            resourceProvider,
            toolbarState,
            scrollState,
            actionHandler
        )
    }

    // Отслеживание событий ViewModel
    LaunchedEffect(Unit) {
        // Each collect suspends inside its own effect, so the view model stream and the activity
        // stream are followed side by side and neither blocks the other or the initial load.
        model.eventFlow.collect(
            ArticleBarcodesEventCollector(
                viewModelEventHandler,
                actionHandler,
                notificationEventHandler
            )
        )
    }

    // Отслеживание событий на уровне activity
    LaunchedEffect(Unit) {
        // Activity-level events go straight to the view model rather than through the screen's
        // action handler.
        activityEventBus.eventFlow.collect(
            ArticleBarcodesActivityEventCollector(model)
        )
    }

    // Первичный запуск при создании экрана
    LaunchedEffect(Unit) {
        // The initial load goes through the same action handler as user actions, and it runs once
        // per entry into composition.
        actionHandler.handle(ArticleBarcodesScreenAction.LoadData)
    }

    // Providing the handler here lets BarcodeItem read it from LocalArticleBarcodesActionHandler
    // instead of receiving it through every composable in between.
    ActionHandlerScreen(
        LocalArticleBarcodesActionHandler provides actionHandler
    ) {
        ArticleBarcodesScreenContent(
            state,
            scrollState
        )
    }
}

@Composable
private fun ArticleBarcodesScreenContent(
    state: ArticleBarcodesScreenState,
    scrollState: LazyListState
) {
    // LOADING shows a full-screen indicator and USUAL shows the list or the empty placeholder;
    // every other content state renders nothing.
    when (state.contentState) {
        ArticleBarcodesScreenState.ContentState.LOADING -> Loading(
            modifier = Modifier.fillMaxSize()
        )

        ArticleBarcodesScreenState.ContentState.USUAL -> BarcodesContent(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppTheme.paddings.content.values()),
            scrollState,
            barcodes = state.barcodes
        )

        else -> {}
    }
}

/**
 * The toolbar receives the same LazyListState as the barcode list, and its extra area gets a
 * composable lambda that renders the add button bound to this screen's handler.
 */
private fun setupToolbarState(
    resourcesProvider: ResourcesProvider,
    toolbarState: AppToolbarState,
    scrollState: LazyListState,
    handler: ArticleBarcodesActionHandler
) {
    toolbarState.title = resourcesProvider.getString(R.string.title_form_barcodes)
    toolbarState.visible = true
    toolbarState.scrollState = scrollState
    toolbarState.withAdditional {
        ActionsContent(
            handler
        )
    }
}

/**
 * The inner full-width row with End arrangement pushes the add button to the right edge of the
 * toolbar area, inset by the toolbar action paddings; a tap dispatches OpenCreationNew.
 */
@Composable
private fun ActionsContent(
    handler: ArticleBarcodesActionHandler
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.End,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.paddings.toolbarActionsContent.start,
                    top = AppTheme.paddings.toolbarActionsContent.top,
                    end = AppTheme.paddings.toolbarActionsContent.end
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.End
        ) {
            // Добавление нового штрихкода
            AppButton(
                text = LocalResources.current.getString(R.string.action_add),
                style = AppTheme.style.button.outlined(ButtonSize.SMALL),
                iconRes = R.drawable.icon_add,
                onClick = {
                    handler.handle(ArticleBarcodesScreenAction.OpenCreationNew)
                }
            )
        }
    }
}

/**
 * isCanPrint defaults to true and the only caller does not pass it, so every card here offers
 * printing. An empty list shows the placeholder with the same modifier. Otherwise the rows are
 * indexed by position with no keys, so a row's remembered swipe state follows its index rather
 * than its barcode.
 */
@Composable
private fun BarcodesContent(
    modifier: Modifier,
    state: LazyListState,
    isCanPrint: Boolean = true,
    barcodes: List<ArticleBarcode>
) {
    val resourceProvider = LocalResources.current

    if (barcodes.isEmpty()) {
        DataNotFoundPlaceholder(
            modifier = modifier,
            text = resourceProvider.getString(R.string.state_barcodes_is_empty)
        )
    } else {
        LazyColumn(
            modifier = modifier,
            state = state
        ) {
            items(count = barcodes.size) { barcodeIndex ->
                BarcodeItem(
                    barcode = barcodes[barcodeIndex],
                    isCanPrint = isCanPrint
                )
            }
        }
    }
}

/**
 * The reveal swipe state allows only the EndToStart direction, so the action buttons can be
 * revealed by swiping one way only.
 */
@Composable
internal fun BarcodeItem(
    barcode: ArticleBarcode,
    isCanPrint: Boolean,
) {
    val coroutineScope = rememberCoroutineScope()

    val actionHandler = LocalArticleBarcodesActionHandler.current
    val state = rememberRevealSwipeState(setOf(DismissDirection.EndToStart))

    val deleteBackgroundColor = AppTheme.colors.negativeBackground
    val deleteIconTint = AppTheme.colors.material.error
    val printBackgroundColor = AppTheme.colors.material.surface
    val printIconTint = AppTheme.colors.material.primary

    // The list is rebuilt only when barcode or isCanPrint changes. Print comes first when it is
    // allowed and delete is always last, so with isCanPrint false the list holds just the delete
    // item. The click lambdas capture the scope, the swipe state and the handler from the
    // composition that built the list.
    val swipeItems = remember(barcode, isCanPrint) {
        buildList {
            if (isCanPrint)
                add(
                    RevealSwipeItem(
                        icon = R.drawable.icon_settings_group_item_print,
                        backgroundColor = printBackgroundColor,
                        contentColor = printIconTint,
                        onClick = {
                            coroutineScope.launch { closeRevealSwipe(state) }
                            actionHandler.handle(ArticleBarcodesScreenAction.PrintBarcode(barcode))
                        }
                    )
                )

            // Delete only asks for confirmation through ShowConfirmDeleteBarcode. In both items
            // the swipe is closed in a launched coroutine while the action is dispatched at once,
            // without waiting for the close animation.
            add(
                RevealSwipeItem(
                    icon = R.drawable.icon_delete,
                    backgroundColor = deleteBackgroundColor,
                    contentColor = deleteIconTint,
                    onClick = {
                        coroutineScope.launch { closeRevealSwipe(state) }
                        actionHandler.handle(ArticleBarcodesScreenAction.ShowConfirmDeleteBarcode(barcode))
                    }
                )
            )
        }
    }

    RevealSwipeCardListItem(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        items = swipeItems
    ) {
        BarcodeItemView(
            modifier = Modifier.fillMaxWidth(),
            barcode = barcode,
            onClick = OpenBarcodeAction(actionHandler, barcode)
        )
    }
}

/**
 * A card shows only barcode.value as its title, and the whole card is the click target.
 */
@Composable
private fun BarcodeItemView(
    modifier: Modifier,
    barcode: ArticleBarcode,
    onClick: () -> Unit
) {
    CardListItem(
        modifier = modifier,
        onClick = onClick
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.cardContent.values()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(
                text = barcode.value,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The indicator and its message are centred both ways within the space the modifier gives.
 */
@Composable
private fun Loading(modifier: Modifier) {
    val resourceProvider = LocalResources.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LoadDataIndicator(
            message = resourceProvider.getString(R.string.dialog_getting_barcodes)
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun ArticleBarcodesScreenPreview() {
    AppThemePreview {

    }
}

/**
 * This is a static local, so replacing the provided handler recomposes the whole subtree under the
 * provider. Any read outside ActionHandlerScreen gets a new MissingArticleBarcodesActionHandler
 * instead of the screen's handler.
 */
private val LocalArticleBarcodesActionHandler: ProvidableCompositionLocal<ArticleBarcodesActionHandler> =
    staticCompositionLocalOf<ArticleBarcodesActionHandler> { MissingArticleBarcodesActionHandler() }
