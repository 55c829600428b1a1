package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.DismissDirection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.theme.toolbarActionsContent
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.SubjectBarcodesActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.rememberSubjectBarcodesActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.rememberSubjectBarcodesScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.rememberSubjectBarcodesScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.rememberSubjectBarcodesViewModelEventHandler
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.launch

/** Handler for actions in the [SubjectBarcodesScreen]. */
private val LocalSubjectBarcodesActionHandler =
    staticCompositionLocalOf<SubjectBarcodesActionHandler> {
        // Reading this local without a provider throws at composition, so BarcodeItem, which is
        // internal, only works inside the ActionHandlerScreen block below that provides the
        // handler.
        error("SubjectBarcodesActionHandler is not provided")
    }


/**
 * Screen for displaying a list of barcodes for an specific subject.
 *
 * @param subjectId Identifier of the subject whose barcodes need to be shown.
 * @param viewModel ViewModel for the screen.
 * @param screenState Screen's state.
 */
@Composable
fun SubjectBarcodesScreen(
    subjectId: String,
    viewModel: SubjectBarcodesViewModel = koinViewModel { parametersOf(subjectId) },
    screenState: SubjectBarcodesScreenState = rememberSubjectBarcodesScreenState(subjectId),
) {
    val navigator = LocalNavigator.current
    val resourcesProvider = LocalResources.current
    val notificationBus = LocalNotificationBus.current
    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val appScreenState = LocalScreenState.current
    val activityEventBus = LocalActivityEventBus.current
    val coroutineScope = rememberCoroutineScope()

    // One scroll state is shared by the toolbar and the LazyColumn, so the toolbar follows the
    // same list the user scrolls.
    val scrollState = rememberLazyListState()
    val bottomSheetHandler = rememberSubjectBarcodesScreenBottomSheetHandler(
        resourcesProvider = resourcesProvider,
        sheetState = bottomSheetState,
        coroutineScope = coroutineScope,
    )
    val actionHandler = rememberSubjectBarcodesActionHandler(
        model = viewModel,
        state = screenState,
        navigator = navigator,
        showBottomSheet = { handler, event ->
            coroutineScope.launch {
                // Showing the sheet is launched in the screen's composition scope, so it is
                // cancelled if the screen leaves composition.
                bottomSheetHandler.handle(event, handler)
            }
        }
    )
    val viewModelEventHandler = rememberSubjectBarcodesViewModelEventHandler(state = screenState)
    val notificationHandler = rememberSubjectBarcodesScreenNotificationHandler(
        notificationBus = notificationBus,
        resourcesProvider = resourcesProvider,
    )

    // Keyed on Unit, this runs once each time the screen enters composition, enabling scanning and
    // the floating scan button for this screen.
    LaunchedEffect(Unit) {
        appScreenState.canScan = true
        appScreenState.hasSoftFloatingScanButton = true
    }
    // Runs once, so the toolbar's action lambda keeps the handler from the first composition.
    LaunchedEffect(Unit) {
        setupToolbarState(
            resourcesProvider = resourcesProvider,
            toolbarState = toolbarState,
            scrollState = scrollState,
            handler = actionHandler,
        )
    }
    // View-model events are only collected while the screen is composed, and collection stops when
    // it leaves.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            viewModelEventHandler.handle(event, actionHandler::handle, notificationHandler::handle)
        }
    }
    // Activity events reach the view model only while this screen is composed.
    LaunchedEffect(Unit) {
        activityEventBus.eventFlow.collect(ActivityEventCollector(viewModel))
    }

    // This effect is launched after the two collectors above, so loading is requested once they
    // have been started.
    LaunchedEffect(Unit) {
        actionHandler.handle(SubjectBarcodesScreenAction.LoadData)
    }

    ActionHandlerScreen(
        LocalSubjectBarcodesActionHandler provides actionHandler
    ) {
        SubjectBarcodesScreenContent(
            state = screenState,
            scrollState = scrollState,
        )
    }
}

/**
 * Entry point for displaying the screen content.
 *
 * @param state Screen's state.
 * @param scrollState State of the list's scrolling.
 */
@Composable
private fun SubjectBarcodesScreenContent(
    state: SubjectBarcodesScreenState,
    scrollState: LazyListState,
) {
    // Any other content state renders nothing.
    when (state.contentState) {
        SubjectBarcodesScreenState.ContentState.LOADING -> {
            Loading(Modifier.fillMaxSize())
        }

        SubjectBarcodesScreenState.ContentState.USUAL -> {
            // The content padding applies to both the empty placeholder and the list.
            BarcodesContent(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(AppTheme.paddings.content.values()),
                scrollState = scrollState,
                barcodes = state.barcodes,
            )
        }

        else -> {
            // No action
        }
    }
}

/**
 * Configures the toolbar for the screen.
 *
 * @param resourcesProvider The provider for string resources.
 * @param toolbarState The state of the toolbar.
 * @param scrollState The state of the list's scrolling.
 * @param handler The handler for the screen's actions.
 */
private fun setupToolbarState(
    resourcesProvider: ResourcesProvider,
    toolbarState: AppToolbarState,
    scrollState: LazyListState,
    handler: SubjectBarcodesActionHandler,
) {
    toolbarState.apply {
        title = resourcesProvider.getString(R.string.title_form_barcodes)
        visible = true
        // The `this.` prefix is required because the parameter with the same name would otherwise
        // shadow the toolbar property.
        this.scrollState = scrollState
        // The add button is placed in the toolbar's extra area.
        withAdditional {
            ActionsContent(handler = handler)
        }
    }
}

/**
 * Composable function that displays the additional content for the actions in the toolbar.
 *
 * @param handler The [SubjectBarcodesActionHandler] instance that handles the actions.
 */
@Composable
private fun ActionsContent(
    handler: SubjectBarcodesActionHandler,
) {
    Row(
        horizontalArrangement = Arrangement.End,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.paddings.toolbarActionsContent.start,
                    end = AppTheme.paddings.toolbarActionsContent.end,
                    top = AppTheme.paddings.toolbarActionsContent.top,
                ),
            horizontalArrangement = Arrangement.End,
        ) {
            // Tapping this button asks the handler to open creation of a new barcode.
            AppButton(
                text = LocalResources.current.getString(R.string.action_add),
                style = AppTheme.style.button.outlined(ButtonSize.SMALL),
                iconRes = R.drawable.icon_add,
                onClick = { handler.handle(SubjectBarcodesScreenAction.OpenCreationNew) }
            )
        }
    }
}

/**
 * Composable function to display barcode content in the UI based on the available barcodes and their printability status.
 *
 * @param modifier Modifier that specifies the behavior of the whole [BarcodesContent].
 * @param scrollState State of the list's scrolling.
 * @param isCanPrint Marks if the display mode allows barcodes to be printed.
 * @param barcodes List of barcodes to be displayed.
 *
 */
@Composable
private fun BarcodesContent(
    modifier: Modifier,
    scrollState: LazyListState,
    isCanPrint: Boolean = true,
    barcodes: List<SubjectBarcode>,
) {
    val resourcesProvider = LocalResources.current
    val itemsCount = barcodes.size

    // An empty list shows a placeholder instead of an empty LazyColumn.
    if (barcodes.isEmpty()) {
        DataNotFoundPlaceholder(
            modifier = modifier,
            text = resourcesProvider.getString(R.string.state_barcodes_is_empty)
        )
    } else {
        LazyColumn(
            modifier = modifier,
            state = scrollState,
        ) {
            // Items are addressed by index with no keys, so each row's remembered swipe state
            // follows its position in the list.
            items(itemsCount) { index ->
                BarcodeItem(
                    barcode = barcodes[index],
                    isCanPrint = isCanPrint,
                )
            }
        }
    }
}

/**
 * Composable function to display a barcode item with swipe functionality.
 *
 * @param barcode The barcode data to be displayed in the item.
 * @param isCanPrint A flag indicating whether the barcode can be printed.
 */
@Composable
internal fun BarcodeItem(
    barcode: SubjectBarcode,
    isCanPrint: Boolean,
) {
    // Only an end-to-start swipe reveals the actions.
    val swipeState = rememberRevealSwipeState(setOf(DismissDirection.EndToStart))
    val coroutineScope = rememberCoroutineScope()
    val actionHandler = LocalSubjectBarcodesActionHandler.current
    RevealSwipeCardListItem(
        modifier = Modifier.fillMaxWidth(),
        state = swipeState,
        items = buildList {
            // The print action is added only when printing is allowed. Because BarcodesContent
            // defaults isCanPrint to true and this screen doesn't override it, print is shown
            // here.
            if (isCanPrint) {
                add(
                    RevealSwipeItem(
                        icon = R.drawable.icon_settings_group_item_print,
                        backgroundColor = AppTheme.colors.material.surface,
                        contentColor = AppTheme.colors.material.primary,
                        onClick = {
                            coroutineScope.launch {
                                // The handler receives the swipe state together with the barcode.
                                // The call runs in the item's coroutine scope, so it is cancelled
                                // when the row leaves composition.
                                PrintBarcodeAfterSwipeClose(swipeState, actionHandler, barcode)()
                            }
                        }
                    )
                )
            }
            // The delete action is always present and is added after print, so it sits last among
            // the revealed items.
            add(
                RevealSwipeItem(
                    icon = R.drawable.icon_delete,
                    backgroundColor = AppTheme.colors.negativeBackground,
                    contentColor = AppTheme.colors.material.error,
                    onClick = {
                        coroutineScope.launch {
                            // Deletion goes through the handler with this row's swipe state. The
                            // list isn't changed here; it redraws from screenState.barcodes.
                            DeleteBarcodeAfterSwipeClose(swipeState, actionHandler, barcode)()
                        }
                    }
                )
            )
        }
    ) {
        // Tapping the card itself, rather than swiping, opens the details for this barcode.
        BarcodeItemView(
            modifier = Modifier.fillMaxWidth(),
            barcode = barcode,
            onClick = {
                actionHandler.handle(SubjectBarcodesScreenAction.OpenBarcode(barcode))
            }
        )
    }
}

/**
 * Composable function to display the view of a single barcode.
 *
 * @param modifier The modifier for customizing layout or appearance of the barcode view.
 * @param barcode The barcode data to be displayed.
 * @param onClick Callback triggered when the barcode view is clicked.
 */
@Composable
private fun BarcodeItemView(
    modifier: Modifier,
    barcode: SubjectBarcode,
    onClick: () -> Unit,
) {
    CardListItem(
        modifier = modifier,
        onClick = onClick,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.cardContent.values()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                text = barcode.value,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Displays a loading indicator with a message retrieved from resources
 * while indicating a data loading operation in progress.
 *
 * @param modifier Modifier to apply to the loading indicator container.
 */
@Composable
private fun Loading(modifier: Modifier) {
    val resources = LocalResources.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LoadDataIndicator(
            message = resources.getString(R.string.dialog_getting_barcodes)
        )
    }
}


@Preview
@Composable
private fun SubjectBarcodesScreenPreview() {
    AppThemePreview {
        // The preview resolves its view model and state through the default parameters.
        SubjectBarcodesScreen(
            subjectId = "",
        )
    }
}
