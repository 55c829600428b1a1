/*
 * Builds the screen for creating an article document. The top composable takes the view model, the
 * screen state and shared services from composition locals, and wires them into four handlers.
 * User clicks, barcode scans from the activity event bus and view-model events all go through
 * those handlers. A warehouse picked on another screen comes back through the SavedStateHandle
 * under "choose_warehouse", is applied to the screen state and then cleared. The layout is a
 * scrollable card holding the warehouse and comment fields above a fixed footer button, and
 * previews render it with stub state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.SavedStateHandle
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.AppScreenState
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.base.view.ContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler.rememberCreateArticleDocActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler.rememberCreateArticleDocScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler.rememberCreateArticleDocScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler.rememberCreateArticleDocViewModelEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The view model comes from Koin and the screen state is remembered by default, so callers
 * normally pass nothing. If savedStateHandleState is null, chosen-warehouse results are never
 * collected.
 */
@Composable
fun CreateArticleDocScreen(
    savedStateHandleState: State<SavedStateHandle?>? = null,
    viewModel: CreateArticleDocViewModel = koinViewModel(),
    screenState: CreateArticleDocScreenState = rememberCreateInventDocScreenState()
) {
    val activityEventBus: ActivityEventBus = LocalActivityEventBus.current
    val notificationBus: NotificationBus = LocalNotificationBus.current
    val navigator: Navigator = LocalNavigator.current
    val appScreenState: AppScreenState = LocalScreenState.current
    val toolbarState: AppToolbarState = LocalToolbarState.current
    val bottomSheetState: ContentBottomSheetState = LocalBottomSheetState.current
    val resources: ResourcesProvider = LocalResources.current
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val scrollState: ScrollState = rememberScrollState()

    // Reading .value during composition means that when the back-stack entry supplies a different
    // handle, the screen recomposes and the LaunchedEffect keyed on it below restarts its
    // collection.
    val savedStateHandle: SavedStateHandle? = savedStateHandleState?.value

    // Create handlers with dependencies
    val bottomSheetEventHandler = rememberCreateArticleDocScreenBottomSheetHandler(
        screenState = screenState,
        resources = resources,
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope
    )

    // Create action handler with dependencies
    val actionHandler = rememberCreateArticleDocActionHandler(
        viewModel,
        navigator
    ) { actionHandler, event ->
        coroutineScope.launch {
            // The launch runs on the composition's scope, so bottom-sheet handling is asynchronous
            // and is cancelled once the screen leaves composition. The action handler is passed
            // along with the event.
            bottomSheetEventHandler.handle(event, actionHandler)
        }
    }

    // This handler is built only from screenState, while notifications are routed through the
    // notification bus and resources.
    val viewModelEventHandler = rememberCreateArticleDocViewModelEventHandler(screenState)
    val notificationEventHandler = rememberCreateArticleDocScreenNotificationHandler(
        notificationBus = notificationBus,
        resources = resources
    )

    // The LaunchedEffects keyed on Unit run once when the screen enters composition, not on every
    // recomposition. These two flags are written into the app-wide screen state.
    LaunchedEffect(Unit) {
        appScreenState.canScan = false
        appScreenState.hasSoftFloatingScanButton = false
    }

    LaunchedEffect(Unit) {
        // The toolbar is shared with other screens, so this screen sets its own title and
        // visibility on entry.
        toolbarState.title = resources.getString(R.string.title_create_invent_article_doc)
        toolbarState.visible = true
    }

    // Handle activity events
    LaunchedEffect(Unit) {
        // Collection lasts as long as the screen is composed. Only BarcodeScanned events are
        // turned into actions, and every other activity event is ignored.
        activityEventBus.eventFlow.collect { event ->
            when (event) {
                is ActivityEvent.BarcodeScanned -> {
                    actionHandler.handle(CreateArticleDocScreenAction.BarcodeScanned(event.barcodeArgs))
                }
                else -> {}
            }
        }
    }

    // Handle result state from choose warehouse screen
    LaunchedEffect(savedStateHandle) {
        // The flow starts at null. Null values are skipped, so collecting produces an action only
        // after the choose-warehouse screen has written a result.
        savedStateHandle?.getStateFlow<NavigatorResult.ChooseWarehouse?>(
            "choose_warehouse",
            null
        )
            ?.collect { chooseWarehouseResult ->
                if (chooseWarehouseResult != null) {
                    // A non-null result is applied straight to the screen state without going
                    // through the action handler.
                    handleChooseWarehouseResultState(
                        savedStateHandle,
                        chooseWarehouseResult,
                        screenState
                    )
                }
            }
    }

    // Handle viewmodel events using handlers
    LaunchedEffect(Unit) {
        // Every view-model event goes to handleViewModelEvent together with the state, action and
        // notification handlers, which decides which of them acts on it.
        viewModel.eventFlow.collect { event ->
            handleViewModelEvent(
                viewModelEventHandler,
                actionHandler,
                notificationEventHandler,
                event
            )
        }
    }

    // Use extracted content composable
    CreateInventDocScreenContent(
        screenState = screenState,
        scrollState = scrollState,
        onWarehouseClick = {
            actionHandler.handle(CreateArticleDocScreenAction.NavigateToSelectWarehouse)
        },
        onCommentClick = {
            actionHandler.handle(
                CreateArticleDocScreenAction.ShowEditComment(
                    comment = screenState.comment
                )
            )
        },
        onCreateDocClicked = {
            actionHandler.handle(
                CreateArticleDocScreenAction.CreateDoc(
                    warehouse = screenState.selectedWarehouse,
                    comment = screenState.comment
                )
            )
        }
    )
}

// Result handler
internal fun handleChooseWarehouseResultState(
    savedState: SavedStateHandle?,
    chooseWarehouseResult: NavigatorResult.ChooseWarehouse,
    screenState: CreateArticleDocScreenState
) {
    // Removing the key first stops the same result from being applied a second time, for example
    // when the effect restarts with this handle.
    savedState?.remove<NavigatorResult.ChooseWarehouse>("choose_warehouse")
    screenState.updateWarehouse(chooseWarehouseResult.warehouse)
}

@Composable
private fun CreateInventDocScreenContent(
    screenState: CreateArticleDocScreenState,
    scrollState: ScrollState,
    onWarehouseClick: () -> Unit,
    onCommentClick: () -> Unit,
    onCreateDocClicked: () -> Unit
) {
    // The content is anchored between the top of the parent and the top of the footer, and the
    // footer is pinned to the bottom. Long content therefore scrolls above the button instead of
    // behind it.
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // Создаем ссылки на компоненты
        val (content, footer) = createRefs()

        // verticalScroll comes before padding, so the padding sits inside the scrolled area and
        // moves with the card.
        Content(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(AppTheme.paddings.content.values())
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    // With its default wrap-content height, content shorter than the space between
                    // these two anchors is centred between them.
                    bottom.linkTo(footer.top)
                },
            screenState = screenState,
            onWarehouseClick = onWarehouseClick,
            onCommentClick = onCommentClick
        )

        FooterContent(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.backgroundSecondary)
                .constrainAs(footer) {
                    // The footer is constrained only at the bottom, so its height comes from the
                    // button and its padding.
                    bottom.linkTo(parent.bottom)
                },
            onCreateDocClicked = onCreateDocClicked,
        )
    }
}

@Composable
private fun Content(
    modifier: Modifier,
    screenState: CreateArticleDocScreenState,
    onWarehouseClick: () -> Unit,
    onCommentClick: () -> Unit
) {
    val resources = LocalResources.current
    Box(modifier = modifier) {
        AppCard(modifier = Modifier.fillMaxWidth()) {
            // The warehouse and comment fields with their titles and placeholders (CreateArticleDocContent.kt).
            AppCardBox(content = createArticleDocContent(resources, screenState, onWarehouseClick, onCommentClick))
        }
    }
}

@Composable
private fun FooterContent(
    modifier: Modifier,
    onCreateDocClicked: () -> Unit
) {
    val resources = LocalResources.current
    // This white background is drawn after the background passed in through modifier, so it paints
    // over it.
    Box(modifier = modifier.background(Color.White), contentAlignment = Alignment.Center) {
        // The single full-width button starts document creation. What happens next, including any
        // validation of a missing warehouse, is up to the CreateDoc action handler.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = resources.getString(R.string.action_begin),
            style = AppTheme.style.button.positiveFilled(),
            onClick = onCreateDocClicked
        )
    }
}

// Preview composables
private val previewSelectedWarehouse = Warehouse(
    id = "66_warehouse_id",
    name = "Склад, на котором обнаружились товары",
    barcode = "810111222333"
)

// Preview data providers
private fun getPreviewViewModel() = object : CreateArticleDocViewModel() {
    // The stub overrides do nothing, so a preview never triggers creation or scan handling.
    override fun createArticleDoc(warehouse: Warehouse?, comment: String?) {}
    override fun onBarcodeScanned(barcodeData: BarcodeData?) {}
}

/**
 * Returns an anonymous state whose getters serve the fixed constructor values. Its update methods
 * are empty, so taps in a preview change nothing.
 */
private fun getPreviewScreenState(
    warehouse: Warehouse? = null,
    comment: String? = null
) = object : CreateArticleDocScreenState() {
    private val selectedWarehouseState = warehouse
    private val commentState = comment

    override val selectedWarehouse: Warehouse?
        get() = selectedWarehouseState
    override val comment: String?
        get() = commentState

    override fun updateWarehouse(warehouse: Warehouse) {}
    override fun updateComment(comment: String?) {}
}

/**
 * Renders the content only, with a warehouse and a comment filled in, and no handlers or buses.
 */
@Preview(name = "CreateInventDocScreen - Filled")
@Composable
private fun CreateInventDocScreenFilledPreview() = AppThemePreview {
    CreateInventDocScreenContent(
        screenState = getPreviewScreenState(
            warehouse = previewSelectedWarehouse,
            comment = "Тестовый комментарий"
        ),
        scrollState = rememberScrollState(),
        onWarehouseClick = {},
        onCommentClick = {},
        onCreateDocClicked = {}
    )
}

/**
 * Passing null for both fields shows how the fields render before anything has been chosen or
 * typed.
 */
@Preview(name = "CreateInventDocScreen - Empty Content")
@Composable
private fun CreateInventDocScreenEmptyContentPreview() = AppThemePreview {
    CreateInventDocScreenContent(
        screenState = getPreviewScreenState(
            warehouse = null,
            comment = null
        ),
        scrollState = rememberScrollState(),
        onWarehouseClick = {},
        onCommentClick = {},
        onCreateDocClicked = {}
    )
}
