/*
 * Shows one scanned article for confirmation and wires its parts together: it reads the shared
 * screen, toolbar, sheet and document objects from composition locals, builds the notification,
 * bottom sheet, action and view model event handlers, and starts four effects that set up the
 * toolbar, collect view model events, watch the document's event bus and send Init. User taps go
 * to the action handler, which reaches the view model, the sheets, notifications or the document
 * handler, and view model events come back through a collector into the same handlers and the
 * state. Taking a photo spans three callbacks that share a one-slot pending array. The preview
 * helpers give a view model that does nothing and a state in a chosen content state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.component.ui.element.text.HintText
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.orZero
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDoc
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocEventBus
import com.galnodex.datamobile.inventory.theme.LocalInventArticleDocHandler
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocDetailHeadQtyIndicatorHorizontal
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.InventArticleLogConfirmActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.rememberInventArticleLogConfirmActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.rememberInventArticleLogConfirmScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.rememberInventArticleLogConfirmScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.rememberInventArticleLogConfirmViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.getLogTaskQuantityColors
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import java.io.File
import java.util.UUID

/**
 * Confirmation of one scanned article before it is written to the open document: the line with
 * its task, the write-off, the comment, the photos of this log and the quantity. Accept hands the
 * line to the document, which checks it against the task and writes it, then this screen closes.
 */
@Composable
fun InventArticleLogConfirmScreen(
    artId: String,
    scanInfo: InventArticleScanInfo,
    doc: InventArticleDoc = LocalInventArticleDoc.current,
    viewModel: InventArticleLogConfirmViewModel = koinViewModel { parametersOf(doc, artId, scanInfo) },
    screenState: InventArticleLogConfirmScreenState = rememberInventArticleLogConfirmScreenState(doc),
) {
    val context = LocalContext.current
    val resources = LocalResources.current
    val navigator = LocalNavigator.current
    val notificationBus = LocalNotificationBus.current
    val appScreenState = LocalScreenState.current
    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val settingsManager = LocalSettingsManager.current
    // The document's handler and event bus link this screen to the open document: the line to
    // verify is sent to the handler, and the answers are read from the bus.
    val docHandler = LocalInventArticleDocHandler.current
    val docEventBus = LocalInventArticleDocEventBus.current
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    // The photo being taken; the camera's answer decides whether it is kept.
    val pendingPhoto = remember { arrayOfNulls<Pair<String, ExchangeItemSource>>(1) }
    val notificationHandler = rememberInventArticleLogConfirmScreenNotificationHandler(notificationBus, resources)
    // Declared before it is assigned so that the camera result and the photo source callback below
    // can refer to it; those callbacks only run on later camera or user events, after the
    // assignment further down has happened in the same composition.
    lateinit var actionHandler: InventArticleLogConfirmActionHandler
    // With the TakePicture contract the result is true only when the camera saved a picture to the
    // uri it was given.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { isTaken ->
        val (id, source) = pendingPhoto[0] ?: return@rememberLauncherForActivityResult
        // The slot is emptied before the result is checked, so a cancelled shot leaves no stale id
        // that a later result could pick up.
        pendingPhoto[0] = null
        // Only a taken picture becomes CreatePhoto; a cancelled one creates nothing.
        if (isTaken) actionHandler.handle(InventArticleLogConfirmScreenAction.CreatePhoto(id, source))
    }
    // The trailing callback runs when the sheet asks for a new photo for a source; its first
    // argument is not used, and a fresh random id names the new photo.
    val bottomSheetHandler = rememberInventArticleLogConfirmScreenBottomSheetHandler(
        screenState = screenState,
        resourcesProvider = resources,
        bottomSheetState = bottomSheetState,
        coroutineScope = scope,
    ) { _, source ->
        val id = UUID.randomUUID().toString()
        // The id and source are stored before the camera starts, so the camera result can find
        // them; the array is remembered but is not snapshot state, so writing to it neither
        // triggers recomposition nor is lost to it.
        pendingPhoto[0] = id to source
        // The context and launcher travel inside the action, so the handler can build a content
        // uri for the view model's file and start the camera with it.
        actionHandler.handle(InventArticleLogConfirmScreenAction.RequestCreatePhoto(id, source, context, cameraLauncher))
    }
    // The bottom sheet callback launches on this composition's coroutine scope, so sheet handling
    // runs asynchronously and the action handler does not wait for it.
    actionHandler = rememberInventArticleLogConfirmActionHandler(
        viewModel = viewModel,
        screenState = screenState,
        docHandler = docHandler,
        coroutineScope = scope,
        onBottomSheetEvent = { handler, event -> scope.launch { bottomSheetHandler.handle(event, handler) } },
        onNotificationEvent = { event -> notificationHandler.handle(event) },
    )
    val viewModelEventHandler = rememberInventArticleLogConfirmViewModelEventHandler(screenState)

    // Runs once when the screen enters the composition; the toolbar title and visibility and the
    // scan flags are set on entry and are not restored here on leaving.
    LaunchedEffect(Unit) {
        toolbarState.title = resources.getString(R.string.title_invent_article_log_confirm_screen)
        toolbarState.visible = true
        // The article is already scanned; this screen only confirms it.
        appScreenState.canScan = false
        appScreenState.hasSoftFloatingScanButton = false
        // The photofixation setting is read once on entry; a change to the setting while this
        // screen is open does not reach the state.
        screenState.updatePhotofixationEnabled(settingsManager.inventImages.isPhotofixationEnabled)
    }
    // View model events are collected for as long as the screen stays composed; the collector is
    // given the state handler, the action handler and the notification handler to pass events on
    // to.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect(
            InventArticleLogConfirmEventCollector(viewModelEventHandler, actionHandler, notificationHandler)
        )
    }
    // The line is written (or the last one cancelled) by the document: then this screen closes.
    LaunchedEffect(Unit) {
        docEventBus.eventFlow.collect(NavigateUpOnDocEventCollector(navigator))
    }
    // Init has its own effect, launched after the two collector effects, so loading is requested
    // once on entry and not again on recomposition.
    LaunchedEffect(Unit) {
        actionHandler.handle(InventArticleLogConfirmScreenAction.Init)
    }

    InventArticleLogConfirmContent(
        state = screenState,
        scrollModifier = Modifier.verticalScroll(scrollState),
        actionHandler = actionHandler,
    )
}

/**
 * Draws only from the state: while LOADING a single indicator is shown at the top, and in CONTENT
 * the cards scroll while the footer, placed by its own constraints, stays out of the scroll.
 */
@Composable
private fun InventArticleLogConfirmContent(
    state: InventArticleLogConfirmScreenState,
    scrollModifier: Modifier,
    actionHandler: InventArticleLogConfirmActionHandler,
) {
    when (state.contentState) {
        InventArticleLogConfirmScreenState.ContentState.LOADING -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppTheme.paddings.indicator.values()),
            contentAlignment = Alignment.TopCenter,
        ) {
            LoadDataIndicator()
        }

        InventArticleLogConfirmScreenState.ContentState.CONTENT -> ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (content, footer) = createRefs()
            // The scroll modifier built by the caller goes on this column only, and its
            // constraints are made relative to the footer reference.
            Column(
                modifier = scrollModifier
                    .padding(AppTheme.paddings.content.values())
                    .constrainAs(content) { DocLogConfirmContentConstraints(footer).invoke(this) },
                verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.listSpacer),
            ) {
                LogInfoCard(state, actionHandler)
                SelectDataCard(state, actionHandler)
            }
            LogConfirmFooter(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.backgroundSecondary)
                    .constrainAs(footer) { DocLogConfirmFooterConstraints.invoke(this) },
                state = state,
                actionHandler = actionHandler,
            )
        }
    }
}

/** The article, its task and what is counted so far. */
@Composable
private fun LogInfoCard(state: InventArticleLogConfirmScreenState, actionHandler: InventArticleLogConfirmActionHandler) {
    val resources = LocalResources.current
    // docDetail is null until setLoaded, so every read below is null-safe and the card still
    // draws, with empty text and zero counted, when it is null, as in the preview state.
    val detail = state.docDetail
    AppCard(modifier = Modifier.fillMaxWidth()) {
        AppCardBox {
            TitleText(text = detail?.article?.name ?: detail?.articleId.orEmpty())
            val logQty = detail?.logQty.orZero()
            DocDetailHeadQtyIndicatorHorizontal(
                modifier = Modifier.padding(vertical = 8.dp),
                colors = getLogTaskQuantityColors(logQty, detail?.taskQty, hasError = state.isDocHasTask),
                logQty = logQty,
                taskQty = detail?.taskQty,
            )
            detail?.barcode?.let { HintText(text = it) }
            // The comment button appears only when the article has a comment and opens its full
            // text in a sheet.
            detail?.article?.comment?.let { articleComment ->
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = articleComment,
                    onClick = { actionHandler.handle(InventArticleLogConfirmScreenAction.ShowFullComment(articleComment)) },
                )
            }
            // The book photos button needs an article id. Because its source is ArticleBook, the
            // handler never allows taking a photo from it, and with no images it shows the
            // no-images notice instead of a sheet. Its count is 0 until article images are set.
            val articleId = detail?.articleId
            if (articleId != null) {
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = resources.getString(R.string.title_invent_article_log_confirm_photos, state.articleImages?.size ?: 0),
                    onClick = {
                        actionHandler.handle(
                            InventArticleLogConfirmScreenAction.RequestShowArticleImages(
                                state.articleImages.orEmpty(), articleId, ExchangeItemSource.BookItem.ArticleBook
                            )
                        )
                    },
                )
            }
        }
    }
}

/** The write-off, the comment and the photos of this log. */
@Composable
private fun SelectDataCard(state: InventArticleLogConfirmScreenState, actionHandler: InventArticleLogConfirmActionHandler) {
    val resources = LocalResources.current
    AppCard(modifier = Modifier.fillMaxWidth()) {
        AppCardBox {
            HintText(text = resources.getString(R.string.subtitle_invent_article_log_confirm_write_off))
            // The write-off button shows the chosen write-off or a no-write-off text; the state
            // starts from the line's own write-off.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = state.writeOff?.name ?: resources.getString(R.string.subtitle_invent_article_log_confirm_no_write_off),
                onClick = SelectWriteOffClick(actionHandler),
            )
            HintText(text = resources.getString(R.string.subtitle_invent_article_log_confirm_comment))
            // An empty comment still shows as an empty label, since only null falls back to the
            // placeholder.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = state.comment ?: resources.getString(R.string.placeholder_edit_button_edit_value),
                onClick = ShowInputCommentClick(actionHandler),
            )
            // This button counts the photos of this log, showing 0 while they are still null.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = resources.getString(R.string.title_invent_article_log_confirm_photos, state.operationImages?.size ?: 0),
                onClick = ShowArticleImagesClick(state, actionHandler),
            )
        }
    }
}

/** The quantity (editable when the document allows manual input and the article has quantities) and Accept. */
@Composable
private fun LogConfirmFooter(
    modifier: Modifier,
    state: InventArticleLogConfirmScreenState,
    actionHandler: InventArticleLogConfirmActionHandler,
) {
    val resources = LocalResources.current
    // Editing needs both the document flag and the article flag; while docDetail is null the
    // button is disabled.
    val isAllowEditQuantity = state.doc.isAllowManualInputQty && state.docDetail?.article?.isAllowQty == true
    // A missing quantity shows as 1, the same value Commit sends when the state holds none.
    val quantity = state.quantity ?: 1f
    Row(
        modifier = modifier.padding(AppTheme.paddings.content.values()),
        verticalAlignment = Alignment.Top,
    ) {
        // Whole values drop the decimal part: 3.0 shows as "3", 2.5 as "2.5". A disabled button
        // still shows the quantity.
        AppButton(
            modifier = Modifier.weight(1f),
            text = if (quantity % 1f == 0f) quantity.toInt().toString() else quantity.toString(),
            enabled = isAllowEditQuantity,
            onClick = { actionHandler.handle(InventArticleLogConfirmScreenAction.ShowInputQty) },
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Accept only sends Commit; the action handler does nothing while docDetail is null.
        AppButton(
            modifier = Modifier.weight(1f),
            text = resources.getString(R.string.action_accept),
            style = AppTheme.style.button.positiveFilled(),
            onClick = { actionHandler.handle(InventArticleLogConfirmScreenAction.Commit) },
        )
    }
}

/**
 * The preview document allows manual quantity, but the preview state has no docDetail, so the
 * quantity button is still disabled in previews.
 */
private val previewDoc = InventArticleDoc(
    id = "doc1",
    number = "ТД00000000042",
    comment = null,
    warehouseId = null,
    status = InventDocStatus.IN_WORK,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = true,
)

/** Preview view model: nothing loads, photos go to a temporary file. */
internal fun getPreviewViewModel(): InventArticleLogConfirmViewModel = object : InventArticleLogConfirmViewModel() {
    // Every method is empty except the file one, so previews never load data or store photos.
    override fun init() {}
    override fun checkDocDetailsAndWriteLog(docDetail: InventArticleDocDetail, writeOff: WriteOff?, comment: String?, quantity: Float) {}
    override fun createPhoto(imageId: String, imageSource: ExchangeItemSource) {}
    // File.createTempFile needs a prefix of at least three characters; a random UUID id is far
    // longer.
    override fun getFileToTakePicture(imageId: String, imageSource: ExchangeItemSource): File = File.createTempFile(imageId, ".jpg")
}

/** Preview state in [contentState]. */
internal fun getPreviewScreenState(
    contentState: InventArticleLogConfirmScreenState.ContentState = InventArticleLogConfirmScreenState.ContentState.CONTENT,
): InventArticleLogConfirmScreenState = newInventArticleLogConfirmScreenState(previewDoc, contentState)
