/*
 * Shows the screen that loads data from the exchange and wires it to its view model. The screen
 * builds four handlers from composition locals and its state. It collects the view model's events
 * into them through LoadDataEventCollector and sends Init once on entry. Footer and book-card
 * actions all go through one LoadDataActionHandler, which is handed to the children by composition
 * local. The content reads only LoadDataScreenState and switches between the running-load layout
 * and the idle layout by its content state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.component.ui.element.text.HintSmallText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.AppBackHandler
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalFailureHandler
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.LoadDataActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.rememberLoadDataActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.rememberLoadDataScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.rememberLoadDataScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.rememberLoadDataViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/** The screen's action handler, read by the book cards; there is none outside the screen. */
internal val LocalLoadDataActionHandler = staticCompositionLocalOf(MissingActionHandlerProvider)

/** Number of book cards in a row. */
private const val BOOKS_GRID_SIZE = 2

/**
 * Экран загрузки данных из обмена: запуск и отмена загрузки, состояние загрузки и число
 * загруженных записей по каждому справочнику.
 */
@Composable
fun LoadDataScreen(
    model: LoadDataViewModel = koinViewModel(),
    state: LoadDataScreenState = rememberLoadDataScreenState(),
    component: LoadDataScreenComponent = rememberLoadDataScreenComponent(),
) {
    // Every shared service comes from a composition local, so the screen must run inside the
    // providers that set them.
    val resources = LocalResources.current
    val navigator = LocalNavigator.current
    val toolbarState = LocalToolbarState.current
    val screenState = LocalScreenState.current
    val bottomSheetState = LocalBottomSheetState.current
    val notificationBus = LocalNotificationBus.current
    val activityEventBus = LocalActivityEventBus.current
    val failureHandler = LocalFailureHandler.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // This scope is tied to the composition, so bottom-sheet work launched in it is cancelled when
    // the screen leaves.
    val coroutineScope = rememberCoroutineScope()

    // The bottom-sheet handler gets the same state object that the content reads.
    val bottomSheetHandler = rememberLoadDataScreenBottomSheetHandler(bottomSheetState, resources, failureHandler, state)
    // The action handler hands its bottom-sheet events back to this callback. They then run in
    // coroutineScope against the sheet handler.
    val actionHandler = rememberLoadDataActionHandler(
        model = model,
        navigator = navigator,
        activityEventBus = activityEventBus,
        onUpdateBottomSheet = { handler, event ->
            coroutineScope.launch { handleBottomSheetEvent(bottomSheetHandler, event, handler) }
        },
    )
    val viewModelEventHandler = rememberLoadDataViewModelEventHandler(state)
    val notificationHandler = rememberLoadDataScreenNotificationHandler(notificationBus, resources, component)

    // Runs once on entry. It turns off scanning and the soft scan button for this screen and shows
    // the toolbar with the screen title.
    LaunchedEffect(Unit) {
        screenState.canScan = false
        screenState.hasSoftFloatingScanButton = false
        toolbarState.title = resources.getString(R.string.title_other_load_data)
        toolbarState.visible = true
    }
    // Collection lasts as long as the screen stays composed and stops when it leaves.
    LaunchedEffect(Unit) {
        model.eventFlow.collect(LoadDataEventCollector(viewModelEventHandler, actionHandler, notificationHandler))
    }
    // Init is sent once, from its own effect.
    LaunchedEffect(Unit) {
        actionHandler.handle(LoadDataScreenAction.Init)
    }
    // The activity puts its power mode back on resume, so a running load asks again not to sleep.
    DisposableEffect(lifecycleOwner) {
        // The observer reads state.state when the resume arrives, not when it was created, so it
        // sees the current run.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && state.state == LoadDataScreenState.ContentState.LOADING) {
                component.setNoSleepPowerSavingMode()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Its dispose runs when lifecycleOwner changes or the screen leaves composition.
        LoadDataObserverDisposable(lifecycleOwner, observer)
    }
    // While a load runs, Back asks first whether to cancel it.
    AppBackHandler { model.handleBackPress() }

    // Provides the action handler to all content below, where Footer and BookProgressItemCard read
    // it.
    ActionHandlerScreen(LocalLoadDataActionHandler provides actionHandler) {
        LoadDataScreenContent(state)
    }
}

@Composable
private fun LoadDataScreenContent(state: LoadDataScreenState) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // The content is constrained above the footer, and the footer sits at the bottom.
        val (content, footer) = createRefs()
        Column(
            modifier = Modifier
                .padding(AppTheme.paddings.content.values())
                .constrainAs(content, AboveFooterConstraints(footer))
        ) {
            // The state card comes first, then the grid of books under it.
            LoadStateContent(state)
            BooksProgressContent(state)
        }
        // The loading flag is worked out here, so Footer depends only on a Boolean.
        Footer(
            modifier = Modifier.constrainAs(footer, BottomBarConstraints),
            isLoading = state.state == LoadDataScreenState.ContentState.LOADING,
        )
    }
}

/**
 * The current step of the run with a spinner while loading; afterwards the steps of the last run
 * (FTP / Yandex Disk messages), or the hint how to start when there were none.
 */
@Composable
private fun LoadStateContent(state: LoadDataScreenState) {
    val resources = LocalResources.current
    if (state.state == LoadDataScreenState.ContentState.LOADING) {
        // With no current step, the indicator gets a null message.
        LoadDataIndicator(modifier = Modifier.fillMaxWidth(), message = state.currentLoadState?.message)
    } else {
        AppCard(modifier = Modifier.fillMaxWidth()) {
            AppCardBox {
                // The messages of the recorded steps are shown in order. With none, the single
                // start hint takes their place.
                val messages = state.loadStateHistory.map { it.message }
                    .ifEmpty { listOf(resources.getString(R.string.hint_load_data_start)) }
                messages.forEach { HintSmallText(text = it) }
            }
        }
    }
}

@Composable
private fun BooksProgressContent(state: LoadDataScreenState) {
    // The map becomes a list of pairs sorted by the book enum's ordinal, so each card keeps its
    // position whatever order the map holds.
    val progressItems = state.bookProgressItems.toList().sortedBy { (element, _) -> element.ordinal }
    // A single content object serves every cell, and each cell calls Content with its own index on
    // it.
    val itemContent = BooksProgressItemContent(progressItems, BOOKS_GRID_SIZE)
    // Uses a fixed number of columns, so 5 books fill three rows of two and the last row has one
    // card.
    LazyVerticalGrid(
        modifier = Modifier.padding(top = 8.dp),
        columns = GridCells.Fixed(BOOKS_GRID_SIZE),
    ) {
        items(progressItems.size) { index ->
            with(itemContent) { Content(index) }
        }
    }
}

@Composable
private fun Footer(modifier: Modifier, isLoading: Boolean) {
    val resources = LocalResources.current
    val actionHandler = LocalLoadDataActionHandler.current
    Surface(
        modifier = modifier,
        shape = RectangleShape,
        color = AppTheme.colors.material.surface,
    ) {
        // While loading, the button asks for confirmation before cancelling rather than stopping
        // at once; otherwise it starts a load.
        if (isLoading) {
            AppButton(
                modifier = Modifier.padding(8.dp).fillMaxWidth(),
                text = resources.getString(R.string.action_load_data_stop),
                style = AppTheme.style.button.negativeOutlined(),
                onClick = { actionHandler.handle(LoadDataScreenAction.ShowConfirmCancelLoading) },
            )
        } else {
            AppButton(
                modifier = Modifier.padding(8.dp).fillMaxWidth(),
                text = resources.getString(R.string.action_load_data_start),
                style = AppTheme.style.button.primaryFilled(),
                onClick = { actionHandler.handle(LoadDataScreenAction.StartLoadData) },
            )
        }
    }
}

/** One book's card: its title, the number of records loaded and, on failure, the error icon. */
@Composable
internal fun BookProgressItemCard(
    modifier: Modifier,
    element: LoadDataScreenState.BookElement,
    data: LoadDataScreenState.BookData,
) {
    // Outside LoadDataScreen this is the MissingActionHandlerProvider default.
    val actionHandler = LocalLoadDataActionHandler.current
    AppCard(modifier = modifier) {
        AppCardBox(modifier = Modifier.fillMaxSize()) {
            // The card's inner layout comes from BookProgressItemCardContent, built from the
            // book's data, its element and the handler.
            with(BookProgressItemCardContent(data, element, actionHandler)) { Content() }
        }
    }
}
