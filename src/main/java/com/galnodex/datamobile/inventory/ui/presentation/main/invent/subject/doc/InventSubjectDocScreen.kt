/*
 * Builds the screen for one subject inventory document, picked by docId: the view model comes from
 * Koin, and the screen creates local UI state and handlers and hosts a nested navigation graph
 * inside the app scaffold. Four sources feed it, each collected in its own LaunchedEffect: the app
 * navigator, the nested back stack, the view model and the document handler. Events from the view
 * model and the document handler go to one action handler, which also serves the bottom bar and
 * the first LoadDoc. The screen state chooses the loading indicator, the document graph or a
 * not-found placeholder. Preview stubs replace the view model and screen state with fixed data and
 * no-op methods.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.RfidPowerData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import com.galnodex.datamobile.inventory.navigation.navGraphs.InventSubjectDocNavGraph
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalFailureHandler
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDoc
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocEventBus
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocHandler
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocInfo
import com.galnodex.datamobile.inventory.theme.LocalMainBottomBarState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.rememberAppScreenState
import com.galnodex.datamobile.inventory.ui.base.rememberAppToolbarState
import com.galnodex.datamobile.inventory.ui.base.rememberMainBottomBarState
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold
import com.galnodex.datamobile.inventory.ui.base.view.rememberContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.rememberInventSubjectDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.rememberInventSubjectDocScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenState.ContentState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.InventSubjectDocActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.rememberInventSubjectDocActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.rememberInventSubjectDocScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.rememberInventSubjectDocScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.rememberInventSubjectDocViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

// Предварительный просмотр
internal val previewDoc: InventSubjectDoc = InventSubjectDoc(
    id = "555-0e168700-6c6a-11e3-1225400011",
    number = "ТД00000000046",
    comment = null,
    organizationId = null,
    ownerId = "123",
    owner = Owner(
        id = "123",
        name = "Иванов Иван",
        barcode = null,
        organizationId = null,
        placeId = null,
    ),
    placeId = "123",
    place = Place(
        id = "123",
        name = "Склад № 5",
        barcode = null,
        organizationId = null,
    ),
    status = InventDocStatus.VIEWED,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = false,
    updatedAt = timestampInSeconds(),
)

/**
 * docId is passed to Koin as the view model's parameter, so each document id gets a view model
 * built for that id. screenState starts in LOADING, and the LoadDoc action launched below is the
 * only startup step that can move it on.
 */
@Composable
fun InventSubjectDocScreen(
    docId: String,
    viewModel: InventSubjectDocViewModel = koinViewModel { parametersOf(docId) },
    screenState: InventSubjectDocScreenState = rememberInventSubjectDocScreenState(ContentState.LOADING),
) {
    val navigator = LocalNavigator.current
    val context = LocalContext.current
    val resources = LocalResources.current
    val notificationBus = LocalNotificationBus.current
    val inventSubjectDocEventBus = LocalInventSubjectDocEventBus.current
    val failureHandler = LocalFailureHandler.current
    val soundManager = LocalSoundManager.current
    val settingsManager = LocalSettingsManager.current
    // This scope is tied to the screen's composition, so coroutines launched in it (bottom-sheet
    // actions, the sheet state) are cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // This controller drives only the nested document graph. Navigator events, back-stack tracking
    // and the NavHost in DocContent all use this same instance.
    val navController = rememberNavController()
    val appScreenState = rememberAppScreenState()
    val bottomBarState = rememberMainBottomBarState()
    val inventSubjectDocHandler = rememberInventSubjectDocHandler()
    val bottomSheetState = rememberContentBottomSheetState(scope)
    val toolbarState = rememberAppToolbarState(isBackButtonVisible = true)
    // LocalSoundManager.current gives the same value already held in soundManager, because both
    // are read in the same composition.
    val component = rememberInventSubjectDocScreenComponent(
        context = context,
        soundManager = LocalSoundManager.current
    )
    // remember has no key, so the navigation handler keeps the component from the first
    // composition for the life of the screen.
    val navigationHandler = remember {
        InventSubjectDocNavigationHandler(component)
    }
    // Starts visible. It is handed to DestinationCollector, which can change it as destinations
    // change, and to the bottom bar content, which reads it.
    val bottomBarVisibilityState = remember { mutableStateOf(true) }
    // Stays null until the nested back stack emits its first entry to DestinationCollector.
    val currentNavDestination = remember { mutableStateOf<NavDestination?>(null) }
    // Shows and hides sheets through bottomSheetState, with localized text from resources and
    // coroutines in the screen scope.
    val bottomSheetHandler = rememberInventSubjectDocScreenBottomSheetHandler(
        resources,
        bottomSheetState,
        scope
    )
    // Each bottom-sheet request starts its own coroutine in the screen scope, so the caller never
    // suspends. The action object is built and then invoked at once by the trailing (), with the
    // failure handler passed in for errors during the sheet flow.
    val onBottomSheetEvent: (InventSubjectDocActionHandler, InventSubjectDocScreenEvent.BottomSheet) -> Unit = { actionHandler, sheetEvent ->
        scope.launch {
            InventSubjectDocBottomSheetAction(
                bottomSheetEventHandler = bottomSheetHandler,
                event = sheetEvent,
                actionHandler = actionHandler,
                failureHandler = failureHandler
            )()
        }
    }
    // The action handler is shared by the view model event collector, the document handler
    // collector, the bottom bar and the startup load. Changes to its actions therefore affect all
    // four entry points. It opens sheets only through onBottomSheetEvent.
    val actionHandler = rememberInventSubjectDocActionHandler(
        viewModel = viewModel,
        screenState = screenState,
        screenComponent = component,
        navigator = navigator,
        coroutineScope = scope,
        settingsManager = settingsManager,
        onRequestBottomSheet = onBottomSheetEvent,
    )
    // Turns view model events into screen state changes, with the document event bus passed in as
    // well.
    val viewModelEventHandler = rememberInventSubjectDocViewModelEventHandler(screenState, inventSubjectDocEventBus)
    // Turns notification events into user feedback, using resources, settings and the sound
    // manager.
    val notificationEventHandler = rememberInventSubjectDocScreenNotificationHandler(notificationBus, resources, settingsManager, soundManager)

    // Подписка на событие о навигации
    LaunchedEffect(Unit) {
        // collect suspends for as long as the screen is composed. Each navigator event goes
        // through navigationHandler and is applied to the nested navController.
        navigator.navigationFlow.collect(
            NavigatorEventCollector(
                navigationHandler = navigationHandler,
                navController = navController
            )
        )
    }

    // Подписка на событие изменения текущего экрана в навигаци
    LaunchedEffect(Unit) {
        // Each new back-stack entry updates currentNavDestination, the toolbar and the bottom bar
        // visibility together, so all three follow the visible destination.
        navController.currentBackStackEntryFlow.collect(
            DestinationCollector(
                currentDestination = currentNavDestination,
                toolbarState = toolbarState,
                bottomBarVisibilityState = bottomBarVisibilityState
            )
        )
    }

    // Обработчик нажатия на кнопку назад
    BackHandler(enabled = true) {
        // enabled is always true, so while the screen is composed a system back press calls
        // onNowhereToGoBack instead of the default back behaviour.
        navigationHandler.onNowhereToGoBack()
    }

    // Подписка на события ViewModel
    LaunchedEffect(Unit) {
        // ViewModelEventCollector gets all three handlers, so one view model event can change
        // screen state, run an action or raise a notification.
        viewModel.eventFlow.collect(
            ViewModelEventCollector(
                viewModelEventHandler = viewModelEventHandler,
                actionHandler = actionHandler,
                notificationEventHandler = notificationEventHandler
            )
        )
    }

    // Подписка на события обработчика документа
    LaunchedEffect(Unit) {
        // Events from the document handler, which child destinations receive through
        // LocalInventSubjectDocHandler, come back here as actions.
        inventSubjectDocHandler.eventFlow.collect(
            HandlerEventCollector(actionHandler = actionHandler)
        )
    }

    // Загрузка документа при запуске экрана
    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition. The action handler decides how the load
        // moves screenState out of LOADING.
        actionHandler.handle(InventSubjectDocScreenAction.LoadDoc)
    }

    // The scaffold and every destination in the nested graph read these states and the document
    // handler from composition locals, not from parameters.
    CompositionLocalProvider(
        LocalToolbarState provides toolbarState,
        LocalBottomSheetState provides bottomSheetState,
        LocalScreenState provides appScreenState,
        LocalMainBottomBarState provides bottomBarState,
        LocalInventSubjectDocHandler provides inventSubjectDocHandler
    ) {
        // The graph is created once per screen and tied to navController, so the NavHost gets the
        // same graph on every recomposition.
        val graph = remember { InventSubjectDocNavGraph.create(navController) }

        // Navigation-bar and IME padding keep the content and the bottom bar above the system bar
        // and the keyboard. The bottom bar content object is built and invoked on each composition
        // of the slot.
        AppScaffold(
            modifier = Modifier
                .navigationBarsPadding()
                .imePadding(),
            appScreenState = appScreenState,
            toolbarState = toolbarState,
            contentBottomSheetState = bottomSheetState,
            scaffoldState = scaffoldState,
            bottomBar = {
                InventSubjectDocBottomBarContent(
                    bottomBarVisibilityState = bottomBarVisibilityState,
                    mainBottomBarState = bottomBarState,
                    actionHandler = actionHandler
                )()
            },
            content = {
                InventSubjectDocScreenContent(
                    state = screenState,
                    model = viewModel,
                    controller = navController,
                    graph = graph
                )
            },
        )
    }
}

/**
 * Shared by the real screen and the previews. It picks what fills the scaffold body from
 * contentState alone.
 */
@Composable
internal fun InventSubjectDocScreenContent(
    state: InventSubjectDocScreenState,
    model: InventSubjectDocViewModel,
    controller: NavHostController,
    graph: NavGraph
) {
    // LOADING shows the indicator, USUAL shows the nested graph and FAILURE shows the placeholder.
    // Any other value draws nothing.
    when (state.contentState) {
        ContentState.LOADING -> LoadingContent()
        ContentState.USUAL -> DocContent(
            modifier = Modifier.fillMaxSize(),
            model = model,
            controller = controller,
            graph = graph
        )

        ContentState.FAILURE -> FailureContent()
        else -> {}
    }
}

/**
 * The indicator sits at the top centre, inset by the theme's indicator paddings, not centred
 * vertically.
 */
@Composable
private fun LoadingContent() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.indicator.values()),
        contentAlignment = Alignment.TopCenter,
    ) {
        LoadDataIndicator()
    }
}

/**
 * The placeholder fills the body with the localized data-not-found text.
 */
@Composable
private fun FailureContent() {
    val resources = LocalResources.current
    DataNotFoundPlaceholder(
        modifier = Modifier.fillMaxSize(),
        text = resources.getString(R.string.state_data_not_found)
    )
}

/**
 * Receives the NavHostController that navigator events and back-stack tracking use, so navigation
 * done there is reflected in this NavHost. If doc or docInfo is null, the function returns before
 * it emits anything and the body stays empty for that composition.
 */
@Composable
private fun DocContent(
    modifier: Modifier,
    model: InventSubjectDocViewModel,
    controller: NavHostController,
    graph: NavGraph
) {
    // Destinations in the graph read the document through these locals, so they only receive it
    // while USUAL content is shown (the document is loaded by then).
    CompositionLocalProvider(
        LocalInventSubjectDoc provides (model.doc ?: return),
        LocalInventSubjectDocInfo provides (model.docInfo ?: return),
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The NavHost uses the graph already created for this controller. It does not build
            // the graph itself, so the start destination is kept across recompositions.
            NavHost(
                navController = controller,
                graph = graph,
            )

            // Keyed on the controller, so it runs once after the NavHost is first composed and
            // again only if a different controller is passed in.
            LaunchedEffect(controller) {
                disableOnBackPressed(controller)
            }
        }
    }
}

/**
 * Renders the USUAL branch with previewDoc, so DocContent and the nested graph's start destination
 * appear with stub data.
 */
@Composable
private fun InventSubjectDocScreenPreview() {
    AppThemePreview {
        InventSubjectDocScreenContent(
            state = getPreviewScreenState(ContentState.USUAL),
            model = getPreviewViewModel(doc = previewDoc),
            controller = rememberNavController(),
            graph = InventSubjectDocNavGraph.create(rememberNavController())
        )
    }
}

/**
 * Renders the LOADING branch. The view model and graph are built but not used, because only the
 * indicator is drawn.
 */
@Composable
private fun InventSubjectDocLoadingScreenPreview() {
    AppThemePreview {
        InventSubjectDocScreenContent(
            state = getPreviewScreenState(ContentState.LOADING),
            model = getPreviewViewModel(doc = previewDoc),
            controller = rememberNavController(),
            graph = InventSubjectDocNavGraph.create(rememberNavController())
        )
    }
}

/**
 * The anonymous subclass returns the given doc and an empty InventSubjectDocInfo. Both are
 * non-null, so DocContent does not return early. Every action is a no-op, and the suspend queries
 * return an empty menu and default RFID power data, so previews need no Koin or data layer.
 */
internal fun getPreviewViewModel(doc: InventSubjectDoc): InventSubjectDocViewModel {
    return object : InventSubjectDocViewModel() {
        override val doc: InventSubjectDoc = doc
        override val docInfo = InventSubjectDocInfo()
        override fun loadDoc() {}
        override suspend fun getDocMenuItems(): List<InventDocDetailsMenuItem> = emptyList()
        override fun applyAllowManualInputQty(isEnabled: Boolean) {}
        override suspend fun getRfidPowerData(): RfidPowerData = RfidPowerData()
        override fun setRfidPower(power: Int) {}
        override fun setCompletedDocStatus() {}
        override fun verifyAndInsertLog(
            docDetail: InventSubjectDocDetail,
            scanInfo: InventSubjectScanInfo
        ) { }
        override fun verifyAndInsertLogList(
            docDetailList: List<InventSubjectDocDetail>,
            scanInfo: InventSubjectScanInfo
        ) { }
        override fun confirmSubjectTaskExceed(
            docDetail: InventSubjectDocDetail,
            scanInfo: InventSubjectScanInfo
        ) { }
        override fun confirmChangeSubjectTask(
            docDetail: InventSubjectDocDetail,
            scanInfo: InventSubjectScanInfo
        ) { }
        override fun confirmChangeSubjectPlace(
            docDetail: InventSubjectDocDetail,
            scanInfo: InventSubjectScanInfo
        ) { }
        override fun confirmChangeSubjectOwner(
            docDetail: InventSubjectDocDetail,
            scanInfo: InventSubjectScanInfo
        ) { }
        override fun confirmSubjectListTaskExceed(
            list: List<InventSubjectDocDetail>,
            scanInfo: InventSubjectScanInfo
        ) { }
        override fun confirmChangeSubjectListTask(
            list: List<InventSubjectDocDetail>,
            scanInfo: InventSubjectScanInfo
        ) { }
        override fun confirmChangeSubjectListPlace(
            list: List<InventSubjectDocDetail>,
            scanInfo: InventSubjectScanInfo
        ) { }
        override fun confirmChangeSubjectListOwner(
            list: List<InventSubjectDocDetail>,
            scanInfo: InventSubjectScanInfo
        ) { }
        override fun unloadDoc() {}
        override fun unloadDocCsv() {}
        override fun cancelLastRow() {}
    }
}

/**
 * contentState is fixed and all setters ignore their calls, so a preview stays in the state it was
 * built with whatever actions run.
 */
internal fun getPreviewScreenState(
    contentState: ContentState
): InventSubjectDocScreenState {
    return object : InventSubjectDocScreenState() {
        override val contentState: ContentState = contentState
        override val doc: InventSubjectDoc = previewDoc
        override fun setUsualContentState() {}
        override fun setLoadingContentState() {}
        override fun setFailureContentState() {}
        override fun updateDoc(doc: InventSubjectDoc) {}
    }
}
