/*
 * Builds the inventory document details screen in Compose. The screen pulls shared objects from
 * composition locals, builds bottom-sheet, notification and action handlers around a Koin view
 * model, and starts one collector each for activity events, document events, view-model events and
 * saved-state results. Each of these event sources feeds into the action handler, which is also
 * handed to child content through a private composition local rather than through parameters. The
 * content composable shows a pageable list of detail rows, an empty placeholder, or a single
 * fast-scan card, chosen from the paging load state and the screen state's view mode. Preview
 * objects at the end stand in for the view model and the screen state, using fixed sample data.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.placeholder.DoScanPlaceholder
import com.galnodex.component.ui.element.refresh.AppPullRefresh
import com.galnodex.component.utils.ChangedEffect
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.getError
import com.galnodex.datamobile.inventory.extensions.isLoading
import com.galnodex.datamobile.inventory.extensions.isRefreshLoading
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDoc
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocEventBus
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocHandler
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocInfo
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.InventSubjectDocDetailsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.rememberInventSubjectDocDetailsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.rememberInventSubjectDocDetailsScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.rememberInventSubjectDocDetailsScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.rememberInventSubjectDocDetailsViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view.InventSubjectDocDetailsFilterContent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view.ToolbarAdditionalContent
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * A static local makes children read the handler from here instead of taking it as a parameter.
 * Changing the provided value recomposes the whole provided subtree instead of tracking individual
 * readers. Outside a provider, reads return the fallback handler.
 */
private val LocalInventSubjectDocDetailsActionHandler =
    staticCompositionLocalOf<InventSubjectDocDetailsActionHandler>(InventSubjectDocDetailsActionHandlerFallback)

/**
 * The defaults let callers pass nothing. doc and docInfo come from composition locals, and the
 * view model is resolved by Koin with doc and docInfo as its parameters. The screen state is
 * remembered with the document's own filterViewMode as its starting mode. When
 * savedStateHandleState is null, no subject-choice result is listened for.
 */
@Composable
fun InventSubjectDocDetailsScreen(
    doc: InventSubjectDoc = LocalInventSubjectDoc.current,
    docInfo: InventSubjectDocInfo = LocalInventSubjectDocInfo.current,
    savedStateHandleState: State<SavedStateHandle>? = null,
    viewModel: InventSubjectDocDetailsViewModel = koinViewModel(parameters = { parametersOf(doc, docInfo) }),
    screenState: InventSubjectDocDetailsScreenState = rememberInventSubjectDocDetailsScreenState(
        resourcesProvider = LocalResources.current,
        doc = doc,
        mode = doc.filterViewMode
    )
) {
    // Reading value here subscribes this composable to changes of the state holding the handle.
    val savedStateHandle = savedStateHandleState?.value
    val activity = LocalActivity.current
    val appEventBus = LocalActivityEventBus.current
    val inventDocEventBus = LocalInventSubjectDocEventBus.current
    val inventDocHandler = LocalInventSubjectDocHandler.current
    val notificationBus = LocalNotificationBus.current
    val navigator = LocalNavigator.current

    val appScreenState = LocalScreenState.current
    val appToolbarState = LocalToolbarState.current
    val appBottomSheetState = LocalBottomSheetState.current

    val resources = LocalResources.current
    val settingsManager = LocalSettingsManager.current
    val soundManager = LocalSoundManager.current

    // Setup states
    val coroutineScope = rememberCoroutineScope()
    // One list state is shared by the toolbar, the filter list and the fast-scan column, so scroll
    // position and toolbar behaviour follow whichever list is shown.
    val scrollState = rememberLazyListState()

    // States handlers
    val bsHandler = rememberInventSubjectDocDetailsScreenBottomSheetHandler(
        screenState, resources, appBottomSheetState, coroutineScope, settingsManager
    )
    // The notification handler gets the bus, resources, settings and sound manager, and is reused
    // below for both screen notifications and view-model events.
    val screenNtfHandler = rememberInventSubjectDocDetailsScreenNotificationHandler(
        notificationBus, resources, settingsManager, soundManager
    )

    // Base events handlers
    val onBottomSheetEvent: (InventSubjectDocDetailsActionHandler, InventSubjectDocDetailsScreenEvent.BottomSheet) -> Unit =
        { ah, e ->
            coroutineScope.launch { InventSubjectDocDetailsBottomSheetAction(bsHandler, e, ah).execute() }
        }
    // Both base event lambdas launch in the screen's coroutine scope, so their work is cancelled
    // when the screen leaves composition. Each event gets its own coroutine, so the handler that
    // raised it is not blocked while a sheet or notification is processed.
    val onNotificationEvent: (InventSubjectDocDetailsScreenEvent.Notification) -> Unit =
        { e ->
            coroutineScope.launch { screenNtfHandler.handle(e) }
        }

    // Action handler
    val docHandler = rememberInventSubjectDocDetailsActionHandler(
        viewModel, screenState, navigator, settingsManager, activity,
        coroutineScope, onBottomSheetEvent, onNotificationEvent
    )

    // Event handlers
    val modelEvtHandler = rememberInventSubjectDocDetailsViewModelEventHandler(
        screenState, inventDocHandler
    )

    // Setup screen state
    LaunchedEffect(Unit) {
        // These flags live in the app-wide screen state: they enable scanning and show the
        // on-screen scan button while this screen is active. The effect is keyed on Unit, so they
        // are set once per entry into composition.
        appScreenState.canScan = true
        appScreenState.hasSoftFloatingScanButton = true
    }

    // Setup Toolbar
    LaunchedEffect(Unit) {
        // Runs once per entry. Search starts expanded only when the view model already holds
        // non-empty search text: for example, with "abc" the field opens expanded, while with null
        // or "" it opens collapsed.
        setupToolbar(
            resources,
            screenState,
            appToolbarState,
            scrollState,
            docHandler,
            !viewModel.searchText.isNullOrEmpty()
        )
    }

    // Sync searchText with model: each new field takes the view model's search once, on entry, so
    // what is typed afterwards is not written back over on recomposition.
    appToolbarState.search?.searchValue?.let { searchState ->
        LaunchedEffect(searchState) { searchState.value = viewModel.searchText.orEmpty() }
        ChangedEffect(searchState.value) {
            viewModel.onSearchText(it)
        }
    }

    // Listen events from bus
    LaunchedEffect(Unit) {
        // Every bus is collected in its own effect because collect on an event flow suspends while
        // the flow keeps emitting. A shared effect would leave later collectors waiting behind the
        // first one. Each collection lasts as long as the screen is composed.
        appEventBus.eventFlow.collect(
            ActivityEventCollector(docHandler, notificationBus, resources)
        )
    }
    LaunchedEffect(Unit) {
        inventDocEventBus.eventFlow.collect(
            InventSubjectDocEventCollector(docHandler)
        )
    }

    // Listen Events from ViewModel
    LaunchedEffect(Unit) {
        // View-model events go to one collector that can reach the state-updating handler, the
        // action handler and the notification handler.
        viewModel.eventFlow.collect(
            ViewModelEventCollector(modelEvtHandler, docHandler, screenNtfHandler)
        )
    }

    // Listen saved state handler events
    LaunchedEffect(Unit) {
        // Watches the "choose_subject" key, starting from null, and passes both the handle and the
        // action handler to the collector. The effect is keyed on Unit, so it keeps the handle
        // read on the first composition; if that was null, nothing is collected.
        savedStateHandle?.getStateFlow<NavigatorResult.ChooseSubject?>("choose_subject", null)
            ?.collect(ChooseSubjectCollector(savedStateHandle, docHandler))
    }

    // Init main document content and data
    LaunchedEffect(Unit) {
        // The Init action is sent once, when the screen first enters composition.
        docHandler.handle(InventSubjectDocDetailsScreenAction.Init)
    }

    // Compose screen with base elements
    ActionHandlerScreen(LocalInventSubjectDocDetailsActionHandler.provides(docHandler)) {
        // Content is placed inside ActionHandlerScreen with docHandler provided, so descendants
        // reach it through LocalInventSubjectDocDetailsActionHandler.current.
        InventSubjectDocDetailsContent(screenState, viewModel, scrollState)
    }
}

/**
 * Draws the body of the screen from the view model's paging flow and the screen state, wrapped in
 * pull-to-refresh.
 */
@Composable
internal fun InventSubjectDocDetailsContent(
    screenState: InventSubjectDocDetailsScreenState,
    model: InventSubjectDocDetailsViewModel,
    scrollState: LazyListState,
) {
    val notificationBus = LocalNotificationBus.current
    // remember with no keys keeps the first flow object. As a result, collectAsLazyPagingItems is
    // not handed a new flow on each recomposition, which would restart paging.
    val inventDetailQueryPager = remember() { model.inventDocDetailsPagerFlow }
    val inventDocDetails = inventDetailQueryPager.collectAsLazyPagingItems()
    // The derived value is rebuilt whenever the refresh load state object changes. The pull
    // indicator follows isRefreshLoading and not the general loading flag used below.
    val isDocListRefreshing by remember(inventDocDetails.loadState.refresh) {
        derivedStateOf { inventDocDetails.loadState.isRefreshLoading }
    }

    // The current paging error is the key, so this runs each time a new failure appears.
    // handlePagingFailure is suspending, so it needs this effect's scope.
    val pagingError = inventDocDetails.loadState.getError()
    LaunchedEffect(pagingError) {
        pagingError?.let {
            screenState.handlePagingFailure(it.error, notificationBus)
        }
    }

    // List refreshing
    AppPullRefresh(
        isRefreshing = isDocListRefreshing,
        onRefresh = inventDocDetails::refresh,
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values()),
        content = {
            // Show content only when the list is not loading
            if (!inventDocDetails.loadState.isLoading) {
                // Show empty screen if list is empty
                if (inventDocDetails.itemCount == 0) {
                    // The placeholder appears only after loading has finished and the paged list
                    // holds zero items. While loading, nothing is drawn inside the refresh
                    // container.
                    InventSubjectDocDetailsEmptyContent(
                        Modifier.fillMaxSize()
                    )
                } else if (!screenState.isChangeFilterInProcess) {
                    // While a filter change is in process, nothing is drawn, even if items exist.
                    // FILTER shows the paged rows. FAST_SCAN ignores the rows and shows only the
                    // last scanned detail, and is reached only when the paged list is non-empty.
                    // Any other mode draws nothing.
                    when (screenState.filterViewMode) {
                        InventDocFilterViewMode.FILTER -> {
                            InventSubjectDocDetailsFilterContent(
                                Modifier.fillMaxSize(),
                                screenState.doc,
                                inventDocDetails,
                                scrollState,
                                screenState.filter,
                                LocalInventSubjectDocDetailsActionHandler.current
                            )
                        }
                        InventDocFilterViewMode.FAST_SCAN -> {
                            InventSubjectDocDetailsFastScanContent(screenState, scrollState)
                        }
                        else -> {}
                    }
                }
            }
        }
    )
}

/**
 * The placeholder uses the same title string as the toolbar.
 */
@Composable
private fun InventSubjectDocDetailsEmptyContent(modifier: Modifier) {
    val resources = LocalResources.current
    DoScanPlaceholder(
        modifier = modifier,
        title = resources.getString(R.string.title_invent_subject_logs_screen_name)
    )
}

/**
 * Fast-scan mode shows one card for the screen state's lastDocDetails. The card sits in a one-item
 * LazyColumn so that it scrolls with the shared list state. When there is no last detail, the
 * empty placeholder is shown instead.
 */
@Composable
private fun InventSubjectDocDetailsFastScanContent(
    screenState: InventSubjectDocDetailsScreenState,
    scrollState: LazyListState,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values())
    ) {
        val docDetails = screenState.lastDocDetails
        val resources = LocalResources.current
        val actionHandler = LocalInventSubjectDocDetailsActionHandler.current
        if (docDetails != null) {
            LazyColumn(state = scrollState) {
                item {
                    // The item is built with the current resources, state, detail and handler, and
                    // is then drawn by calling its invoke.
                    FastScanItemContent(
                        resources,
                        screenState,
                        docDetails,
                        actionHandler
                    ).run { invoke() }
                }
            }
        } else {
            InventSubjectDocDetailsEmptyContent(Modifier.fillMaxSize())
        }
    }
}

/**
 * Writes into the shared app toolbar state: its title, its visibility, the list state it scrolls
 * with, a visible search field that may start expanded, and extra toolbar content. The extra
 * content lambda captures screenState and docHandler, so it reflects later screen-state changes
 * without another setup call.
 */
private fun setupToolbar(
    resources: ResourcesProvider,
    screenState: InventSubjectDocDetailsScreenState,
    appToolbarState: AppToolbarState,
    scrollState: LazyListState,
    docHandler: InventSubjectDocDetailsActionHandler,
    isSearchExpandedOnStart: Boolean,
) {
    appToolbarState.apply {
        title = resources.getString(R.string.title_invent_subject_logs_screen_name)
        visible = true
        this.scrollState = scrollState
        setupSearch(visible = true, isSearchExpanded = isSearchExpandedOnStart)
        withAdditional {
            ToolbarAdditionalContent(screenState, resources, docHandler)
        }
    }
}

// region Previews
private val previewInventSubjectDoc = InventSubjectDoc(
    id = "111-a204688d-d547-11e9-902b3454f96d",
    number = "ТД00000000042",
    comment = "Комментарий в 75 символов, чтобы убедиться в корректности работы обрезателя",
    organizationId = "111-0086-11ea-902b3454f96d",
    ownerId = null,
    placeId = "111-d534bef0-c04f-11e9-e0d55e135e56",
    status = InventDocStatus.NEW,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = true,
    createdAt = 1642771843,
)

/**
 * There are two sample details with the same logId, docId and subjectId. They differ in subject
 * name, barcode and logQty (4 and 3), and both have a taskQty of 14. logCreatedAt takes the
 * current time when this file's top-level values are first initialised.
 */
private val previewInventDocDetails = listOf(
    InventSubjectDocDetail(
        logId = "log_id",
        docId = "ID_999",
        subjectId = "ID_999",
        subject = Subject(
            id = "ID_999",
            name = "Товарная позиция 999",
            comment = "Комментарий по товару",
            organizationId = "organization_id_001",
            ownerId = "owner ID",
            placeId = "place ID",
            employeeId = "employee ID",
            isAllowQty = true,
        ),
        barcode = "11159357852654111",
        rfid = "rfid_code_123",
        logWriteOff = WriteOff(id = "1", name = "WriteOff_1"),
        logOwner = Owner(id = "1", name = "Owner_1", barcode = "123", organizationId = null, placeId = null),
        logPlace = Place(id = "1", name = "Place_1", barcode = "123", organizationId = null),
        logEmployee = Employee(id = "1", name = "Employee_1", barcode = "123"),
        user = User(id = "1", name = "Иваныч", barcode = "", password = null, isAdmin = false),
        comment = "comment",
        inputQty = null,
        logQty = 4,
        taskQty = 14,
        logCreatedAt = timestampInSeconds()
    ),
    InventSubjectDocDetail(
        logId = "log_id",
        docId = "ID_999",
        subjectId = "ID_999",
        subject = Subject(
            id = "ID_999",
            name = "Товарная позиция 111",
            comment = "Комментарий по товару",
            organizationId = "organization_id_001",
            ownerId = "owner ID",
            placeId = "place ID",
            employeeId = "employee ID",
            isAllowQty = true,
        ),
        barcode = "111222111",
        rfid = "rfid_code_123",
        logWriteOff = WriteOff(id = "1", name = "WriteOff_1"),
        logOwner = Owner(id = "1", name = "Owner_1", barcode = "123", organizationId = null, placeId = null),
        logPlace = Place(id = "1", name = "Place_1", barcode = "123", organizationId = null),
        logEmployee = Employee(id = "1", name = "Employee_1", barcode = "123"),
        user = User(id = "1", name = "Иваныч", barcode = "", password = null, isAdmin = false),
        comment = "comment",
        inputQty = null,
        logQty = 3,
        taskQty = 14,
        logCreatedAt = timestampInSeconds()
    )
)

/**
 * Previews the content composable inside a scaffold, using the shared preview setup.
 */
@Preview(showBackground = true)
@Composable
private fun InventSubjectDocDetailsContentPreview() {
    AppThemePreview(content = InventSubjectDocDetailsPreviews.Screen.contentInScaffold)
}

/**
 * Previews the full screen inside a scaffold, using the shared preview setup.
 */
@Preview(showBackground = true)
@Composable
private fun InventSubjectDocDetailsScreenPreview() {
    AppThemePreview(content = InventSubjectDocDetailsPreviews.Screen.screenInScaffold)
}

/**
 * A preview view model in which every action is a no-op. Search text is null, so the toolbar
 * search starts collapsed. The pager flow serves the two sample details through PreviewHelper, and
 * every detail row gets an empty menu list.
 */
internal fun getPreviewViewModel() = object : InventSubjectDocDetailsViewModel() {
    override fun init() {}
    override fun refreshData() {}
    override val searchText: String? = null
    override val inventDocDetailsPagerFlow: Flow<PagingData<InventSubjectDocDetail>> =
        PreviewHelper.getPagerAdapter<InventSubjectDocDetail>(previewInventDocDetails).flow

    override suspend fun getDocDetailMenuItems(inventDocDetails: InventSubjectDocDetail): List<InventSubjectDocDetailMenuListItemType> {
        return emptyList()
    }

    override fun onSearchText(searchText: String?) {}
    override fun applyFilter(filter: InventDocDetailsFilter) {}
    override fun switchFilterViewMode(isEnabled: Boolean) {}
    override fun onBarcodeScanned(barcodeData: BarcodeData) {}
    override fun onRfidRead(rfidData: RfidData) {}
    override fun onNfcRead(nfcData: RfidData) {}
    override fun inputSubjectToLog(docDetails: InventSubjectDocDetail) {}
    override fun confirmInputSubjectToLog(subjectId: String, barcode: SubjectBarcode) {}
    override fun clearCollectedLog(docDetails: InventSubjectDocDetail) {}
    override fun loadSubjectDataAndProceed(subjectId: String, barcode: String?) {}
    override fun confirmReinventOtherDocSubject(subject: Subject, scanInfo: InventSubjectScanInfo) {}
    override fun confirmReinventSubject(subject: Subject, scanInfo: InventSubjectScanInfo) {}
    override fun acceptTask(inventDocDetails: InventSubjectDocDetail) {}
    override fun selectSubjectFromList(subject: Subject, scanInfo: InventSubjectScanInfo) {}
    override fun createPhoto(imageId: String) {}
    override fun getFileToTakePicture(imageId: String): File = File("")
    override fun onRequestViewMainImage(inventDocDetails: InventSubjectDocDetail) {}
}

/**
 * A preview screen state with fixed values. FILTER mode, no filter change in process and the
 * ALL_DATA filter make the content composable draw the paged sample list. lastDocDetails is the
 * first sample, so fast-scan mode would show it. Every update method ignores its argument, and
 * paging failures are dropped without notifying.
 */
internal fun getPreviewScreenState() = object : InventSubjectDocDetailsScreenState() {
    override suspend fun handlePagingFailure(
        throwable: Throwable,
        notificationBus: NotificationBus
    ) {
    }

    override val isChangeFilterInProcess: Boolean = false
    override fun updateChangeFilterInProcess(value: Boolean) {}
    override val filterViewMode: InventDocFilterViewMode = InventDocFilterViewMode.FILTER
    override fun updateFilterViewMode(value: InventDocFilterViewMode) {}
    override val doc = previewInventSubjectDoc
    override fun updateDoc(value: InventSubjectDoc) {}
    override val lastDocDetails = previewInventDocDetails.first()
    override fun updateLastDocDetails(value: InventSubjectDocDetail?) {}
    override val lastImages: List<ImageData> = listOf()
    override fun updateLastImages(value: List<ImageData>?) {}
    override val filter: InventDocDetailsFilter = InventDocDetailsFilter.ALL_DATA
    override fun updateFilter(value: InventDocDetailsFilter) {}
    override val isDocMenuRfidScanEnabled: Boolean = true
    override fun updateDocMenuRfidScanEnabled(value: Boolean) {}
}
// endregion
