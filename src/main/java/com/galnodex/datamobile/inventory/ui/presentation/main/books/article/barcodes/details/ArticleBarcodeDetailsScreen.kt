/*
 * Builds the article barcode screen, which shows the barcode being added or edited, lets the user
 * open an edit action, and offers save and save-and-print buttons. ArticleBarcodeDetailsScreen
 * gets a Koin view model keyed by article id, barcode value and operation type, reads shared app
 * state from composition locals, and connects several handlers. User actions go to the action
 * handler, and the events it emits are passed to the bottom sheet handler. View model events go
 * through the event handler, which is also given the action and notification handlers. Barcodes
 * scanned elsewhere in the activity reach the view model through BarcodeScannedCollector.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galnodex.component.ext.description
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.ArticleBarcodeDetailsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.rememberArticleBarcodeDetailsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.rememberArticleBarcodeDetailsScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.rememberArticleBarcodeDetailsScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.rememberArticleBarcodeDetailsViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.base.view.SoftScanButtonRoom
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The default throws, so reading this local outside a provider fails at composition time.
 * ContentView and ActionsView work only because they run inside the ActionHandlerScreen block that
 * provides actionHandler.
 */
private val LocalArticleBarcodeDetailsActionHandler: ProvidableCompositionLocal<ArticleBarcodeDetailsActionHandler> =
    staticCompositionLocalOf { error("No ArticleBarcodeDetailsActionHandler provided") }

/**
 * The default view model receives articleId, barcodeValue and operationType as positional Koin
 * parameters in this order. Passing a viewModel explicitly skips that lookup.
 */
@Composable
fun ArticleBarcodeDetailsScreen(
    articleId: String,
    barcodeValue: String,
    operationType: TypeOpenBarcodeForm,
    viewModel: ArticleBarcodeDetailsViewModel = koinViewModel(
        parameters = { parametersOf(articleId, barcodeValue, operationType) }
    ),
) {
    val navigator = LocalNavigator.current
    val resourcesProvider = LocalResources.current
    val notificationBus = LocalNotificationBus.current
    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val screenState = LocalScreenState.current
    val activityEventBus = LocalActivityEventBus.current
    // This scope is tied to the composition, so bottom sheet work launched from it is cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The view state is seeded with barcodeValue. Its editingBarcode is what the card shows and
    // what the edit, save and print actions send.
    val viewState = rememberArticleBarcodeDetailsScreenState(barcodeValue)
    // One scroll state is shared by the scrolling content, the toolbar and the action bar's
    // elevation check, so all three react to the same position.
    val scrollState = rememberScrollState()

    // Handlers
    val bottomSheetHandler = rememberArticleBarcodeDetailsScreenBottomSheetHandler(
        viewState,
        resourcesProvider,
        bottomSheetState,
        coroutineScope
    )
    // The first callback argument is ignored. Each event is handled in a new coroutine on the
    // screen scope, so the action handler's callback returns without waiting for the bottom sheet.
    val actionHandler = rememberArticleBarcodeDetailsActionHandler(viewModel, navigator) { _, event ->
        coroutineScope.launch {
            bottomSheetHandler.handle(event)
        }
    }
    // The event handler gets the action and notification handlers as function references, so view
    // model events can trigger further actions or notifications.
    val errorHandler = rememberArticleBarcodeDetailsViewModelEventHandler(viewState)
    val notificationHandler = rememberArticleBarcodeDetailsScreenNotificationHandler(
        notificationBus,
        resourcesProvider,
        bottomSheetState
    )

    // Effects
    LaunchedEffect(Unit) {
        // Screen states
        screenState.canScan = true
        // The action row leaves SoftScanButtonRoom of end padding, so the buttons are not drawn
        // under this floating scan button.
        screenState.hasSoftFloatingScanButton = true
        // Setup toolbar
        setupToolbar(toolbarState, resourcesProvider, scrollState, operationType)
    }
    // First time launch only
    LaunchedEffect(Unit) {
        // collect suspends for as long as the screen is composed. That is why each flow has its
        // own LaunchedEffect: a second collect placed after this one would never start.
        viewModel.eventFlow.collect { event ->
            errorHandler.handle(event, actionHandler::handle, notificationHandler::handle)
        }
    }
    // Scan events from the activity-wide bus are forwarded to the view model only while this
    // screen is composed.
    LaunchedEffect(Unit) {
        activityEventBus.eventFlow.collect(BarcodeScannedCollector(viewModel))
    }
    // Because the key is Unit, Initialize is sent once when the screen enters composition and not
    // again on recomposition.
    LaunchedEffect(Unit) {
        actionHandler.handle(ArticleBarcodeDetailsScreenAction.Initialize)
    }
    // View
    ActionHandlerScreen(LocalArticleBarcodeDetailsActionHandler provides actionHandler) {
        BarcodeDetailsScreenContent(scrollState, viewState)
    }
}

@Composable
private fun BarcodeDetailsScreenContent(
    scrollState: ScrollState,
    screenState: ArticleBarcodeDetailsScreenState,
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // Two references let the content and the action bar be positioned relative to each other.
        val (contentViewRef, actionsViewRef) = createRefs()
        // verticalScroll is applied before padding, so the padding scrolls along with the content
        // instead of staying fixed around it.
        ContentView(
            modifier = Modifier.verticalScroll(scrollState)
                .padding(AppTheme.paddings.content.values())
                .constrainAs(contentViewRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(actionsViewRef.top)
                    // fillToConstraints limits the scroll area to the space between the top and
                    // the action bar. Without it the content could extend under the bar.
                    height = Dimension.fillToConstraints
                },
            state = screenState
        )
        // The action bar is pinned to the bottom and spans the full width. Its measured height
        // decides where the content area ends.
        ActionsView(
            modifier = Modifier.constrainAs(actionsViewRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            scrollState = scrollState,
            state = screenState
        )
    }
}

@Composable
private fun ContentView(
    modifier: Modifier,
    state: ArticleBarcodeDetailsScreenState,
) {
    // This read throws if no handler is provided, as LocalArticleBarcodeDetailsActionHandler's
    // default shows.
    val actionHandler = LocalArticleBarcodeDetailsActionHandler.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Edit barcode value card
        EditBarcodeView(
            modifier = Modifier,
            barcode = state.editingBarcode,
            onEditClicked = {
                actionHandler.handle(ArticleBarcodeDetailsScreenAction.ShowEditBarcode(state.editingBarcode))
            }
        )
    }
}

@Composable
private fun ActionsView(
    modifier: Modifier,
    scrollState: ScrollState,
    state: ArticleBarcodeDetailsScreenState,
) {
    val resourcesProvider = LocalResources.current
    val actionHandler = LocalArticleBarcodeDetailsActionHandler.current
    // Elevation is non-zero only when description is non-null and reports the scroll is not at the
    // top. A null description or a top position both give 0.dp, so the bar is flat.
    Surface(
        modifier = modifier,
        shape = RectangleShape,
        color = AppTheme.colors.material.surface,
        elevation = if (scrollState.description?.isScrollStateOnTop == false) AppTheme.sizes.elevation.button else 0.dp
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(end = SoftScanButtonRoom),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Print
            AppButton(
                modifier = Modifier.padding(4.dp).fillMaxWidth().weight(1f),
                text = resourcesProvider.getString(R.string.action_print),
                style = AppTheme.style.button.outlined(),
                onClick = {
                    actionHandler.handle(ArticleBarcodeDetailsScreenAction.SaveAndPrint(state.editingBarcode))
                }
            )
            // Save
            AppButton(
                modifier = Modifier.padding(4.dp).fillMaxWidth().weight(1f),
                text = resourcesProvider.getString(R.string.action_save),
                style = AppTheme.style.button.positiveFilled(),
                onClick = {
                    actionHandler.handle(ArticleBarcodeDetailsScreenAction.Save(state.editingBarcode))
                }
            )
        }
    }
}

/**
 * Called once from the first LaunchedEffect, so the title and other toolbar settings are fixed for
 * this screen's lifetime.
 */
private fun setupToolbar(
    toolbarState: AppToolbarState,
    resourcesProvider: ResourcesProvider,
    scrollState: ScrollableState,
    operationType: TypeOpenBarcodeForm
) {
    // Only ADD_NEW_BC gives the add title. Any other TypeOpenBarcodeForm value falls through to
    // the edit title.
    toolbarState.title = resourcesProvider.getString(
        if (operationType == TypeOpenBarcodeForm.ADD_NEW_BC) {
            R.string.action_menu_add_barcode
        } else {
            R.string.action_menu_edit_barcode
        }
    )
    toolbarState.visible = true
    toolbarState.navigation.showBack = true
    // Handing over the same scroll state lets the toolbar follow the content's scroll position.
    toolbarState.scrollState = scrollState
}

@Composable
private fun EditBarcodeView(modifier: Modifier, barcode: String, onEditClicked: () -> Unit) {
    val resourcesProvider = LocalResources.current
    AppCard(modifier = modifier) {
        AppCardBox {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the barcode string as given, with no formatting; an empty string leaves
                // the text blank but the edit button still shows.
                Text(text = barcode)
                // The button only calls onEditClicked. Here that sends ShowEditBarcode with the
                // current barcode, and the resulting event is passed to the bottom sheet handler.
                TextButton(onClick = onEditClicked) {
                    Text(text = resourcesProvider.getString(R.string.action_menu_edit_barcode))
                }
            }
        }
    }
}

@Composable
@Preview
private fun ArticleBarcodeDetailsScreenPreview() {
    AppThemePreview {

    }
}
