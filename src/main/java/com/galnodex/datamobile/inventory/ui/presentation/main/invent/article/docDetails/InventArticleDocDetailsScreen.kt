/*
 * Runs the lines screen of an open article document: scanner, RFID, document-bus, view-model and
 * navigation-result events are all turned into screen actions and passed to one action handler,
 * which also routes bottom-sheet and notification requests back to handlers built here. On entry
 * the screen turns scanning on, sets up the toolbar and its search, starts one collector per event
 * source and then sends Init. The content part reads the view model's paged lines and screen state
 * and shows either nothing, a single card for the last written line, a scan placeholder or the
 * filtered list. The preview objects at the end give fixed lines and actions that do nothing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.placeholder.DoScanPlaceholder
import com.galnodex.component.ui.element.refresh.AppPullRefresh
import com.galnodex.component.ui.element.rewealswipe.rememberRevealSwipeState
import com.galnodex.component.utils.ChangedEffect
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.extensions.getError
import com.galnodex.datamobile.inventory.extensions.isLoading
import com.galnodex.datamobile.inventory.extensions.isRefreshLoading
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDoc
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocEventBus
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocHandler
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocInfo
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.handler.InventArticleDocDetailsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.handler.InventArticleDocDetailsScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.handler.InventArticleDocDetailsViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.handler.rememberInventArticleDocDetailsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.handler.rememberInventArticleDocDetailsScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view.InventArticleDocDetailCardListItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view.InventArticleDocDetailsFilterContent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view.ToolbarAdditionalContent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view.getPreviewDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view.inventArticleDocPreviewWithWarehouse
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The lines of an open article document: scans, RFID reads and typed barcodes find the article,
 * whose line goes to the document screen to be checked and written; the list is refreshed when
 * the document reports a written or cancelled line.
 */
@Composable
fun InventArticleDocDetailsScreen(
    doc: InventArticleDoc = LocalInventArticleDoc.current,
    docInfo: InventArticleDocInfo = LocalInventArticleDocInfo.current,
    savedStateHandleState: State<SavedStateHandle>? = null,
    viewModel: InventArticleDocDetailsViewModel = koinViewModel { parametersOf(doc, docInfo) },
    screenState: InventArticleDocDetailsScreenState = rememberInventArticleDocDetailsScreenState(LocalResources.current, doc),
) {
    // Read on each recomposition; when no state is passed, the chosen-article effect below
    // collects nothing, because the safe calls skip the flow.
    val savedStateHandle = savedStateHandleState?.value
    val activityEventBus = LocalActivityEventBus.current
    val docEventBus = LocalInventArticleDocEventBus.current
    val notificationBus = LocalNotificationBus.current
    val appScreenState = LocalScreenState.current
    val toolbarState = LocalToolbarState.current
    val resources = LocalResources.current
    val settingsManager = LocalSettingsManager.current
    // One scope tied to this composition serves the bottom-sheet handler, the action handler's
    // callbacks and the menu clicks in the content, so their jobs are cancelled when the screen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()

    // Built before the action handler, because the action handler's bottom-sheet callback launches
    // this handler's handle with the event and the requesting handler.
    val bottomSheetHandler = rememberInventArticleDocDetailsScreenBottomSheetHandler(
        screenState, resources, LocalBottomSheetState.current, coroutineScope
    )
    val soundManager = LocalSoundManager.current
    // Remembered without keys, so the handler keeps the bus, resources, settings and sound manager
    // of the first composition even if those locals change later.
    val notificationHandler = remember {
        InventArticleDocDetailsScreenNotificationHandler(notificationBus, resources, settingsManager, soundManager)
    }
    // Both request callbacks launch on the shared scope, so a bottom sheet or notification
    // requested by an action runs in its own coroutine and the caller does not wait for it.
    val actionHandler = rememberInventArticleDocDetailsActionHandler(
        viewModel = viewModel,
        navigator = LocalNavigator.current,
        settingsManager = settingsManager,
        activity = LocalActivity.current,
        docHandler = LocalInventArticleDocHandler.current,
        coroutineScope = coroutineScope,
        onRequestBottomSheet = { handler, event -> coroutineScope.launch { bottomSheetHandler.handle(event, handler) } },
        onRequestNotification = { event -> coroutineScope.launch { notificationHandler.handle(event) } },
    )
    // Remembered without keys, so it keeps the screen state passed on the first composition.
    val viewModelEventHandler = remember { InventArticleDocDetailsViewModelEventHandler(screenState) }

    // Keyed on Unit, so it runs once each time the screen enters composition; the search opens
    // expanded only when the view model already holds text, e.g. returning with "abc" shows the
    // search open with "abc".
    LaunchedEffect(Unit) {
        appScreenState.canScan = true
        appScreenState.hasSoftFloatingScanButton = true
        toolbarState.apply {
            title = resources.getString(R.string.title_invent_article_logs_screen_name)
            visible = true
            scrollState = lazyListState
            setupSearch(visible = true, isSearchExpanded = viewModel.searchText.isNotEmpty(), searchValue = viewModel.searchText)
            // The extra toolbar content captures this screen state and action handler, so its
            // actions go through the same handler as the scanner events.
            withAdditional { ToolbarAdditionalContent(screenState, resources, actionHandler) }
        }
    }

    // Each new field takes this screen's own search, not the one the articles book, still leaving, puts there;
    // the typed search goes to the view model, which reloads the lines when it changed.
    toolbarState.search?.searchValue?.let { searchState ->
        LaunchedEffect(searchState) { searchState.value = viewModel.searchText }
        ChangedEffect(searchState.value) { viewModel.onSearchText(it) }
    }

    // The collect never ends by itself, so this coroutine lives as long as the screen; only
    // barcode scans and finished RFID inventories become actions, and every other activity event
    // is ignored.
    LaunchedEffect(Unit) {
        activityEventBus.eventFlow.collect { event ->
            when (event) {
                is ActivityEvent.BarcodeScanned -> actionHandler.handle(InventArticleDocDetailsScreenAction.HandleBarcodeScan(event.barcodeArgs))
                is ActivityEvent.Rfid.FinishInventory -> actionHandler.handle(InventArticleDocDetailsScreenAction.HandleRfidRead(event.data))
                else -> Unit
            }
        }
    }

    // A line written or cancelled by the document shows in the list.
    LaunchedEffect(Unit) {
        // Every event on the document bus, whatever its kind, leads to the same RefreshData
        // action.
        docEventBus.eventFlow.collect { actionHandler.handle(InventArticleDocDetailsScreenAction.RefreshData) }
    }

    // The event handler turns each view-model event either into a screen action, which goes back
    // through the action handler, or into a notification event shown directly.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            viewModelEventHandler.handle(
                event = event,
                onScreenAction = { actionHandler.handle(it) },
                onNotificationEvent = { notificationHandler.handle(it) },
            )
        }
    }

    // The article picked on the choose-article screen comes back under its key.
    LaunchedEffect(Unit) {
        // The flow starts at null, so nothing is handled until a result is stored under the key.
        savedStateHandle?.getStateFlow<NavigatorResult.ChooseArticle?>(NavigatorResult.ChooseArticle.KEY, null)?.collect { result ->
            if (result != null) {
                // The key is removed before the action, so a fresh collection on a later
                // composition starts from null and the same chosen article is not loaded twice.
                savedStateHandle.remove<NavigatorResult.ChooseArticle>(NavigatorResult.ChooseArticle.KEY)
                actionHandler.handle(InventArticleDocDetailsScreenAction.LoadArticleDataAndProceed(result.article.id, result.barcode))
            }
        }
    }

    // Started after the collectors above, so the load result is heard.
    LaunchedEffect(Unit) {
        actionHandler.handle(InventArticleDocDetailsScreenAction.Init)
    }

    // The same list state goes to the toolbar's scrollState above and to the list here, so both
    // refer to one scroll position.
    InventArticleDocDetailsContent(coroutineScope, screenState, viewModel, lazyListState, actionHandler)
}

/**
 * The paged lines by the chosen filter, or only the last written line in fast scan mode. Without
 * an [actionHandler] (previews) the cards do nothing when touched.
 */
@Composable
internal fun InventArticleDocDetailsContent(
    coroutineScope: CoroutineScope,
    screenState: InventArticleDocDetailsScreenState,
    viewModel: InventArticleDocDetailsViewModel,
    lazyListState: LazyListState,
    actionHandler: InventArticleDocDetailsActionHandler? = null,
) {
    // Used only to report paging failures through the screen state.
    val notificationBus = LocalNotificationBus.current
    // Remembered without keys, so the first pager flow of the view model is kept for the life of
    // this composition.
    val lazyItems = remember { viewModel.inventDocDetailsPagerFlow }.collectAsLazyPagingItems()
    // Rebuilt whenever the refresh load state changes, and drives the pull-refresh indicator.
    val isRefreshing by remember(lazyItems.loadState.refresh) {
        derivedStateOf { lazyItems.loadState.isRefreshLoading }
    }
    // Keyed on the refresh load state, so an error is reported once per change of that state and
    // not on every recomposition.
    LaunchedEffect(lazyItems.loadState.refresh) {
        lazyItems.loadState.getError()?.let { screenState.handlePagingFailure(it.error, notificationBus) }
    }
    // With a null action handler the safe call makes this do nothing.
    val onShowArtName: (String) -> Unit = { actionHandler?.handle(InventArticleDocDetailsScreenAction.ShowArtName(it)) }
    // Read into a local so the non-null check in the fast-scan branch smart-casts it for the card.
    val lastDocDetails = screenState.lastDocDetails

    // Pulling to refresh reloads the paged items directly and does not go through the view model's
    // refreshData.
    AppPullRefresh(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values()),
        isRefreshing = isRefreshing,
        onRefresh = lazyItems::refresh,
    ) {
        // Branch order decides the view: while loading or while a filter change runs nothing is
        // shown; in FAST_SCAN with a last line, that one card shows; in FAST_SCAN without one, or
        // in FILTER with 0 items, the placeholder shows; e.g. FILTER with 5 items reaches the
        // filtered list.
        when {
            lazyItems.loadState.isLoading || screenState.isChangeFilterInProcess -> Unit

            screenState.filterViewMode == InventDocFilterViewMode.FAST_SCAN && lastDocDetails != null ->
                LazyColumn(state = lazyListState) {
                    // The swipe state is remembered inside the item, so it belongs to that single
                    // card.
                    item {
                        InventArticleDocDetailCardListItem(
                            modifier = Modifier.fillMaxWidth(),
                            coroutineScope = coroutineScope,
                            revealSwipeState = rememberRevealSwipeState(),
                            articleDoc = screenState.doc,
                            isDocHasTask = screenState.isDocHasTask,
                            docDetails = lastDocDetails,
                            filter = screenState.filter,
                            onShowArtName = onShowArtName,
                        )
                    }
                }

            // The placeholder uses the same title string as the toolbar.
            lazyItems.itemCount == 0 || screenState.filterViewMode == InventDocFilterViewMode.FAST_SCAN -> DoScanPlaceholder(
                modifier = Modifier.fillMaxSize(),
                title = LocalResources.current.getString(R.string.title_invent_article_logs_screen_name),
            )

            else -> InventArticleDocDetailsFilterContent(
                modifier = Modifier.fillMaxSize(),
                coroutineScope = coroutineScope,
                articleDoc = screenState.doc,
                isDocHasTask = screenState.isDocHasTask,
                lazyItems = lazyItems,
                lazyListState = lazyListState,
                filter = screenState.filter,
                onOpenMenuClick = { detail ->
                    coroutineScope.launch {
                        // The menu items come from a suspending view-model call, so the menu
                        // action is sent only after they are loaded.
                        val items = viewModel.getDocDetailMenuItems(detail)
                        actionHandler?.handle(InventArticleDocDetailsScreenAction.ShowDocDetailFilterMenu(detail, items))
                    }
                },
                onOpenCardClick = { detail ->
                    detail.article?.id?.let { actionHandler?.handle(InventArticleDocDetailsScreenAction.NavigateToArticleCard(it)) }
                },
                onLogClick = {},
                onShowArtName = onShowArtName,
            )
        }
    }
}

// region Previews
/** Two lines of the preview document; the first is also the last written one. */
internal val previewScreenState: InventArticleDocDetailsScreenState = object : InventArticleDocDetailsScreenState() {
    // Every value is fixed and every update does nothing, so the preview always shows the FILTER
    // view over ALL_DATA.
    override val isChangeFilterInProcess = false
    override fun updateChangeFilterInProcess(value: Boolean) {}
    override val filter = InventDocDetailsFilter.ALL_DATA
    override fun updateFilter(value: InventDocDetailsFilter) {}
    override val filterViewMode = InventDocFilterViewMode.FILTER
    override fun updateFilterViewMode(value: InventDocFilterViewMode) {}
    override val doc = inventArticleDocPreviewWithWarehouse
    override val isDocHasTask = true
    override fun updateDocHasTask(value: Boolean) {}
    override val lastDocDetails: InventArticleDocDetail? = getPreviewDocDetail(1)
    override fun updateLastDocDetails(value: InventArticleDocDetail?) {}
    override val lastImages: List<ImageData>? = null
    override fun updateLastImages(value: List<ImageData>?) {}
    override suspend fun handlePagingFailure(throwable: Throwable, notificationBus: NotificationBus) {}
}

/** Serves the preview lines; every action does nothing. */
internal val previewViewModel: InventArticleDocDetailsViewModel = object : InventArticleDocDetailsViewModel() {
    // Two preview lines, the same first line as previewScreenState's last line plus a second one.
    override val inventDocDetailsPagerFlow: Flow<PagingData<InventArticleDocDetail>> =
        PreviewHelper.getPagerAdapter(listOf(getPreviewDocDetail(1), getPreviewDocDetail(2))).flow
    override val searchText: String = ""
    override fun init() {}
    override fun refreshData() {}
    override fun onSearchText(searchText: String) {}
    override fun acceptTask(inventDocDetails: InventArticleDocDetail) {}
    override fun clearCollectedLog(docDetails: InventArticleDocDetail) {}
    override suspend fun getDocDetailMenuItems(inventDocDetails: InventArticleDocDetail): List<InventArticleDocDetailMenuListItemType> = emptyList()
    override fun applyFilter(filter: InventDocDetailsFilter) {}
    override fun switchFilterViewMode(isEnabled: Boolean) {}
    override fun onRequestViewMainImage(inventDocDetails: InventArticleDocDetail) {}
    override fun inputArticleToLog(docDetails: InventArticleDocDetail) {}
    override fun confirmInputArticleToLog(articleId: String, barcode: ArticleBarcode) {}
    override fun getFileToTakePicture(imageId: String): File = File("")
    override fun createPhoto(imageId: String) {}
    override fun onRfidRead(rfidData: RfidData) {}
    override fun selectArticleFromList(article: Article, scanInfo: InventArticleScanInfo) {}
    override fun loadArticleDataAndProceed(articleId: String, barcode: String) {}
    override fun confirmReinventArticle(article: Article, scanInfo: InventArticleScanInfo) {}
    override fun confirmReinventOtherDocArticle(article: Article, scanInfo: InventArticleScanInfo) {}
    override fun onBarcodeScanned(barcodeData: BarcodeData) {}
}
// endregion
