/*
 * Shows the subject logs built from scanned RFID values as a list of cards, so the user can
 * confirm them before they are written into the inventory subject document. Koin builds the view
 * model from the document, its info, the RFID list and the scan info, and the screen then launches
 * four one-shot effects: toolbar setup, switching scanning off, collecting view-model events, and
 * collecting the document event bus. After those it calls init. A VerifyAndInsert event from the
 * view model goes to the shared document handler. Every other event updates the screen state,
 * which reports loading progress and errors through the notification bus. The content shows either
 * a loading indicator or the cards, with photo sheets and a footer whose Accept button calls
 * commitLogs.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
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
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.component.ui.element.text.TitleSubtitleView
import com.galnodex.component.ui.element.text.TitleText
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
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubjectId
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import com.galnodex.datamobile.inventory.helpers.extensions.toFile
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDoc
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocInfo
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocEventBus
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDocHandler
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.view.CommentWithTextOverflowClipContent
import com.galnodex.datamobile.inventory.ui.base.view.ImagesGridBottomSheet
import androidx.core.content.FileProvider
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.InventSubjectDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.getDetailedInfoList
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.DetailedInfoListContent
import com.galnodex.datamobile.inventory.R
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Экран подтверждения списка логов инвентаризации оборудования.
 * Отображает список логов с возможностью просмотра и редактирования информации о каждом логе.
 * Позволяет сохранить изменения и вернуться назад.
 *
 * @param list Список идентификаторов RFID с информацией об объектах.
 * @param scanInfo Информация о сканировании объектов.
 * @param doc Документ инвентаризации оборудования.
 * @param docInfo Информация о документе инвентаризации оборудования.
 * @param viewModel ViewModel для экрана InventSubjectLogListConfirmScreen.
 * @param screenState Состояние экрана InventSubjectLogListConfirmScreen.
 */
@Composable
fun InventSubjectLogListConfirmScreen(
    list: List<RfidValueWithSubjectId>,
    scanInfo: InventSubjectScanInfo,
    doc: InventSubjectDoc = LocalInventSubjectDoc.current,
    docInfo: InventSubjectDocInfo = LocalInventSubjectDocInfo.current,
    viewModel: InventSubjectLogListConfirmViewModel = koinViewModel(
        parameters = {
            parametersOf(
                doc,
                docInfo,
                list,
                scanInfo
            )
        },
    ),
    screenState: InventSubjectLogListConfirmScreenState = rememberInventLogListConfirmScreenState(),
) {
    // The activity is read only to ask whether the device has a camera, and that answer is passed
    // down as a plain flag.
    val activity: AppActivity = LocalActivity.current
    val notificationBus: NotificationBus = LocalNotificationBus.current
    val navigator: Navigator = LocalNavigator.current
    val appScreenState = LocalScreenState.current
    val toolbarState = LocalToolbarState.current
    val resourcesProvider = LocalResources.current
    val docHandler = LocalInventSubjectDocHandler.current
    val docEventBus = LocalInventSubjectDocEventBus.current
    // This scope belongs to the composition and is cancelled when the screen leaves it; the
    // bottom-sheet helpers below launch their show calls in it.
    val coroutineScope = rememberCoroutineScope()

    // LaunchedEffect keyed on Unit runs once when the screen enters composition and does not run
    // again on recomposition, so the title is set once from string resources.
    LaunchedEffect(Unit) {
        toolbarState.title =
            resourcesProvider.getString(R.string.title_invent_subject_log_list_confirm_screen_name)
        toolbarState.visible = true
    }
    // Clears the shared scanning flags for as long as the screen is shown. Nothing in this screen
    // sets them back, so whatever screen comes next has to set its own values.
    LaunchedEffect(Unit) {
        appScreenState.canScan = false
        appScreenState.hasSoftFloatingScanButton = false
    }

    // collect suspends for the whole life of the screen. Each event is fully handled before the
    // next one is taken, because handleViewModelEvent is a suspend call, so a slow handler holds
    // back the events queued behind it.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            handleViewModelEvent(
                event,
                screenState,
                docHandler,
                notificationBus,
                resourcesProvider
            )
        }
    }

    // A written log list on the document event bus closes this screen.
    LaunchedEffect(Unit) {
        // This effect is separate from the one above because each collect never returns on its
        // own; in a single coroutine the second flow would never be collected.
        docEventBus.eventFlow.collect(WriteLogCompletedCollector(navigator))
    }

    // Declared after the collectors, so their coroutines are launched first and the events that
    // init emits have a collector waiting.
    LaunchedEffect(Unit) {
        viewModel.init()
    }
    // The content gets only the state, a camera flag and callbacks, not the view model, so the
    // preview functions below can drive it with stub state and no-op callbacks.
    InventSubjectLogListConfirmContent(
        scope = coroutineScope,
        hasCamera = activity.hasCamera(),
        state = screenState,
        onGetFileToTakePicture = viewModel::getFileToTakePicture,
        onCreatePhoto = viewModel::createPhoto,
        onSaveClicked = viewModel::commitLogs,
    )
}

/**
 * Компонент-контейнер для управления отображением контента в зависимости от состояния экрана.
 */
@Composable
private fun InventSubjectLogListConfirmContent(
    scope: CoroutineScope,
    hasCamera: Boolean,
    state: InventSubjectLogListConfirmScreenState,
    onGetFileToTakePicture: (String) -> File,
    onCreatePhoto: (String) -> Unit,
    onSaveClicked: () -> Unit,
) {
    val contentState = state.contentState

    // AnimatedContent uses its default transition each time contentState changes to a different
    // value; the empty label only names the animation for tooling.
    AnimatedContent(
        targetState = contentState,
        label = ""
    ) {
        // The branch uses the lambda's target value rather than contentState, so the outgoing
        // content keeps showing its own state while the transition runs. Content states other than
        // LOADING and CONTENT draw nothing.
        when (it) {
            InventSubjectLogListConfirmScreenState.ContentState.LOADING -> LoadingContent()
            InventSubjectLogListConfirmScreenState.ContentState.CONTENT -> {
                InventSubjectLogListConfirmDataContent(
                    scope = scope,
                    hasCamera = hasCamera,
                    state = state,
                    onGetFileToTakePicture = onGetFileToTakePicture,
                    onCreatePhoto = onCreatePhoto,
                    onSaveClicked = onSaveClicked
                )
            }

            else -> {}
        }
    }
}

/**
 * Контент экрана с данными.
 */
@Composable
private fun InventSubjectLogListConfirmDataContent(
    scope: CoroutineScope,
    hasCamera: Boolean,
    state: InventSubjectLogListConfirmScreenState,
    onGetFileToTakePicture: (String) -> File,
    onCreatePhoto: (String) -> Unit,
    onSaveClicked: () -> Unit
) {
    // The layout splits the screen into the scrollable list on top and the footer pinned to the
    // bottom.
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        val (container, footerContainer) = createRefs()
        LogInfoWithSelectDataContent(
            modifier = Modifier
                .padding(AppTheme.paddings.content.values())
                .constrainAs(container) {
                    top.linkTo(parent.top)
                    // Linking the list's bottom to the footer's top, together with
                    // fillToConstraints, makes the list's height equal the parent's height minus
                    // the footer's. Without it, the list could run under the Accept button.
                    bottom.linkTo(footerContainer.top)
                    height = Dimension.fillToConstraints
                },
            coroutineScope = scope,
            hasCamera = hasCamera,
            screenState = state,
            onGetFileToTakePicture = onGetFileToTakePicture,
            onCreatePhoto = onCreatePhoto,
        )
        FooterContent(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.backgroundSecondary)
                .constrainAs(footerContainer) {
                    // The footer is anchored only at the bottom; its width comes from fillMaxWidth
                    // and its height from its own content.
                    bottom.linkTo(parent.bottom)
                },
            onSaveClicked = onSaveClicked,
        )
    }
}

/**
 * Компонент контента отображения индикатора загрузки.
 */
@Composable
private fun LoadingContent() {
    // The indicator sits at the top centre, inset by the theme's indicator paddings, instead of
    // being centred vertically.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.indicator.values()),
        contentAlignment = Alignment.TopCenter
    ) {
        LoadDataIndicator()
    }
}

/**
 * Компонент контента отображения данных по списку логов.
 */
@Composable
private fun LogInfoWithSelectDataContent(
    modifier: Modifier,
    coroutineScope: CoroutineScope,
    hasCamera: Boolean,
    screenState: InventSubjectLogListConfirmScreenState,
    onGetFileToTakePicture: (String) -> File,
    onCreatePhoto: (String) -> Unit
) {
    // Reads screenState.list, which is a SnapshotStateList, so adding or removing details
    // recomposes the list. No item key is given, so items are tracked by their position.
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.verticalListSpacer)
    ) {
        items(screenState.list) { docDetail ->
            val subjectDoc = LocalInventSubjectDoc.current
            // The bottom sheet state can be null. Both show helpers call it with a safe call, so
            // in that case a click opens nothing.
            val bottomSheetState = LocalBottomSheetState.current
            // Photos are looked up by subjectId. A null subjectId, or an id that has no entry,
            // yields an empty list, and the card then shows the fallback icon.
            val images = screenState.images[docDetail.subjectId].orEmpty()
            // Clicking the image opens the photo sheet with taking photos allowed. When subjectId
            // is null the helper shows nothing, so the orEmpty calls in the callbacks only run
            // with a real id.
            LogInfoCard(
                modifier = Modifier.fillMaxWidth(),
                subjectDoc = subjectDoc,
                docDetails = docDetail,
                imagesList = images,
                isImageClickEnabled = true,
                onImageClick = {
                    showImagesBottomSheet(
                        hasCamera = hasCamera,
                        coroutineScope = coroutineScope,
                        bottomSheetState = bottomSheetState,
                        artId = docDetail.subjectId,
                        isShowTakePhoto = true,
                        images = images,
                        onGetFileToTakePicture = { onGetFileToTakePicture(docDetail.subjectId.orEmpty()) },
                        onCreatePhoto = { onCreatePhoto(docDetail.subjectId.orEmpty()) },
                    )
                },
                onShowFullComment = {
                    docDetail.subject?.comment?.let { comment ->
                        showFullCommentBottomSheet(
                            coroutineScope = coroutineScope,
                            bottomSheetState = bottomSheetState,
                            comment = comment
                        )
                    }
                }
            )
        }
    }
}

/**
 * Нижняя панель с действиями.
 */
@Composable
private fun FooterContent(modifier: Modifier, onSaveClicked: () -> Unit) {
    // Resources are read here to get the localized label for the Accept button.
    val resourcesProvider = LocalResources.current
    Box(
        modifier = modifier.background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(AppTheme.paddings.content.values()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on the only child makes the single Accept button take the full width of
            // the row, less the content padding. Clicking it calls the save callback, which the
            // screen wires to commitLogs.
            AppButton(
                modifier = Modifier.weight(1f),
                text = resourcesProvider.getString(R.string.action_accept),
                style = AppTheme.style.button.positiveFilled(),
                onClick = onSaveClicked
            )
        }
    }
}

/**
 * Карточка с информацией лога.
 * @param modifier Модификатор для настройки внешнего вида карточки.
 * @param subjectDoc Данные инвентаризационного документа.
 * @param docDetails Данные детали инвентаризационного документа.
 * @param imagesList Список изображений, связанных с логом.
 * @param isImageClickEnabled Флаг, разрешающий взаимодействие с изображением.
 * @param onImageClick Обработчик клика по изображению.
 * @param isShowImage Флаг отображения изображения.
 * @param onShowFullComment Обработчик нажатия на комментарий.
 */
@Composable
private fun LogInfoCard(
    modifier: Modifier,
    subjectDoc: InventSubjectDoc,
    docDetails: InventSubjectDocDetail,
    imagesList: List<ImageData>,
    isImageClickEnabled: Boolean = false,
    onImageClick: () -> Unit = {},
    isShowImage: Boolean = true,
    onShowFullComment: () -> Unit,
) {
    // Each card stacks the photo-and-title row above the detail block, and the same detail and
    // image data are passed on to both.
    CardListItem(
        modifier = modifier,
    ) {
        AppCardBox {
            PhotoAndTitleView(
                modifier = Modifier.fillMaxWidth(),
                title = docDetails.subject?.name.orEmpty(),
                imagePaths = imagesList.map { it.path },
                isImageClickEnable = isImageClickEnabled,
                onImageClick = onImageClick,
                isShowImage = isShowImage,
            )
            LogDetailsInfoContent(
                inventSubjectDoc = subjectDoc,
                inventSubjectDocDetail = docDetails,
                onShowFullComment = onShowFullComment
            )
        }
    }
}

/**
 * Контент с информацией о логе.
 */
@Composable
internal fun LogDetailsInfoContent(
    inventSubjectDoc: InventSubjectDoc,
    inventSubjectDocDetail: InventSubjectDocDetail,
    onShowFullComment: () -> Unit,
) {
    val resourcesProvider = LocalResources.current

    // The detailed info is rebuilt only when the document or the detail changes, by equality, and
    // is not rebuilt on every recomposition.
    val detailedInfoList = remember(inventSubjectDoc, inventSubjectDocDetail) {
        getDetailedInfoList(inventSubjectDoc, inventSubjectDocDetail)
    }

    // When the detailed block is empty it is skipped entirely, and the spacing below changes to
    // match.
    if (detailedInfoList.isNotEmpty()) {
        DetailedInfoListContent(
            resources = resourcesProvider,
            infoList = detailedInfoList
        )
    }

    // Keyed only on the detail, because barcode and RFID come from the detail alone.
    val commonInfoList = remember(inventSubjectDocDetail) { getCommonInfoList(inventSubjectDocDetail) }
    // A 16dp gap is added only when the detailed block is shown above. The padding applies to all
    // four sides, so for example with a detailed block present the barcode and RFID row is inset
    // 16dp everywhere, and with no detailed block it is not inset at all.
    val commonInfoPadding =
        if (detailedInfoList.isNotEmpty()) 16.dp else 0.dp
    if (commonInfoList.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(commonInfoPadding),
            verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.listSpacer),
            horizontalAlignment = Alignment.Start,
        ) {
            // Items are laid out two per row, and each item gets weight(1f). With two items, each
            // takes half the width minus the 8dp gap; a lone item on the last row fills the whole
            // row. getCommonInfoList returns at most two items, so this makes at most one row.
            commonInfoList.chunked(2).forEach { chunk ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    chunk.forEach {
                        TitleSubtitleView(
                            modifier = Modifier.weight(1f),
                            subtitle = resourcesProvider.getString(it.first),
                            title = it.second,
                        )
                    }
                }
            }
        }
    }

    // The comment gets no vertical padding when the barcode and RFID block is present. Otherwise
    // it reuses the 16dp-or-0 value. For example, a detailed block with no barcode or RFID gives
    // 16dp horizontal and 16dp vertical padding.
    val commentPaddingVertical = if (commonInfoList.isNotEmpty()) 0.dp else commonInfoPadding
    // A subject with no comment shows no comment row, and the card's comment callback is then
    // never called from here.
    inventSubjectDocDetail.subject?.comment?.let {
        CommentWithTextOverflowClipContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = commonInfoPadding,
                    vertical = commentPaddingVertical,
                ),
            text = it,
            onShowFullComment = onShowFullComment
        )
    }
}

/**
 * Возвращает список общей информации об объекте учета с описаниями.
 *
 * @param docDetails Информация о документе инвентаризации оборудования.
 * @return Список общей информации об объекте учета с описаниями.
 */
private fun getCommonInfoList(docDetails: InventSubjectDocDetail): List<Pair<Int, String>> {
    // Builds pairs of a string resource id and a value, barcode first and then RFID. A null or
    // empty value is left out, so the result holds between zero and two pairs. For example, the
    // preview details, which have both fields, give two pairs.
    val infoList: MutableList<Pair<Int, String>> = ArrayList()
    if (!docDetails.barcode.isNullOrEmpty()) {
        infoList.add(
            R.string.subtitle_invent_subject_log_confirm_barcode to docDetails.barcode
        )
    }
    if (!docDetails.rfid.isNullOrEmpty()) {
        infoList.add(
            R.string.subtitle_invent_subject_log_confirm_rfid to docDetails.rfid
        )
    }
    return infoList
}

/**
 * Draws an optional thumbnail, an 8dp spacer and the title in one row. When isShowImage is false,
 * both the image and the spacer are left out and the title takes the whole row.
 */
@Composable
internal fun PhotoAndTitleView(
    modifier: Modifier,
    title: String,
    imagePaths: List<String>,
    isImageClickEnable: Boolean,
    onImageClick: () -> Unit,
    isShowImage: Boolean,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (isShowImage) {
            // Only the first path in imagePaths is loaded. With no paths the request data is null,
            // and Coil then shows the fallback drawable; the placeholder is shown while a file is
            // loading.
            Image(
                modifier = Modifier
                    .size(AppTheme.sizes.artImagePreview)
                    .clip(AppTheme.shapes.medium)
                    .border(
                        width = 1.dp,
                        color = AppTheme.colors.material.secondary,
                        shape = AppTheme.shapes.medium,
                    )
                    .clickable(
                        enabled = isImageClickEnable,
                        onClick = onImageClick
                    ),
                contentScale = ContentScale.Crop,
                painter = rememberAsyncImagePainter(
                    ImageRequest
                        .Builder(LocalContext.current)
                        .data(imagePaths.firstOrNull()?.toFile())
                        .apply {
                            // Crossfade fades the loaded image in over the placeholder instead of
                            // swapping it at once.
                            crossfade(true)
                            placeholder(R.drawable.icon_image_fill)
                            fallback(R.drawable.icon_image_fill)
                            RoundedCornersTransformation(16f)
                        }
                        .build()
                ),
                contentDescription = null
            )
            // The spacer is inside the isShowImage branch, so the title starts at the left edge
            // when no image is drawn.
            Spacer(modifier = Modifier.width(8.dp))
        }
        // Заголовок для фотографии
        TitleText(
            text = title,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Метод для обработки события внутри ViewModel.
 *
 * @param event Событие ViewModel.
 * @param screenState Состояние экрана InventSubjectLogListConfirmScreenState.
 * @param docHandler Обработчик документов инвентаризации оборудования.
 * @param notificationBus Шина уведомлений.
 * @param resourcesProvider Предоставитель ресурсов.
 */
internal suspend fun handleViewModelEvent(
    event: InventSubjectLogListConfirmViewModel.Event,
    screenState: InventSubjectLogListConfirmScreenState,
    docHandler: InventSubjectDocHandler,
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider
) {
    // Only VerifyAndInsert leaves the screen: it is repackaged as VerifyAndInsertLogList carrying
    // the same scan info and detail list and sent to the document handler. That handler's later
    // completion on the document event bus is what the screen's other collector reacts to. Every
    // other event goes to the screen state, which may pass notification events back through the
    // lambda.
    when (event) {
        is InventSubjectLogListConfirmViewModel.Event.VerifyAndInsert -> {
            docHandler.sendEvent(
                InventSubjectDocHandler.Event.VerifyAndInsertLogList(
                    scanInfo = event.scanInfo,
                    docDetailList = event.docDetailList
                )
            )
        }

        else -> screenState.handleEvent(event) { notificationEvent ->
            handleNotificationEvent(
                notificationEvent = notificationEvent,
                notificationBus = notificationBus,
                resourcesProvider = resourcesProvider,
            )
        }
    }
}

/**
 * Метод для обработки события уведомлений.
 *
 * @param notificationEvent Событие уведомления InventSubjectLogListConfirmScreenState.
 * @param notificationBus Шина уведомлений.
 * @param resourcesProvider Предоставитель ресурсов.
 */
private suspend fun handleNotificationEvent(
    notificationEvent: InventSubjectLogListConfirmScreenState.NotificationEvent,
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider
) {
    // Only the LoadData and LoadImages groups reach the notification bus; any other notification
    // event is dropped here.
    when (notificationEvent) {
        is InventSubjectLogListConfirmScreenState.NotificationEvent.LoadData -> handleLoadDataNotificationEvent(
            notificationEvent = notificationEvent,
            notificationBus = notificationBus,
            resourcesProvider = resourcesProvider,
        )

        is InventSubjectLogListConfirmScreenState.NotificationEvent.LoadImages -> handleLoadImagesNotificationEvent(
            notificationEvent = notificationEvent,
            notificationBus = notificationBus,
            resourcesProvider = resourcesProvider,
        )

        else -> {}
    }
}

/**
 * Обработка события загрузки данных.
 *
 * @param notificationEvent Событие уведомления InventSubjectLogListConfirmScreenState.NotificationEvent.LoadData.
 * @param notificationBus Шина уведомлений.
 * @param resourcesProvider Предоставитель ресурсов.
 */
private suspend fun handleLoadDataNotificationEvent(
    notificationEvent: InventSubjectLogListConfirmScreenState.NotificationEvent.LoadData,
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider
) {
    // InProcess shows a progress overlay with the data-loading message. Nothing else in this
    // handler hides that overlay, so it stays until a Finished or Failed event arrives.
    when (notificationEvent) {
        is InventSubjectLogListConfirmScreenState.NotificationEvent.LoadData.InProcess -> {
            notificationBus.showProgress(
                params = ProgressParams(
                    message = resourcesProvider.getString(
                        R.string.state_invent_subject_log_confirm_get_data
                    )
                )
            )
        }

        is InventSubjectLogListConfirmScreenState.NotificationEvent.LoadData.Finished -> {
            notificationBus.hideProgress()
        }

        is InventSubjectLogListConfirmScreenState.NotificationEvent.LoadData.Failed -> {
            // Progress is hidden before the error is shown, so the error is never left with a
            // loading overlay still up.
            notificationBus.hideProgress()
            notificationBus.showError(notificationEvent.failure)
        }
    }
}

/**
 * Обработка события загрузки изображений.
 *
 * @param notificationEvent Событие уведомления InventSubjectLogListConfirmScreenState.NotificationEvent.LoadImages.
 * @param notificationBus Шина уведомлений.
 * @param resourcesProvider Предоставитель ресурсов.
 */
private suspend fun handleLoadImagesNotificationEvent(
    notificationEvent: InventSubjectLogListConfirmScreenState.NotificationEvent.LoadImages,
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider
) {
    // This handler works like the data-loading one above, but with the image-loading message;
    // Failed likewise hides progress before showing the failure.
    when (notificationEvent) {
        is InventSubjectLogListConfirmScreenState.NotificationEvent.LoadImages.InProcess -> {
            notificationBus.showProgress(
                params = ProgressParams(
                    message = resourcesProvider.getString(
                        R.string.dialog_invent_subject_doc_detail_image_loading_message
                    )
                )
            )
        }

        is InventSubjectLogListConfirmScreenState.NotificationEvent.LoadImages.Finished -> {
            notificationBus.hideProgress()
        }

        is InventSubjectLogListConfirmScreenState.NotificationEvent.LoadImages.Failed -> {
            notificationBus.hideProgress()
            notificationBus.showError(notificationEvent.failure)
        }
    }
}

/**
 * Отображение нижнего листа с изображениями для артикула.
 */
internal fun showImagesBottomSheet(
    hasCamera: Boolean,
    coroutineScope: CoroutineScope,
    bottomSheetState: AppBottomSheetState?,
    artId: String?,
    isShowTakePhoto: Boolean,
    images: List<ImageData>,
    onGetFileToTakePicture: () -> File,
    onCreatePhoto: () -> Unit
) {
    // The sheet opens only when the id is not null; a null id makes the whole call do nothing. The
    // show call runs in a coroutine launched on the given scope.
    artId?.let { id ->
        coroutineScope.launch {
            // canTakePhoto is true only when both the device has a camera and the caller allows
            // photos; for example, on a device without a camera the button is off whatever
            // isShowTakePhoto says. The images list is the one captured when the click happened.
            bottomSheetState?.show(
                content = AppBottomSheetState.Content.Custom(
                    true,
                    body = {
                        // The camera writes into the file the view model names for the photo.
                        ImagesGridBottomSheet(
                            artId = id,
                            canTakePhoto = hasCamera && isShowTakePhoto,
                            images = images,
                            onRequestCreatePhoto = { context, launcher ->
                                launcher.launch(
                                    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", onGetFileToTakePicture())
                                )
                            },
                            onCreatePhoto = onCreatePhoto
                        )
                    },
                )
            )
        }
    }
}

/**
 * Отображает BottomSheet с полным текстом комментария.
 *
 * @param coroutineScope CoroutineScope для выполнения корутин.
 * @param bottomSheetState State для управления BottomSheet.
 * @param comment Текст комментария, который необходимо отобразить.
 */
private fun showFullCommentBottomSheet(
    coroutineScope: CoroutineScope,
    bottomSheetState: AppBottomSheetState?,
    comment: String
) {
    // The comment sheet is shown inside a coroutine launched on the composition scope, and it does
    // nothing when the bottom sheet state is null. The full, unclipped comment text is the sheet's
    // only content.
    coroutineScope.launch {
        bottomSheetState?.show(
            content = AppBottomSheetState.Content.Usual(
                content = {
                    TitleText(
                        text = comment,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            )
        )
    }
}

//region Preview
@Preview(showBackground = true)
@Composable
private fun InventSubjectLogListConfirmScreenFilledPreview() {
    AppThemePreview {
        // The filled preview has to provide LocalInventSubjectDoc because every list item reads
        // it; the loading preview below leaves it out because the indicator does not read it.
        CompositionLocalProvider(LocalInventSubjectDoc provides previewSubjectDoc) {
            InventSubjectLogListConfirmContent(
                scope = rememberCoroutineScope(),
                hasCamera = true,
                state = getPreviewScreenState(),
                onGetFileToTakePicture = {
                    getPreviewViewModel().getFileToTakePicture(it)
                },
                onCreatePhoto = {
                    getPreviewViewModel().createPhoto(it)
                },
                onSaveClicked = {
                    getPreviewViewModel().commitLogs()
                },
            )
        }
    }
}

/**
 * Renders the loading branch by passing LOADING as the content state, with the same stub callbacks
 * as the filled preview.
 */
@Preview(showBackground = true)
@Composable
private fun InventSubjectLogListConfirmScreenLoadingPreview() {
    AppThemePreview {
        InventSubjectLogListConfirmContent(
            scope = rememberCoroutineScope(),
            hasCamera = true,
            state = getPreviewScreenState(InventSubjectLogListConfirmScreenState.ContentState.LOADING),
            onGetFileToTakePicture = {
                getPreviewViewModel().getFileToTakePicture(it)
            },
            onCreatePhoto = {
                getPreviewViewModel().createPhoto(it)
            },
            onSaveClicked = {
                getPreviewViewModel().commitLogs()
            },
        )
    }
}

/**
 * Each call builds a new stub whose overrides do no work, so preview clicks touch neither storage
 * nor data.
 */
internal fun getPreviewViewModel() = object : InventSubjectLogListConfirmViewModel() {
    override fun getFileToTakePicture(imageId: String) = File("")
    override fun commitLogs() {}
    override fun createPhoto(imageId: String) {}
    override fun init() {}
}

// Пример документа инвентаризации оборудования для предпросмотра
internal val previewSubjectDoc = InventSubjectDoc(
    id = "111-a204688d-d547-11e9-902b3454f96d",
    number = "ТД00000000042",
    comment = "Комментарий в 75 символов, чтобы убедиться в корректности работы обрезателя",
    organizationId = "111-d534bef0-c04f-11e9-e0d55e135e56",
    ownerId = null,
    placeId = null,
    createdAt = 1642771843L,
    status = InventDocStatus.NEW,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = true,
)

/**
 * The two sample details differ in subject id, name, RFID and logged quantity. Both have a
 * barcode, an RFID and a subject comment, so each card shows one barcode-and-RFID row and a
 * comment. logCreatedAt is taken once, when this top-level value is first initialized.
 */
private val previewDocDetailsList = listOf(
    InventSubjectDocDetail(
        logId = "log_id",
        docId = "1",
        subjectId = "ID_999",
        subject = Subject(
            id = "ID_999",
            name = "Товарная позиция 999",
            inventoryNumber = "00-0001",
            comment = "Комментарий по товару",
            organizationId = "organization_id_001",
            ownerId = "owner ID",
            placeId = "place ID",
            employeeId = "employee ID",
            isAllowQty = true,
        ),
        rfid = "11159357852654111",
        barcode = "rfid_code_123",
        logWriteOff = WriteOff(
            id = "1",
            name = "WriteOff_1",
        ),
        logOwner = Owner(
            id = "1",
            name = "Owner_1",
            barcode = "123",
            organizationId = null,
            placeId = null,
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
        user = User(
            id = "1",
            name = "Иваныч",
            barcode = "",
            password = null,
            isAdmin = true,
        ),
        comment = "comment",
        inputQty = 1,
        logQty = 14,
        taskQty = 15,
        logCreatedAt = timestampInSeconds()
    ),
    InventSubjectDocDetail(
        logId = "log_id",
        docId = "1",
        subjectId = "ID_0",
        subject = Subject(
            id = "ID_0",
            name = "Товарная позиция 123",
            inventoryNumber = "00-0002",
            comment = "Комментарий по товару",
            organizationId = "organization_id_001",
            ownerId = "owner ID",
            placeId = "place ID",
            employeeId = "employee ID",
            isAllowQty = true,
        ),
        rfid = "111222333",
        barcode = "rfid_code_123",
        logWriteOff = WriteOff(
            id = "1",
            name = "WriteOff_1",
        ),
        logOwner = Owner(
            id = "1",
            name = "Owner_1",
            barcode = "123",
            organizationId = null,
            placeId = null,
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
        user = User(
            id = "1",
            name = "Иваныч",
            barcode = "",
            password = null,
            isAdmin = true,
        ),
        comment = "comment",
        inputQty = 1,
        logQty = 2,
        taskQty = 15,
        logCreatedAt = timestampInSeconds()
    ),
)

/**
 * The default content state is CONTENT. Each call copies the sample details into a new
 * SnapshotStateList. The images map is empty, so every card takes the empty-list path and shows
 * the fallback icon.
 */
internal fun getPreviewScreenState(
    state: InventSubjectLogListConfirmScreenState.ContentState = InventSubjectLogListConfirmScreenState.ContentState.CONTENT
) = object : InventSubjectLogListConfirmScreenState {
    override val contentState: InventSubjectLogListConfirmScreenState.ContentState = state
    override val list: SnapshotStateList<InventSubjectDocDetail> =
        previewDocDetailsList.toMutableStateList()
    override val images: Map<String, List<ImageData>> = mutableMapOf()

    // Events are ignored, so the preview's state never changes and no notification is ever sent.
    override suspend fun handleEvent(
        event: InventSubjectLogListConfirmViewModel.Event,
        notificationEvent: suspend (InventSubjectLogListConfirmScreenState.NotificationEvent) -> Unit
    ) {
    }
}
//endregion
