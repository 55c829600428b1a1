/*
 * Shows one open article document and wires its collaborators together. The screen builds its own
 * toolbar, bottom bar, bottom sheet, document handler and event bus, and passes them to the inner
 * screens through composition locals. It starts four collectors: app navigation events applied to
 * the inner nav controller, back stack changes that reset the toolbar, view model events routed to
 * the action and notification handlers, and line events turned into verify-and-insert actions. The
 * content shows a loader, a placeholder or the document's own nav host, depending on the state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.InventArticleDocEventBusImpl
import com.galnodex.datamobile.inventory.data.models.RfidPowerData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.navigation.NavigationHandler
import com.galnodex.datamobile.inventory.navigation.navGraphs.InventArticleDocNavGraph
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDoc
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocEventBus
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocHandler
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocInfo
import com.galnodex.datamobile.inventory.theme.LocalMainBottomBarState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.ui.base.rememberAppScreenState
import com.galnodex.datamobile.inventory.ui.base.rememberAppToolbarState
import com.galnodex.datamobile.inventory.ui.base.rememberMainBottomBarState
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold
import com.galnodex.datamobile.inventory.ui.base.view.rememberContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.InventArticleDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.rememberInventArticleDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.rememberInventArticleDocScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocScreenState.ContentState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.handler.InventArticleDocActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.handler.InventArticleDocScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.handler.InventArticleDocScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.handler.InventArticleDocViewModelEventHandler
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The open article document: loads it, then hosts the document's own navigation (lines, header,
 * confirmations) with the bottom bar. Lines to write come from the inner screens through the
 * [InventArticleDocHandler]; the view model checks them against the task and writes them.
 */
@Composable
fun InventArticleDocScreen(
    docId: String,
    vm: InventArticleDocViewModel = koinViewModel { parametersOf(docId) },
    preStateFlow: InventArticleDocScreenState = rememberInventArticleDocScreenState(ContentState.LOADING),
) {
    val context = LocalContext.current
    val resources = LocalResources.current
    val navigator = LocalNavigator.current
    val notificationBus = LocalNotificationBus.current
    val settingsManager = LocalSettingsManager.current
    val soundManager = LocalSoundManager.current
    // This scope lives as long as the screen's composition; the bottom sheet state, the bottom
    // sheet handler and the action handler all launch work in it, so that work stops when the
    // screen leaves.
    val scope = rememberCoroutineScope()
    // Inner controller for the document's own screens, separate from the app navigator; it drives
    // the nav host in the content and receives the app navigation events collected below.
    val navController = rememberNavController()
    val appScreenState = rememberAppScreenState()
    val toolbarState = rememberAppToolbarState(isBackButtonVisible = true)
    val bottomBarState = rememberMainBottomBarState()
    val bottomSheetState = rememberContentBottomSheetState(scope)
    // Inner screens reach this handler through LocalInventArticleDocHandler and send the lines to
    // write through it; its events are collected below.
    val docHandler = rememberInventArticleDocHandler()
    // One bus per screen, kept across recompositions; the action handler and the inner screens
    // share it.
    val docEventBus = remember { InventArticleDocEventBusImpl() }
    val component = rememberInventArticleDocScreenComponent(context, settingsManager, soundManager)
    // Its nowhere-to-go-back case finishes the activity through the screen component; the back
    // handler below calls it directly.
    val navigationHandler = remember {
        object : NavigationHandler() {
            override fun onNowhereToGoBack() = component.finishActivity()
        }
    }
    val bottomSheetHandler = remember {
        InventArticleDocScreenBottomSheetHandler(resources, bottomSheetState, scope)
    }
    // Like the other holders here, it is built once without keys, so it keeps the first view model
    // and state object. The view model event handler below gets the same state object, so both
    // work on the state the content reads.
    val actionHandler = remember {
        InventArticleDocActionHandler(
            viewModel = vm,
            screenState = preStateFlow,
            screenComponent = component,
            navigator = navigator,
            docEventBus = docEventBus,
            settingsManager = settingsManager,
            soundManager = soundManager,
            coroutineScope = scope,
            bottomSheetHandler = bottomSheetHandler,
        )
    }
    val viewModelEventHandler = remember { InventArticleDocViewModelEventHandler(preStateFlow) }
    val notificationHandler = remember { InventArticleDocScreenNotificationHandler(notificationBus, resources) }

    BackHandler(enabled = true) {
        // The inner NavHost takes back presses while its stack can pop; this one ends the document.
        navigationHandler.onNowhereToGoBack()
    }

    // Each app navigation event is handled against the inner controller rather than an app-level
    // one, for as long as this screen is composed.
    LaunchedEffect(Unit) {
        navigator.navigationFlow.collect { event ->
            navigationHandler.handleNavigationEvent(navController, event)
        }
    }

    // Every inner screen sets up the toolbar itself, starting from a clean one.
    LaunchedEffect(Unit) {
        navController.currentBackStackEntryFlow.collect { toolbarState.setupInitialState() }
    }

    // View model events go through the event handler; the two lambdas pass its results to the
    // action handler and the notification handler.
    LaunchedEffect(Unit) {
        vm.eventFlow.collect { event ->
            viewModelEventHandler.handle(
                event = event,
                onScreenAction = { action -> actionHandler.handle(action) },
                onNotificationEvent = { notification -> notificationHandler.handle(notification) },
            )
        }
    }

    // Each line event from an inner screen becomes the matching verify-and-insert action, with the
    // same detail or list and scan info, so lines are written through the same action handler as
    // everything else.
    LaunchedEffect(Unit) {
        docHandler.eventFlow.collect { event ->
            when (event) {
                is InventArticleDocHandler.Event.VerifyAndInsertLog -> actionHandler.handle(
                    InventArticleDocScreenAction.VerifyAndInsertLog(event.docDetail, event.scanInfo)
                )

                is InventArticleDocHandler.Event.VerifyAndInsertLogList -> actionHandler.handle(
                    InventArticleDocScreenAction.VerifyAndInsertLogList(event.docDetailList, event.scanInfo)
                )
            }
        }
    }

    // Started after the collectors above, so the load result is heard.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so Init is sent once each time the screen enters composition, not on
        // every recomposition.
        actionHandler.handle(InventArticleDocScreenAction.Init)
    }

    // These locals reach every screen of the inner nav host, so inner screens share this screen's
    // toolbar, bottom sheet, bottom bar, document handler and event bus.
    CompositionLocalProvider(
        LocalToolbarState provides toolbarState,
        LocalBottomSheetState provides bottomSheetState,
        LocalScreenState provides appScreenState,
        LocalMainBottomBarState provides bottomBarState,
        LocalInventArticleDocHandler provides docHandler,
        LocalInventArticleDocEventBus provides docEventBus,
    ) {
        // The padding keeps the scaffold above the system navigation bar and the on-screen
        // keyboard.
        AppScaffold(
            modifier = Modifier
                .navigationBarsPadding()
                .imePadding(),
            coroutineScope = scope,
            appScreenState = appScreenState,
            toolbarState = toolbarState,
            contentBottomSheetState = bottomSheetState,
            bottomBar = {
                val doc = preStateFlow.doc
                if (preStateFlow.contentState == ContentState.USUAL && doc != null) {
                    // Shown only once the document is loaded and the content is USUAL; doc is read
                    // into a local so the null check smart-casts it, and both click lambdas use
                    // that value.
                    InventArticleDocBottomBar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        elevation = 8.dp,
                        color = AppTheme.colors.background,
                        onOpenHeadClicked = {
                            actionHandler.handle(InventArticleDocScreenAction.NavigateToDocHeader(doc.id))
                        },
                        onOpenMenuClicked = {
                            actionHandler.handle(InventArticleDocScreenAction.ShowMenuBottomBar)
                        },
                    )
                }
            },
        ) {
            // While the view model has no document info, an empty InventArticleDocInfo is used
            // instead and kept across recompositions.
            InventArticleDocScreenContent(
                state = preStateFlow,
                docInfo = vm.getDocInfo() ?: remember { InventArticleDocInfo() },
                controller = navController,
            )
        }
    }
}

/**
 * Chooses the content by checking LOADING first, then FAILURE or a null document, and otherwise
 * shows the inner screens. Because LOADING is checked first, a loading state with no document
 * shows the loader, while a USUAL state with a null document shows the placeholder.
 */
@Composable
private fun InventArticleDocScreenContent(
    state: InventArticleDocScreenState,
    docInfo: InventArticleDocInfo,
    controller: NavHostController,
) {
    // Read once into a local so the null check below smart-casts it for the locals given to the
    // nav host.
    val doc = state.doc
    when {
        state.contentState == ContentState.LOADING -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppTheme.paddings.indicator.values()),
            contentAlignment = Alignment.TopCenter,
        ) {
            LoadDataIndicator()
        }

        state.contentState == ContentState.FAILURE || doc == null -> DataNotFoundPlaceholder(
            modifier = Modifier.fillMaxSize(),
            text = LocalResources.current.getString(R.string.state_data_not_found)
        )

        else -> {
            // The document's screens read it through these locals; the graph is built once.
            val graph: NavGraph = remember(controller) { InventArticleDocNavGraph.create(controller) }
            // The nav host is composed only in this branch, so inner screens run only with a
            // loaded document in LocalInventArticleDoc.
            CompositionLocalProvider(
                LocalInventArticleDoc provides doc,
                LocalInventArticleDocInfo provides docInfo,
            ) {
                NavHost(navController = controller, graph = graph)
            }
        }
    }
}

// Предварительный просмотр
internal val previewDoc = InventArticleDoc(
    id = "111-a204688d-d547-11e9-902b3454f96d",
    number = "ТД00000000042",
    comment = null,
    warehouseId = null,
    status = InventDocStatus.IN_WORK,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = false,
)

/** Preview view model: the document is [doc], every action does nothing. */
internal fun getPreviewViewModel(doc: InventArticleDoc): InventArticleDocViewModel =
    object : InventArticleDocViewModel() {
        // Returns the given document without any loading, so previews need no data source.
        override fun getDoc(): InventArticleDoc = doc
        // Loading does nothing, so a preview keeps whatever content state it was given.
        override fun loadDoc() {}
        // A new, empty document info on every call.
        override fun getDocInfo(): InventArticleDocInfo = InventArticleDocInfo()
        // No menu items, so a preview menu would be empty.
        override suspend fun getDocMenuItems(): List<InventDocDetailsMenuItem> = emptyList()
        // Writing lines and confirming task checks do nothing here, so scans in a preview change
        // nothing.
        override fun verifyAndInsertLog(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo) {}
        override fun verifyAndInsertLogList(docDetailList: List<InventArticleDocDetail>, scanInfo: InventArticleScanInfo) {}
        override fun cancelLastRow() {}
        override fun confirmTaskExceed(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo) {}
        override fun confirmTaskViolation(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo) {}
        override fun confirmListTaskViolation(list: List<InventArticleDocDetail>, scanInfo: InventArticleScanInfo) {}
        override fun confirmListTaskExceed(list: List<InventArticleDocDetail>, scanInfo: InventArticleScanInfo) {}
        // The RFID power setting is ignored, and reads return a default RfidPowerData.
        override fun setRfidPower(power: Int) {}
        override suspend fun getRfidPowerData(): RfidPowerData = RfidPowerData()
        // Status changes and unloads do nothing in the preview.
        override fun setCompletedDocStatus() {}
        override fun unloadDocCsv() {}
        override fun unloadDoc() {}
        override fun applyAllowManualInputQty(isEnabled: Boolean) {}
    }

/** Preview state fixed at [contentState] with [previewDoc]. */
internal fun getPreviewScreenState(contentState: ContentState): InventArticleDocScreenState =
    InventArticleDocScreenStateImpl(contentState, previewDoc)
