/*
 * Renders a confirmation list of scanned RFID log entries for an article inventory document and
 * lets the user accept them with one footer button. The screen gets its view model from Koin using
 * the document, its info, the scanned list and the scan info. It builds bottom-sheet,
 * notification, action and view-model-event handlers, then starts effects that set up the toolbar,
 * collect view model and document-bus events, and send Init. The drawn content depends only on the
 * screen state's content state, list, images map and task flag. Items and the footer reach the
 * shared action handler through a composition local. The file ends with preview fixtures.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.component.ui.element.text.TitleSubtitleView
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.entities.invent.article.RfidValueWithArticleId
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import com.galnodex.datamobile.inventory.helpers.extensions.toFile
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDoc
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocEventBus
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocHandler
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocInfo
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.base.view.CommentWithTextOverflowClipContent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.ArticleDetailedInfoListContent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.getCommonInfoList
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.getDetailedInfoList
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.rememberInventArticleLogListConfirmActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.rememberInventArticleLogListConfirmScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.rememberInventArticleLogListConfirmScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.rememberInventArticleLogListConfirmViewModelEventHandler
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * A static local: changing the value recomposes the whole subtree, not only its readers. Where no
 * screen provides a handler, reading it fails.
 */
private val LocalInventArticleLogListConfirmActionHandler =
    staticCompositionLocalOf<InventArticleLogListConfirmActionHandler>(MissingActionHandlerProvider)

/**
 * Экран подтверждения списка логов документа инвентаризации товаров.
 *
 * @param list Список значений RFID с идентификаторами товаров.
 * @param scanInfo Информация о сканировании.
 * @param doc Документ.
 * @param info Информация о документе.
 */
@Composable
fun InventArticleLogListConfirmScreen(
    list: List<RfidValueWithArticleId>,
    scanInfo: InventArticleScanInfo,
    doc: InventArticleDoc = LocalInventArticleDoc.current,
    info: InventArticleDocInfo = LocalInventArticleDocInfo.current,
    model: InventArticleLogListConfirmViewModel = getViewModel {
        // The four values become Koin definition parameters for the view model; because this is a
        // default argument, a caller that passes its own model bypasses them entirely.
        parametersOf(
            doc,
            info,
            list,
            scanInfo
        )
    },
    state: InventArticleLogListConfirmScreenState = rememberInventLogListConfirmScreenState(),
) {
    // Collaborators are read from composition locals once per composition and handed to the
    // handlers below rather than read again inside them.
    val activity = LocalActivity.current
    val notificationBus = LocalNotificationBus.current
    val navigator = LocalNavigator.current
    val screenState = LocalScreenState.current
    val toolbarState = LocalToolbarState.current
    val resources = LocalResources.current
    val docHandler = LocalInventArticleDocHandler.current
    val docEventBus = LocalInventArticleDocEventBus.current
    val bottomSheetState = LocalBottomSheetState.current
    val settingsManager = LocalSettingsManager.current
    // This scope lives as long as the composition; the bottom-sheet and notification callbacks
    // below launch into it, so their coroutines are cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    // Bottom sheet handler
    val bottomSheetHandler = rememberInventArticleLogListConfirmScreenBottomSheetHandler(
        bottomSheetState = bottomSheetState
    )
    // Notification event handler
    val notificationHandler = rememberInventArticleLogListConfirmScreenNotificationHandler(
        notificationBus = notificationBus,
        resources = resources
    )
    // Action handler
    val actionHandler = rememberInventArticleLogListConfirmActionHandler(
        model = model,
        navigator = navigator,
        docHandler = docHandler,
        settingsManager = settingsManager,
        activity = activity,
        scope = scope,
        bottomSheetEventHandler = { actionHandler, event ->
            scope.launch(block = BottomSheetEventAction(bottomSheetHandler, event, actionHandler))
        },
        notificationEventHandler = { event ->
            scope.launch(block = NotificationEventAction(notificationHandler, event))
        }
    )
    // ViewModel event handler.
    val viewModelEventHandler = rememberInventArticleLogListConfirmViewModelEventHandler(
        screenState = state
    )

    // Keyed on Unit, so the toolbar title, visibility and scan flags are applied once on entry;
    // later changes by other code while this screen is shown are not reapplied.
    LaunchedEffect(key1 = Unit) {
        toolbarState.title = resources.getString(R.string.title_invent_article_log_list_confirm_screen_name)
        toolbarState.visible = true
        // Отключаем сканирование и плавающую кнопку сканирования на экране.
        screenState.canScan = false
        screenState.hasSoftFloatingScanButton = false
    }
    LaunchedEffect(key1 = Unit) {
        // Collection runs until the screen leaves composition; each event is handed to the
        // collector, which can route it to the state handler, the action handler or the
        // notification handler.
        model.eventFlow.collect(
            ViewModelEventCollector(
                viewModelEventHandler = viewModelEventHandler,
                actionHandler = actionHandler,
                notificationEventHandler = notificationHandler
            )
        )
    }
    LaunchedEffect(key1 = Unit) {
        // Document-bus events are forwarded to the same action handler for as long as this screen
        // is composed.
        docEventBus.eventFlow.collect(DocEventCollector(actionHandler))
    }
    LaunchedEffect(key1 = Unit) {
        // Declared after the collector effects, so Init is launched after they are.
        actionHandler.handle(InventArticleLogListConfirmScreenAction.Init)
    }

    // The handler is bound to the static local here; the list items and footer read it from that
    // local, so they must stay inside this block.
    ActionHandlerScreen(LocalInventArticleLogListConfirmActionHandler provides actionHandler) {
        InventArticleLogListConfirmContent(state = state)
    }
}

@Composable
private fun InventArticleLogListConfirmContent(
    state: InventArticleLogListConfirmScreenState
) {
    // Only LOADING and USUAL draw anything; any other content state leaves the screen blank.
    when (state.contentState) {
        InventArticleLogListConfirmScreenState.ContentState.LOADING -> {
            LoadingContent()
        }
        InventArticleLogListConfirmScreenState.ContentState.USUAL -> {
            InventArticleLogListConfirmDataContent(state = state)
        }
        else -> {}
    }
}

@Composable
private fun InventArticleLogListConfirmDataContent(state: InventArticleLogListConfirmScreenState) {
    // The list is stretched between the top and the footer with fillToConstraints, so its height
    // is exactly that gap and a long list scrolls above the button instead of pushing it off
    // screen.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (contentRef, footerRef) = createRefs()

        LogInfoWithSelectDataContent(
            modifier = Modifier
                .padding(AppTheme.paddings.content.values())
                .constrainAs(contentRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(footerRef.top)
                    height = Dimension.fillToConstraints
                },
            state = state
        )

        FooterContent(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.backgroundSecondary)
                .constrainAs(footerRef) {
                    // The footer is pinned only at the bottom; its height comes from its own
                    // content.
                    bottom.linkTo(parent.bottom)
                }
        )
    }
}

@Composable
private fun LoadingContent() {
    // The indicator sits at the top centre, inset by the indicator padding.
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
    state: InventArticleLogListConfirmScreenState
) {
    // Throws through the local's default when no screen has provided a handler, so this composable
    // works only under the screen's provider block.
    val actionHandler = LocalInventArticleLogListConfirmActionHandler.current

    // Items are emitted without keys, so rows are tracked by position; duplicate log ids in the
    // list do not clash.
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.verticalListSpacer),
        content = {
            val list = state.list

            items(list) { detail ->
                LogInfoItemContent(
                    detail = detail,
                    state = state,
                    actionHandler = actionHandler
                )
            }
        }
    )
}

/** One line of the batch; a tap on the photo opens the article's photos. */
@Composable
private fun LogInfoItemContent(
    detail: InventArticleDocDetail,
    state: InventArticleLogListConfirmScreenState,
    actionHandler: InventArticleLogListConfirmActionHandler,
) {
    // Images are looked up by article id; a detail without an id, or with an id absent from the
    // map, gets an empty list. For example, "ID_0" with no entry gives an empty list and the card
    // shows the placeholder icon.
    val images = detail.articleId?.let { state.images[it] }.orEmpty()
    // The document comes from LocalInventArticleDoc, not from the doc argument of the screen, so
    // cards always render against the local document.
    LogInfoCard(
        modifier = Modifier.fillMaxWidth(),
        articleDoc = LocalInventArticleDoc.current,
        isDocHasTask = state.isDocHasTask,
        docDetails = detail,
        imagesList = images,
        isImageClickEnabled = detail.articleId != null,
        onImageClick = {
            detail.articleId?.let {
                // The action carries the image list captured in this composition; a change to
                // state.images recomposes the item and rebuilds this lambda with the new list.
                actionHandler.handle(InventArticleLogListConfirmScreenAction.RequestShowArticleImages(images, it))
            }
        },
        onShowFullComment = {
            detail.article?.comment?.let {
                // Does nothing when the detail has no article or the article has no comment.
                actionHandler.handle(InventArticleLogListConfirmScreenAction.ShowFullComment(it))
            }
        }
    )
}

@Composable
private fun FooterContent(modifier: Modifier) {
    val resources = LocalResources.current
    val actionHandler = LocalInventArticleLogListConfirmActionHandler.current

    Box(
        modifier.background(color = Color.White),
        contentAlignment = Alignment.Center
    ) {
        val footerModifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(AppTheme.paddings.content.values())

        Row(
            footerModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f makes the single button span the whole row; a tap sends Commit through the
            // shared handler.
            AppButton(
                modifier = Modifier.weight(1f),
                text = resources.getString(R.string.action_accept),
                style = AppTheme.style.button.positiveFilled(),
                onClick = { actionHandler.handle(InventArticleLogListConfirmScreenAction.Commit) }
            )
        }
    }
}

/**
 * Wraps the card body in the list-item card and forwards every argument unchanged. By default the
 * image is shown but not clickable.
 */
@Composable
internal fun LogInfoCard(
    modifier: Modifier,
    articleDoc: InventArticleDoc,
    isDocHasTask: Boolean,
    docDetails: InventArticleDocDetail,
    imagesList: List<ImageData>,
    isImageClickEnabled: Boolean = false,
    isShowImage: Boolean = true,
    onImageClick: () -> Unit = {},
    onShowFullComment: () -> Unit
) {
    CardListItem(modifier = modifier) {
        AppCardBox {
            LogInfoCardContent(
                docDetails = docDetails,
                imagesList = imagesList,
                isImageClickEnabled = isImageClickEnabled,
                onImageClick = onImageClick,
                isShowImage = isShowImage,
                isDocHasTask = isDocHasTask,
                articleDoc = articleDoc,
                onShowFullComment = onShowFullComment
            )
        }
    }
}

@Composable
internal fun LogDetailsInfoContent(
    doc: InventArticleDoc,
    detail: InventArticleDocDetail,
    onShowFullComment: () -> Unit,
) {
    val resources = LocalResources.current
    // Recomputed only when doc or detail changes by equality, not on every recomposition.
    val detailedItemsList = remember(doc, detail) {
        getDetailedInfoList(doc, detail)
    }
    when {
        // The detailed block appears only when the list has entries.
        detailedItemsList.isNotEmpty() -> {
            ArticleDetailedInfoListContent(
                resources = resources,
                detailedItemsList = detailedItemsList
            )
        }
    }
    val commonInfoList = remember(detail) {
        // Label and tags are left out of the common properties shown here.
        getCommonInfoList(detail, hasLabel = false, hasTags = false)
    }
    // When the detailed block is present, the property grid and the comment are inset by 16dp;
    // otherwise they sit flush.
    val padding = when {
        detailedItemsList.isNotEmpty() -> 16.dp
        else -> 0.dp
    }
    when {
        commonInfoList.isNotEmpty() -> {
            // ---------------------------------------------------------------------------------
            // Список свойств.
            // ---------------------------------------------------------------------------------
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(padding),
                verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.listSpacer),
                horizontalAlignment = Alignment.Start,
            ) {
                // Разбиваем список на блоки по 2 элемента.
                commonInfoList.chunked(2).forEach { chunkedList ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Первый элемент.
                        TitleSubtitleView(
                            modifier = Modifier.weight(1f),
                            title = resources.getString(chunkedList[0].first),
                            subtitle = chunkedList[0].second
                        )
                        // Второй элемент.
                        if (chunkedList.size > 1) {
                            // The second cell exists only for a full pair. With five properties,
                            // chunked(2) gives rows of 2, 2 and 1, and the last row's single
                            // weighted cell fills the whole width.
                            TitleSubtitleView(
                                modifier = Modifier.weight(1f),
                                title = resources.getString(chunkedList[1].first),
                                subtitle = chunkedList[1].second
                            )
                        }
                    }
                }
            }
        }
    }
    // The comment takes the same horizontal inset as the properties.
    val horizontalPadding = padding
    // The vertical inset is dropped when the property grid sits above the comment. Detailed
    // entries with no common entries give 16dp on both axes; both present give 16dp horizontal and
    // 0dp vertical.
    val verticalPadding = if (commonInfoList.isNotEmpty()) 0.dp else padding
    // The comment is drawn only when both the article and its comment are non-null.
    detail.article?.comment?.let { comment ->
        CommentWithTextOverflowClipContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = horizontalPadding,
                    vertical = verticalPadding
                ),
            text = comment,
            onShowFullComment = onShowFullComment
        )
    }
}

/** Картинка и текст с выравниванием по верху. */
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
        when {
            // When isShowImage is false, no preview or spacer is drawn and the title takes the
            // whole row.
            isShowImage -> {
                // Отображаем только первую фотографию.
                val photoPreviewModifier = Modifier
                    .size(AppTheme.sizes.artImagePreview)
                    .clip(AppTheme.shapes.medium)
                    .border(
                        width = 1.dp,
                        color = AppTheme.colors.material.secondary,
                        shape = AppTheme.shapes.medium
                    )
                    .clickable(
                        enabled = isImageClickEnable,
                        onClick = onImageClick
                    )

                // Only the first path is loaded. An empty list yields null data, so Coil shows the
                // fallback icon; the placeholder covers the loading time.
                val image = rememberAsyncImagePainter(
                    ImageRequest
                        .Builder(LocalContext.current)
                        .data(data = imagePaths.firstOrNull()?.toFile())
                        .apply {
                            crossfade(true)
                            placeholder(R.drawable.icon_image_fill)
                            fallback(R.drawable.icon_image_fill)
                            RoundedCornersTransformation(16f)
                        }.build()
                )

                // Crop fills the fixed square preview size, and the clip and border use the same
                // medium shape.
                Image(
                    modifier = photoPreviewModifier,
                    painter = image,
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )

                // The gap keeps the title off the picture; it exists only when the picture does.
                Spacer(Modifier.width(8.dp))
            }
        }
        // The title fills the remaining width, or the full row when no image is shown.
        TitleText(title, modifier = Modifier.fillMaxWidth())
    }
}

@Composable
private fun InventArticleLogListConfirmScreenFilledPreview() {
    AppThemePreview {
        // Draws the filled state under the app's preview theme.
        InventArticleLogListConfirmScreenPreviews.defaultState()
    }
}

@Composable
private fun InventArticleLogListConfirmScreenLoadingPreview() {
    AppThemePreview {
        // Draws the loading state under the app's preview theme.
        InventArticleLogListConfirmScreenPreviews.loading()
    }
}

/**
 * A view model whose operations all do nothing, so a preview never loads data, takes photos or
 * commits logs.
 */
internal fun getPreviewViewModel() = object : InventArticleLogListConfirmViewModel() {
    override fun init() = Unit
    override fun createPhoto(imageId: String) = Unit
    override fun getFileToTakePicture(imageId: String) = File("")
    override fun commitLogs() = Unit
}

/**
 * Fixture document in NEW status with the full-data filter and manual quantity entry allowed.
 */
internal val previewArticleDoc = InventArticleDoc(
    id = "111-a204688d-d547-11e9-902b3454f96d",
    number = "ТД00000000042",
    comment = "Комментарий в 75 символов, чтобы убедиться в корректности работы обрезателя",
    warehouseId = "111-d534bef0-c04f-11e9-e0d55e135e56",
    status = InventDocStatus.NEW,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = true,
    updatedAt = 1642771843L,
)

/**
 * Two fixture rows: the first has a task quantity of 2, the second has none, so both task and
 * no-task cases render. They share one log id, which the unkeyed list tolerates.
 */
private val previewDocDetailsList = listOf(
    InventArticleDocDetail(
        logId = "log_id",
        docId = "1",
        articleId = "ID_999",
        article = Article(
            id = "ID_999",
            name = "Товарная позиция 999",
            comment = "Комментарий по товару",
            isAllowQty = true
        ),
        barcode = null,
        rfid = "11159357852654111",
        logWriteOff = WriteOff(
            id = "1",
            name = "WriteOff_1"
        ),
        user = User(
            id = "1",
            name = "Иваныч",
            barcode = "",
            password = null,
            isAdmin = false
        ),
        comment = "comment",
        inputQty = 1f,
        logQty = 1f,
        taskQty = 2f,
        logCreatedAt = timestampInSeconds(),
    ),
    InventArticleDocDetail(
        logId = "log_id",
        docId = "1",
        articleId = "ID_0",
        article = Article(
            id = "ID_0",
            name = "Товарная позиция 123",
            comment = "Комментарий по товару",
            isAllowQty = true
        ),
        barcode = null,
        rfid = "111222333",
        logWriteOff = WriteOff(
            id = "1",
            name = "WriteOff_1"
        ),
        user = User(
            id = "1",
            name = "Иваныч",
            barcode = "",
            password = null,
            isAdmin = false
        ),
        comment = "comment",
        inputQty = 1f,
        logQty = 1f,
        taskQty = null,
        logCreatedAt = timestampInSeconds(),
    )
)

/**
 * Preview state whose content state comes from the argument and whose mutators are no-ops, so it
 * never changes after creation.
 */
internal fun getPreviewScreenState(
    contentState: InventArticleLogListConfirmScreenState.ContentState = InventArticleLogListConfirmScreenState.ContentState.USUAL
) = object : InventArticleLogListConfirmScreenState {
    override val contentState: InventArticleLogListConfirmScreenState.ContentState
        get() = contentState
    // The sample rows are copied into a new snapshot list each time this state object is created.
    override val list: SnapshotStateList<InventArticleDocDetail> = previewDocDetailsList.toMutableStateList()
    // An empty map, so every previewed card falls back to the placeholder image.
    override val images: Map<String, List<ImageData>> = mutableMapOf()
    override val isDocHasTask: Boolean
        get() = false

    // These overrides ignore their inputs, so a handler driving this state cannot change what the
    // preview shows.
    override fun setUsualContentState() = Unit
    override fun setLoadingContentState() = Unit
    override fun updateList(values: List<InventArticleDocDetail>) = Unit
    override fun updateImages(values: Map<String, List<ImageData>>) = Unit
    override fun updateDocHasTask(value: Boolean) = Unit

}
