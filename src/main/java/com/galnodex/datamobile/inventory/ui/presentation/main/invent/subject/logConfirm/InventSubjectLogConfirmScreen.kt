/*
 * Builds the screen for one inventory subject's log line. It shows a scrolling card with the
 * subject's image, name, detail rows, barcode, RFID and comment, a second card built from settings
 * and state, and a footer with a quantity button and an accept button. The top-level composable
 * takes its dependencies from composition locals and builds the bottom sheet, notification, action
 * and view-model-event handlers. It then starts effects that set up the toolbar, collect owner and
 * place results from the saved state handle, and collect view model and document bus events, and
 * it sends Init. The action handler reaches the nested content through a static composition local,
 * and clicks there become screen actions; the previews feed fixed data through no-op view model
 * and state objects.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.SavedStateHandle
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.component.ui.element.text.TitleSubtitleView
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.helpers.extensions.toFile
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDoc
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocEventBus
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocHandler
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.base.view.CommentWithTextOverflowClipContent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.DetailedInfoListContent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.getDetailedInfoListBySubjectCard
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.InventSubjectLogConfirmActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.rememberInventSubjectLogConfirmActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.rememberInventSubjectLogConfirmScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.rememberInventSubjectLogConfirmScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.rememberInventSubjectLogConfirmViewModelEventHandler
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Static local that holds the screen's action handler. It is provided only inside the
 * ActionHandlerScreen call below, and reading it anywhere else throws through the error() default.
 * The info column, the footer and the select card read it to send their actions.
 */
private val LocalInventSubjectLogConfirmActionHandler: ProvidableCompositionLocal<InventSubjectLogConfirmActionHandler> =
    staticCompositionLocalOf { error("InventSubjectLogConfirmActionHandler is not provided") }

/**
 * Экран для создания и подтверждения строки журнала.
 */
@Composable
fun InventSubjectLogConfirmScreen(
    savedStateHandleState: State<SavedStateHandle?>? = null,
    subjectId: String,
    scanInfo: InventSubjectScanInfo,
    doc: InventSubjectDoc = LocalInventSubjectDoc.current,
    viewModel: InventSubjectLogConfirmViewModel = getViewModel(parameters = { parametersOf(doc, subjectId, scanInfo) }),
    screenState: InventSubjectLogConfirmScreenState = rememberInventSubjectLogConfirmScreenState(doc = doc),
) {
    // Ten dependencies are read from composition locals here, so the screen needs providers for
    // all of them. The doc parameter also defaults to a local, and the default view model is
    // created by Koin with doc, subjectId and scanInfo as parameters.
    val activityState = LocalActivity.current
    val notificationBus = LocalNotificationBus.current
    val navigator = LocalNavigator.current
    val screenStateObject = LocalScreenState.current
    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val resProvider = LocalResources.current
    val docHandler = LocalInventSubjectDocHandler.current
    val docEventBus = LocalInventSubjectDocEventBus.current
    val settingsManager = LocalSettingsManager.current

    // Both are remembered across recompositions. The scope belongs to this composition and is
    // cancelled when the screen leaves it, which also stops the sheet, notification and snackbar
    // coroutines launched on it.
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // Read during composition. When no state or no handle is passed, as in both previews, the two
    // result effects below return at once.
    val savedStateHandle = savedStateHandleState?.value

    // The cast needs the provided bottom sheet state to be an AppBottomSheetState; any other type
    // makes composition fail with a ClassCastException.
    val bottomSheetHandler = rememberInventSubjectLogConfirmScreenBottomSheetHandler(
        screenState = screenState,
        resProvider = resProvider,
        bottomSheetState = bottomSheetState as AppBottomSheetState,
        coroutineScope = coroutineScope,
    )
    val notificationHandler =
        rememberInventSubjectLogConfirmScreenNotificationHandler(notificationBus, resProvider)
    // The handler gets two callbacks for the events it raises, and bottom sheet events also
    // receive the handler itself. Each event is started in its own coroutine on the screen scope,
    // so the callback returns without waiting for the sheet or the notification to finish.
    val actionHandler: InventSubjectLogConfirmActionHandler =
        rememberInventSubjectLogConfirmActionHandler(
            viewModel,
            screenState,
            navigator,
            activityState,
            { actionHandler, screenEvent ->
                coroutineScope.launch {
                    BottomSheetEventAction(bottomSheetHandler, screenEvent, actionHandler)()
                }
            },
            { screenEvent ->
                coroutineScope.launch {
                    NotificationEventAction(notificationHandler, screenEvent)()
                }
            },
        )
    // Built from the screen state and the document handler. It is passed to the view model event
    // collector below together with the action and notification handlers.
    val modelEventHandler =
        rememberInventSubjectLogConfirmViewModelEventHandler(screenState, docHandler)

    LaunchedEffect(Unit) {
        // getStateFlow starts with the null default, so the collector also receives null before
        // any owner has been chosen and must accept it.
        val stateFlow = savedStateHandle?.getStateFlow<NavigatorResult.ChooseOwner?>("choose_owner", null) ?: return@LaunchedEffect
        // The collector removes the key once the owner is applied, so it is applied only once.
        stateFlow.collect(OwnerResultCollector(savedStateHandle, screenState))
    }
    LaunchedEffect(Unit) {
        // Same pattern for a chosen place, under its own key and with its own collector.
        val stateFlow = savedStateHandle?.getStateFlow<NavigatorResult.ChoosePlace?>("choose_place", null) ?: return@LaunchedEffect
        stateFlow.collect(PlaceResultCollector(savedStateHandle, screenState))
    }
    LaunchedEffect(Unit) {
        // Настраиваем экран при первом открытии.
        toolbarState.title = resProvider.getString(R.string.title_invent_subject_log_confirm_screen_name)
        toolbarState.visible = true
        screenStateObject.canScan = false
        screenStateObject.hasSoftFloatingScanButton = false

        // The photo setting is copied into the screen state once, when the screen first opens. A
        // later change to the setting does not reach the state through this effect.
        val isAllowTakePhoto = settingsManager.inventImages.isPhotofixationEnabled
        screenState.updatePhotofixationEnabled(isAllowTakePhoto)
    }
    LaunchedEffect(Unit) {
        // Обрабатываем события от вью-модели.
        // Each event goes to the view model event handler, which passes on the actions and
        // notifications it leads to.
        viewModel.eventFlow.collect(ViewModelEventCollector(modelEventHandler, actionHandler, notificationHandler))
    }
    LaunchedEffect(Unit) {
        // Обрабатываем общие события от шины событий документа.
        // The line is written (or the last one cancelled) by the document: then this screen closes.
        docEventBus.eventFlow.collect(NavigateUpOnDocEventCollector(navigator))
    }
    // Keyed on Unit like the effects above, so Init is sent once on first composition and not
    // again on recomposition. It runs in its own coroutine alongside the collectors.
    LaunchedEffect(Unit) {
        actionHandler.handle(InventSubjectLogConfirmScreenAction.Init)
    }

    // Everything composed inside this block can read the action handler local, and the content
    // below depends on it being there.
    ActionHandlerScreen(
        LocalInventSubjectLogConfirmActionHandler provides actionHandler,
    ) {
        InventSubjectLogConfirmContent(coroutineScope, screenState, scrollState)
    }
}

@Composable
private fun InventSubjectLogConfirmContent(
    scope: CoroutineScope,
    state: InventSubjectLogConfirmScreenState,
    scrollState: ScrollState,
) {
    // Switches with an animation on contentState. LOADING shows the indicator, CONTENT shows the
    // data, and any other value renders nothing.
    AnimatedContent(state.contentState, label = "") { contentState ->
        when (contentState) {
            InventSubjectLogConfirmScreenState.ContentState.LOADING ->
                LoadingContent()

            InventSubjectLogConfirmScreenState.ContentState.CONTENT ->
                DocLogConfirmDataContent(scope, state, scrollState)

            else -> {}
        }
    }
}

@Composable
private fun DocLogConfirmDataContent(
    scope: CoroutineScope,
    state: InventSubjectLogConfirmScreenState,
    scrollState: ScrollState,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // Two references: the scrolling info column on top and the footer under it.
        val (refTop, refBottom) = createRefs()

        // The column is linked from the parent top to the footer top with fillToConstraints. Its
        // height is therefore the space left above the footer, and verticalScroll scrolls inside
        // that space.
        LogInfoWithSelectDataContent(Modifier
            .verticalScroll(scrollState)
            .padding(AppTheme.paddings.content.values())
            .constrainAs(refTop) {
                top.linkTo(parent.top)
                bottom.linkTo(refBottom.top)
                height = Dimension.fillToConstraints
            }, scope, state.isPhotofixationEnabled, state)
        // A null quantity is shown as 1, while the preview's 148 is shown as it is.
        val quantity = state.quantity ?: 1
        // Elvis binds tighter than &&, so this reads doc flag && (subject flag ?: false). A
        // missing docDetail or subject makes it false. In the preview both flags are true, so the
        // quantity button is enabled. remember has no keys, so the value from the first
        // composition of this content is kept.
        val isAllowEditQuantity = remember {
            state.doc.isAllowManualInputQty && state.docDetail?.subject?.isAllowQty ?: false
        }
        // Pinned only to the parent bottom, so the footer's height comes from its own content.
        FooterContent(
            Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.backgroundSecondary)
                .constrainAs(refBottom) {
                    bottom.linkTo(parent.bottom)
                },
            isAllowEditQuantity,
            quantity
        )
    }
}

@Composable
private fun LoadingContent() {
    Box(
        Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.indicator.values()),
        contentAlignment = Alignment.TopCenter
    ) {
        LoadDataIndicator()
    }
}

@Composable
private fun LogInfoWithSelectDataContent(
    modifier: Modifier,
    scope: CoroutineScope,
    isShowTakePhoto: Boolean,
    state: InventSubjectLogConfirmScreenState
) {
    // docHandler here is the screen's action handler taken from the local, not the document
    // handler.
    val notificationBus = LocalNotificationBus.current
    val docHandler = LocalInventSubjectLogConfirmActionHandler.current
    val resProvider = LocalResources.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this card's image is clickable. The full comment is requested only when the subject
        // has a comment, and that text is passed with the action.
        LogInfoCard(
            modifier = Modifier.fillMaxWidth(),
            state = state,
            isImageClickEnabled = true,
            onImageClick = {
                if (isShowTakePhoto
                    || !state.subjectImages.isNullOrEmpty()
                ) {
                    // Reached when photos are allowed or subject images exist. If photos are
                    // allowed but subjectImages is null, nothing is sent. An empty list is still
                    // sent. A missing subject id ends the click without any action.
                    state.subjectImages?.let {
                        val subjectId = state.docDetail?.subject?.id ?: return@LogInfoCard
                        docHandler.handle(InventSubjectLogConfirmScreenAction.RequestShowSubjectImages(
                            it,
                            subjectId,
                            ExchangeItemSource.BookItem.SubjectBook,
                        ))
                    }
                } else {
                    // Reached when photos are off and there are no subject images, for example
                    // isShowTakePhoto false and subjectImages empty. The snackbar runs in a
                    // coroutine on the screen scope.
                    scope.launch {
                        ShowNoImagesSnackbar(notificationBus, resProvider)()
                    }
                }
            },
            onShowFullComment = {
                state.docDetail?.subject?.comment
                    ?.let { docHandler.handle(InventSubjectLogConfirmScreenAction.ShowFullComment(it)) }
            }
        )

        Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))

        // The select card gets the number of operation images, or 0 when the list is null.
        SelectDataCard(state, state.operationImages?.size ?: 0)
    }
}

@Composable
private fun FooterContent(
    modifier: Modifier,
    isAllowEditQuantity: Boolean,
    qty: Int
) {
    // Both buttons send actions through the screen handler. The first button shows the current
    // quantity as its text.
    val res = LocalResources.current
    val docHandler = LocalInventSubjectLogConfirmActionHandler.current
    Box(modifier = modifier.background(Color.White), contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(AppTheme.paddings.content.values()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Equal weights of 1 split the row in half around the 4 dp gap. The outlined style
            // takes the same enabled flag, so the look matches whether quantity can be edited.
            AppButton(
                modifier = Modifier.weight(1f),
                text = qty.toString(),
                enabled = isAllowEditQuantity,
                iconIndicator = R.drawable.icon_edit_pencil_indicator,
                style = AppTheme.style.button.outlined(enabled = isAllowEditQuantity),
                onClick = {
                    docHandler.handle(InventSubjectLogConfirmScreenAction.ShowInputQty)
                }
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Accept sends Commit, which carries no data of its own.
            AppButton(
                modifier = Modifier.weight(1f),
                text = res.getString(R.string.action_accept),
                style = AppTheme.style.button.positiveFilled(),
                onClick = {
                    docHandler.handle(InventSubjectLogConfirmScreenAction.Commit)
                }
            )
        }
    }
}

@Composable
private fun LogInfoCard(
    modifier: Modifier,
    state: InventSubjectLogConfirmScreenState,
    isImageClickEnabled: Boolean = false,
    isShowImage: Boolean = true,
    onImageClick: () -> Unit = {},
    onShowFullComment: () -> Unit,
) {
    // An empty title is used when the subject or its name is missing, and only the path of each
    // subject image is passed on. The detail block is skipped while docDetail is null.
    AppCard(modifier = modifier) {
        AppCardBox {
            Column(modifier = Modifier.fillMaxWidth()) {
                PhotoAndTitleView(
                    modifier = Modifier.fillMaxWidth(),
                    title = state.docDetail?.subject?.name.orEmpty(),
                    urls = state.subjectImages?.map { it.path },
                    isImageClickEnable = isImageClickEnabled,
                    onImageClick = onImageClick,
                    isShowImage = isShowImage,
                )
                state.docDetail?.let { docDetail ->
                    LogDetailsInfoContent(state, docDetail, onShowFullComment)
                }
            }
        }
    }
}

@Composable
internal fun LogDetailsInfoContent(
    state: InventSubjectLogConfirmScreenState,
    docDetail: InventSubjectDocDetail,
    onShowFullComment: () -> Unit,
) {
    val res = LocalResources.current

    // The remember keys include the chosen owner and place as well as docDetail. A new owner or
    // place in the state therefore rebuilds the detail rows.
    val detailInfoList = remember(state.selectedOwner, state.selectedPlace, docDetail) {
        getDetailedInfoListBySubjectCard(
            state.selectedOwner,
            state.selectedPlace,
            docDetail
        )
    }
    DetailedInfoListContent(res, detailInfoList)
    // Barcode and RFID rows depend only on docDetail, so they are rebuilt only when it changes.
    val info = remember(docDetail) { getCommonInfoList(docDetail) }
    // 16 dp is used only when detail rows were drawn above; with none, the spacing is 0.
    val topPadding = if (detailInfoList.isNotEmpty()) 16.dp else 0.dp
    if (info.isNotEmpty()) {
        // padding(topPadding) pads all four sides of the block, not only the top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(topPadding),
            verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.listSpacer),
            horizontalAlignment = Alignment.Start
        ) {
            // Items go two per row. Barcode and RFID together share one row, while a single item
            // with weight 1 takes the whole width.
            info.chunked(2).forEach { rowInfo ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    rowInfo.forEach { item ->
                        TitleSubtitleView(
                            modifier = Modifier.weight(1f),
                            title = res.getString(item.first),
                            subtitle = item.second
                        )
                    }
                }
            }
        }
    }

    // The comment gets vertical padding only when there are no barcode or RFID rows. With detail
    // rows and no codes it is padded 16 dp on every side; with codes it is padded 16 dp left and
    // right only.
    val padding = if (info.isNotEmpty()) 0.dp else topPadding
    docDetail.subject?.comment?.let { text ->
        CommentWithTextOverflowClipContent(
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = topPadding,
                    vertical = padding
                ),
            text,
            onShowFullComment,
        )
    }
}

/**
 * Makes pairs of string resource id and value, barcode first and then RFID, and skips any value
 * that is null or empty. The list therefore has zero to two entries, and the preview detail yields
 * both.
 */
private fun getCommonInfoList(docDetails: InventSubjectDocDetail): MutableList<Pair<Int, String>> {
    val details: MutableList<Pair<Int, String>> = mutableListOf()

    val barcode = docDetails.barcode.takeIf { !it.isNullOrEmpty() }
    val rfid = docDetails.rfid.takeIf { !it.isNullOrEmpty() }
    barcode?.let { details.add(R.string.subtitle_invent_subject_log_confirm_barcode to it) }
    rfid?.let { details.add(R.string.subtitle_invent_subject_log_confirm_rfid to it) }
    return details
}

@Composable
private fun SelectDataCard(state: InventSubjectLogConfirmScreenState, imagesCount: Int) {
    // Takes the subject settings from the settings manager and passes them to the card body,
    // together with the handler, the state and the image count.
    val settingsManager = LocalSettingsManager.current
    val appSettings = settingsManager.inventSubject
    val res = LocalResources.current
    val docHandler = LocalInventSubjectLogConfirmActionHandler.current

    AppCard(modifier = Modifier.fillMaxWidth()) {
        AppCardBox {
            SelectDataCardBody(res, state, appSettings, docHandler, imagesCount)
        }
    }
}

@Composable
internal fun PhotoAndTitleView(modifier: Modifier, title: String, urls: List<String>?, isImageClickEnable: Boolean, onImageClick: () -> Unit, isShowImage: Boolean) {
    Row(modifier = modifier, verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // When isShowImage is false, no image or spacer is drawn and the title takes the whole
        // row.
        if (isShowImage) {
            // Only the first URL is loaded, after toFile(). A null or empty list gives null data,
            // for which Coil shows the fallback icon, and the placeholder appears while loading.
            // Because clip comes before border and clickable, the border and the click ripple
            // follow the rounded shape.
            Image(
                modifier = Modifier
                    .size(AppTheme.sizes.artImagePreview)
                    .clip(AppTheme.shapes.medium)
                    .border(1.dp, AppTheme.colors.material.secondary, AppTheme.shapes.medium)
                    .clickable(enabled = isImageClickEnable, onClick = onImageClick),
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(urls?.firstOrNull()?.toFile())
                        .apply {
                            crossfade(true)
                            placeholder(R.drawable.icon_image_fill)
                            fallback(R.drawable.icon_image_fill)
                            RoundedCornersTransformation(16f)
                        }
                        .build()
                ),
                contentScale = ContentScale.Crop,
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        TitleText(
            modifier = Modifier.fillMaxWidth(),
            text = title,
        )
    }
}

@Composable
@Preview
private fun InventSubjectLogConfirmFilledScreenPreview() {
    // Content state with fixed data and no saved state handle.
    AppThemePreview {
        InventSubjectLogConfirmScreen(
            subjectId = "id_1",
            scanInfo = InventSubjectScanInfo(rfidValue = "8888888999"),
            doc = previewSubjectDoc,
            viewModel = getPreviewViewModel(),
            screenState = getPreviewScreenState(),
        )
    }
}

@Composable
@Preview
private fun InventSubjectLogConfirmLoadingScreenPreview() {
    // Same inputs in the LOADING state, so only the indicator is drawn.
    AppThemePreview {
        InventSubjectLogConfirmScreen(
            subjectId = "id_1",
            scanInfo = InventSubjectScanInfo(rfidValue = "8888888999"),
            doc = previewSubjectDoc,
            viewModel = getPreviewViewModel(),
            screenState = getPreviewScreenState(InventSubjectLogConfirmScreenState.ContentState.LOADING),
        )
    }
}

/**
 * Every override is empty, so actions sent in the preview cause no work.
 */
private fun getPreviewViewModel() = object : InventSubjectLogConfirmViewModel() {
    override fun init() {
    }

    override fun getFileToTakePicture(
        imageId: String,
        imageSource: ExchangeItemSource
    ): File {
        return File("")
    }

    override fun createPhoto(
        imageId: String,
        imageSource: ExchangeItemSource
    ) {
    }

    override fun checkDocDetailAndWriteLog(
        docDetail: InventSubjectDocDetail,
        owner: Owner?,
        place: Place?,
        writeOff: WriteOff?,
        employee: Employee?,
        comment: String,
        quantity: Int
    ) {
    }

}

private fun getPreviewScreenState(
    state: InventSubjectLogConfirmScreenState.ContentState = InventSubjectLogConfirmScreenState.ContentState.CONTENT
) = object : InventSubjectLogConfirmScreenState {
    override val docDetail: InventSubjectDocDetail = previewDocDetails
    override val doc: InventSubjectDoc = previewSubjectDoc
    override val contentState: InventSubjectLogConfirmScreenState.ContentState =
        state
    // Empty image lists together with photos off send an image click to the no-images snackbar,
    // and the select card gets a count of 0.
    override val subjectImages: List<ImageData>? = listOf()
    override val operationImages: List<ImageData>? = listOf()
    override val comment: String? = "Введённый комментарий"
    override val quantity: Int = 148
    override val selectedOwner: Owner? = null
    override val selectedPlace: Place? = null
    // The first item of each preview list is the preselected one.
    override val selectedWriteOff: WriteOff? = previewWriteOffs.first()
    override val selectedEmployee: Employee? = previewEmployees.first()
    override val writeOffs: List<WriteOff> = previewWriteOffs
    override val employees: List<Employee> = previewEmployees
    override fun setData(
        docDetail: InventSubjectDocDetail,
        writeOffs: List<WriteOff>,
        employees: List<Employee>
    ) {
    }

    override val isPhotofixationEnabled: Boolean = false

    override fun updatePhotofixationEnabled(isEnabled: Boolean) {
    }

    override fun setLoadingContentState() {
    }

    override fun setUsualContentState() {
    }

    override fun updateOperationImages(values: List<ImageData>?) {
    }

    override fun updateComment(comment: String?) {
    }

    override fun updateQuantity(quantity: Int) {
    }

    override fun updateOwner(owner: Owner) {
    }

    override fun updatePlace(place: Place) {
    }

    override fun updateWriteOff(writeOff: WriteOff) {
    }

    override fun updateEmployee(employee: Employee) {
    }

    override fun updateSubjectImages(values: List<ImageData>?) {
    }

}

/**
 * Used both as the list of choices and for the preselected first write-off.
 */
private val previewWriteOffs: List<WriteOff> = listOf(
    WriteOff(123, "wrt_off_id_1", "Поломка"),
    WriteOff(456, "wrt_off_id_2", "Потеря")
)

private val previewEmployees: List<Employee> = listOf(
    Employee(
        id = "30e29520-e43d-11e9-b4d8-902b3454f96d",
        name = "Соколова Ирина Васильевна",
        barcode = "00000000914",
    ),
    Employee(
        id = "d38dbf14-8873-11ea-87ac-902b3454f96d",
        name = "Морозова Анна Олеговна",
        barcode = "00000001011",
    )
)

/**
 * This owner is set on the subject, while previewOwner3 is set on the document, so the preview
 * carries two different owners.
 */
private val previewOwner1 = Owner(
    id = "owner1_ID",
    name = "МОЛ из карточки товара",
    barcode = "123",
    organizationId = null,
    placeId = null,
)

private val previewOwner3 = Owner(
    id = "owner3_ID",
    name = "МОЛ из документа",
    barcode = "789",
    organizationId = null,
    placeId = null,
)

/**
 * Has both barcode and RFID, so the common block shows one row of two items. It also has a subject
 * comment, so the clipped comment view is drawn. logCreatedAt is taken once, when this value is
 * initialized.
 */
private val previewDocDetails = InventSubjectDocDetail(
    logId = "log_id",
    docId = "1",
    subjectId = "ID_999",
    subject = Subject(
        id = "ID_999",
        name = "Товарная позиция 999",
        inventoryNumber = "00-0003",
        comment = "Комментарий по товару",
        organizationId = "organization_id_001",
        ownerId = previewOwner1.id,
        placeId = "place ID",
        employeeId = "employee ID",
        isAllowQty = true,
        owner = previewOwner1,
    ),
    barcode = "11159357852654111",
    rfid = "rfid_code_123",
    logWriteOff = WriteOff(
        id = "1",
        name = "WriteOff_1",
    ),
    logPlace = Place(
        id = "1",
        name = "Place_1",
        barcode = "123",
        organizationId = null,
    ),
    logEmployee = Employee(
        id = "1",
        name = "Employee_1",
        barcode = "123",
    ),
    user = User(id = "1", name = "Иваныч", barcode = "", password = "", isAdmin = true),
    comment = "comment",
    inputQty = null,
    logQty = 14,
    taskQty = 40,
    logCreatedAt = timestampInSeconds(),
)

/**
 * Allows manual quantity input, which together with the subject's isAllowQty enables the quantity
 * button in the preview.
 */
private val previewSubjectDoc = InventSubjectDoc(
    id = "111-a204688d-d547-11e9-902b3454f96d",
    number = "ТД00000000042",
    comment = "Комментарий в 75 символов, чтобы убедиться в корректности работы обрезателя",
    organizationId = "111-d534bef0-c04f-11e9-e0d55e135e56",
    ownerId = previewOwner3.id,
    owner = previewOwner3,
    placeId = null,
    status = InventDocStatus.NEW,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = true,
    createdAt = 1642771843L,
)
