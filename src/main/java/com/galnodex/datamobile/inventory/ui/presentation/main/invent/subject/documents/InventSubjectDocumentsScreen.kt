/*
 * Shows a paged, pull-to-refresh list of inventory subject documents, each row with swipe actions,
 * a status badge, detail rows and a shortened comment. InventSubjectDocumentsScreen reads the
 * shared app state from composition locals, builds handlers that turn view model events, bottom
 * sheet events, created-document results and activity results into screen actions, and starts the
 * side effects that drive them. The action handler is passed down through a static composition
 * local, so list rows can send actions without taking it as a parameter. The content collects the
 * view model's pager flow and writes the loaded item count back into the screen state; the toolbar
 * effect is keyed on that count. The previews at the end use a view model and a screen state whose
 * members do nothing, so the list can be rendered with fixed sample documents.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import org.koin.androidx.compose.koinViewModel
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.divider.TitleSpacer
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.ui.element.refresh.AppPullRefresh
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeCardListItem
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeItem
import com.galnodex.component.ui.element.rewealswipe.rememberRevealSwipeState
import com.galnodex.component.ui.element.text.CaptionSmallText
import com.galnodex.component.ui.element.text.HintSmallText
import com.galnodex.component.ui.element.text.SmallText
import com.galnodex.component.ui.element.text.TitleSubtitleView
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.extensions.isLoading
import com.galnodex.datamobile.inventory.extensions.isPrefetchLoading
import com.galnodex.datamobile.inventory.extensions.isRefreshLoading
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import com.galnodex.datamobile.inventory.extensions.toMaskString
import com.galnodex.datamobile.inventory.extensions.tryRefresh
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalFailureHandler
import com.galnodex.datamobile.inventory.theme.LocalMainBottomBarState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.docStatusBackgroundColors
import com.galnodex.datamobile.inventory.theme.docStatusContentColors
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler.InventSubjectDocumentsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler.rememberInventSubjectDocumentsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler.rememberInventSubjectDocumentsScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler.rememberInventSubjectDocumentsScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler.rememberInventSubjectDocumentsViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler.rememberOpenSubjectDocActivityResultHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InventSubjectDocItemMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.setupDocumentsToolbar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Reading this local with no provider above it runs the factory, which throws. Only
 * ActionHandlerScreen below provides it. Because it is static, reads are not tracked one by one: a
 * newly provided value recomposes the whole subtree under the provider.
 */
private val LocalInventSubjectDocumentsActionHandler =
    staticCompositionLocalOf<InventSubjectDocumentsActionHandler> {
        error("InventSubjectDocumentsActionHandler is not provided")
    }

/**
 * All three parameters have defaults, so the screen can be called with no arguments: the view
 * model comes from Koin and the screen state from its remember helper. A null
 * savedStateHandleState means no created-document result is ever collected.
 */
@Composable
fun InventSubjectDocumentsScreen(
    savedStateHandleState: State<SavedStateHandle>? = null,
    viewModel: InventSubjectDocumentsViewModel = koinViewModel(),
    screenState: InventSubjectDocumentsScreenState = rememberInventDocumentsScreenState()
) {

    val bus = LocalNotificationBus.current
    val navigator = LocalNavigator.current
    // screenState1 is the app-wide screen state from the composition local, not the screenState
    // parameter; only its scan flags are set here.
    val screenState1 = LocalScreenState.current
    val toolbarState = LocalToolbarState.current
    val bottomBarState = LocalMainBottomBarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val resources = LocalResources.current
    val failureHandler = LocalFailureHandler.current

    // Read during composition. The created-document effect below keeps whatever value it had when
    // that effect started.
    val handle = savedStateHandleState?.value

    // Coroutines launched in this scope are cancelled when the screen leaves composition,
    // including bottom sheet work started by the action handler callback.
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // Результат открытия документа обрабатывается в LaunchedEffect ниже
    val openDocResultState = remember { mutableStateOf<ActivityResult?>(null) }
    // The callback only stores the result. The effect keyed on openDocResultState does the
    // handling, so results are processed in a coroutine once every handler exists. The remembered
    // lambda stays the same instance across recompositions.
    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = remember { { result: ActivityResult -> openDocResultState.value = result } }
        )

    // The component gets the launcher, so an activity it starts reports back into
    // openDocResultState.
    val component = rememberInventDocumentsScreenComponent(launcher = launcher)

    // Built before the action handler because that handler's callback forwards bottom sheet events
    // here.
    val bottomSheetHandler = rememberInventSubjectDocumentsScreenBottomSheetHandler(
        screenState,
        resources,
        bottomSheetState,
        coroutineScope,
        failureHandler
    )

    // Each bottom sheet event from the action handler, together with iah, is handled in a new
    // coroutine on the screen scope. The callback returns without waiting, and the work stops if
    // the screen is disposed.
    val actionHandler = rememberInventSubjectDocumentsActionHandler(
        viewModel,
        component,
        navigator
    ) { iah, event ->
        coroutineScope.launch {
            bottomSheetHandler.handleBottomSheetEvent(event, iah)
        }
    }

    // Its handle call, used below, gets both actionHandler::handle and
    // notificationEventHandler::handle, so a view model event can become a screen action or a
    // notification.
    val viewModelEventHandler = rememberInventSubjectDocumentsViewModelEventHandler(screenState)

    val notificationEventHandler =
        rememberInventSubjectDocumentsScreenNotificationHandler(bus, resources)

    val openDocActivityResultHandler = rememberOpenSubjectDocActivityResultHandler()

    //------------------------------------------------------------------------------------------------------------------
    // Side effects
    //------------------------------------------------------------------------------------------------------------------
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time the screen enters composition. Nothing here
        // sets the flags back when the screen leaves.
        screenState1.canScan = false
        screenState1.hasSoftFloatingScanButton = false
    }

    // Rebuilt whenever the filter or the document count changes. The count comes from
    // updateCountOfDocs in the content, so loading more pages also refreshes the toolbar.
    LaunchedEffect(screenState.filter, screenState.countOfDocs) {
        setupDocumentsToolbar(
            toolbarState,
            listState,
            resources.getString(R.string.title_invent_subject_docs_list_screen_name),
            screenState.filter,
            screenState.countOfDocs,
            resources,
            actionHandler
        )
    }

    LaunchedEffect(Unit) {
        // collect handles events one at a time: the next event waits until handle returns.
        // Collection ends only when the screen leaves composition.
        viewModel.eventFlow.collect { event ->
            viewModelEventHandler.handle(
                event,
                actionHandler::handle,
                notificationEventHandler::handle
            )
        }
    }

    // handle is read once when this effect starts, so a later change in savedStateHandleState is
    // not picked up. With no handle nothing is collected. The key holds the created document, or
    // null when nothing was set; it is removed before the list is refreshed.
    LaunchedEffect(Unit) {
        // A StateFlow gives its current value to a new collector first, so a document created
        // while this screen was away is seen as soon as the effect starts.
        handle?.getStateFlow<NavigatorResult.CreateInventSubjectDoc?>(
            NavigatorResult.CreateInventSubjectDoc.KEY,
            null
        )
            ?.collect { created ->
                if (created != null) {
                    // Without this removal, the stored value would be emitted again the next time
                    // the effect starts, and the list would refresh a second time for the same
                    // document.
                    handle.remove<NavigatorResult.CreateInventSubjectDoc>(NavigatorResult.CreateInventSubjectDoc.KEY)
                    actionHandler.handle(InventSubjectDocumentsScreenAction.RefreshDocs)
                }
            }
    }

    LaunchedEffect(screenState.filter) {
        // The bottom bar is shared state. Only the COMPLETED filter puts the unload-all button
        // above it, and every other filter clears the slot, so switching filters never leaves a
        // stale button.
        if (screenState.filter == DocListFilterStatus.COMPLETED) {
            bottomBarState.topContent = { BottomBarTopContent(actionHandler) }
        } else {
            bottomBarState.topContent = null
        }
    }

    // onDispose runs when the screen leaves composition or the lifecycle object changes. It clears
    // the button so other screens that use the same bottom bar don't show it.
    DisposableEffect(LocalLifecycleOwner.current.lifecycle) {
        onDispose {
            bottomBarState.topContent = null
        }
    }

    LaunchedEffect(Unit) {
        // Launched after the view model event collector in composition order.
        actionHandler.handle(InventSubjectDocumentsScreenAction.Init)
    }

    // Keyed on the result object, so each new ActivityResult runs this once. Results with any code
    // other than RESULT_OK, such as a cancel, are ignored. The state is never reset to null.
    LaunchedEffect(openDocResultState.value) {
        val result = openDocResultState.value
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            openDocActivityResultHandler.handle(
                result,
                actionHandler::handle,
                notificationEventHandler::handle
            )
        }
    }

    // Everything composed inside can read actionHandler through
    // LocalInventSubjectDocumentsActionHandler, which DocumentItemView does for every row.
    ActionHandlerScreen(LocalInventSubjectDocumentsActionHandler provides actionHandler) {
        InventSubjectDocumentsScreenContent(
            viewModel,
            screenState,
            listState
        )
    }
}

@Composable
private fun BottomBarTopContent(actionHandler: InventSubjectDocumentsActionHandler) {
    val resources = LocalResources.current

    // A white, full-width strip sized to its content, which holds the unload-all button.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .wrapContentHeight(),
        contentAlignment = Alignment.Center,
    ) {
        // A tap sends UnloadCompletedDocs through the same handler as every other screen action.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = resources.getString(R.string.action_documents_unload_all),
            onClick = { actionHandler.handle(InventSubjectDocumentsScreenAction.UnloadCompletedDocs) },
            style = AppTheme.style.button.positiveFilled()
        )
    }
}

@Composable
private fun InventSubjectDocumentsScreenContent(
    model: InventSubjectDocumentsViewModel,
    state: InventSubjectDocumentsScreenState,
    listState: LazyListState
) {
    // Remembered with no key, so the flow object is read once and collectAsLazyPagingItems keeps
    // collecting that same flow across recompositions. A different flow returned by a later read
    // of the property would not be collected.
    val lazyPagingInventItems = remember { model.inventDocumentsPagerFlow }.collectAsLazyPagingItems()
    // The remember is keyed on the refresh LoadState, and derivedStateOf turns it into the boolean
    // isRefreshLoading that the refresh indicator shows.
    val refreshState by remember(lazyPagingInventItems.loadState.refresh) {
        derivedStateOf { lazyPagingInventItems.loadState.isRefreshLoading }
    }

    // Runs on every composition of the content and pushes the current itemCount into the screen
    // state. For example, two loaded pages of 20 set countOfDocs to 40, which restarts the toolbar
    // effect.
    state.updateCountOfDocs(lazyPagingInventItems.itemCount)

    // Remembered with the filter as its own key, so it always equals state.filter. The menu lists
    // below are rebuilt only when the filter changes.
    val filter = remember(state.filter) { state.filter }
    val swipeMenuItems = remember(filter) { model.getSwipeMenuItems(filter) }
    val bottomMenuItems = remember(filter) { model.getBottomMenuItems(filter) }

    AppPullRefresh(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values()),
        isRefreshing = refreshState,
        onRefresh = {
            lazyPagingInventItems.tryRefresh()
        }
    ) {
        // Any loaded item shows the list. With no items, the placeholder appears only once loading
        // has ended. With no items while loading, only the refresh indicator is visible.
        when {
            lazyPagingInventItems.itemCount > 0 ->
                InventSubjectDocContent(
                    modifier = Modifier.fillMaxSize(),
                    lazyItems = lazyPagingInventItems,
                    state = listState,
                    filter = filter,
                    swipeMenuItems = swipeMenuItems,
                    bottomMenuItems = bottomMenuItems
                )

            !lazyPagingInventItems.loadState.isLoading ->
                DataNotFoundPlaceholder(
                    modifier = Modifier.fillMaxSize(),
                    text = state.filter.stringValueEmptyMessage(LocalResources.current)
                )
        }
    }
}

@Composable
private fun InventSubjectDocContent(
    modifier: Modifier,
    lazyItems: LazyPagingItems<InventSubjectDoc>,
    state: LazyListState,
    filter: DocListFilterStatus,
    swipeMenuItems: List<InventSubjectDocItemMenuItem>,
    bottomMenuItems: List<InventSubjectDocItemMenuItem>,
) {
    LazyColumn(
        modifier = modifier,
        state = state
    ) {
        // One slot per loaded count. Reading lazyItems[index] also lets paging load pages near
        // that index, and a null placeholder entry renders nothing.
        items(
            lazyItems.itemCount
        ) { index ->
            lazyItems[index]?.let { doc ->
                DocumentItemView(
                    modifier = Modifier.fillMaxWidth(),
                    doc = doc,
                    filter = filter,
                    swipeMenuItems = swipeMenuItems,
                    bottomMenuItems = bottomMenuItems
                )
            }
        }

        // An extra trailing item with the paging indicator is added only while isPrefetchLoading
        // holds.
        if (lazyItems.loadState.isPrefetchLoading) {
            item(content = InventSubjectDocumentsScreenContents.pagingIndicator)
        }
    }
}

@Composable
internal fun DocumentItemView(
    modifier: Modifier,
    doc: InventSubjectDoc,
    filter: DocListFilterStatus,
    swipeMenuItems: List<InventSubjectDocItemMenuItem>,
    bottomMenuItems: List<InventSubjectDocItemMenuItem>,
) {
    // Provided by ActionHandlerScreen in InventSubjectDocumentsScreen. Using this row anywhere
    // else throws the error from the local's default.
    val actionHandler = LocalInventSubjectDocumentsActionHandler.current
    // This scope belongs to the row, so a swipe action still running when the row leaves
    // composition (for example, scrolled away) is cancelled.
    val coroutineScope = rememberCoroutineScope()
    val swipeCardState = rememberRevealSwipeState()

    // These colors are read in the same order as swipeMenuItems, so menuItemsColors[index] belongs
    // to the item with that index.
    val menuItemsColors = swipeMenuItems.map { it.getColor() }
    val menuButtonColor = AppTheme.colors.material.secondaryVariant
    val menuButtonIconColor = AppTheme.colors.material.primary
    // Rebuilt only when doc or swipeMenuItems change, so the colors and handlers captured here
    // stay as they were until then. With n swipe items there are n + 1 actions. The empty list
    // from the preview view model gives the menu button alone.
    val endActions = remember(doc, swipeMenuItems) {
        buildList {
            swipeMenuItems.forEachIndexed { index, item ->
                add(
                    RevealSwipeItem(
                        icon = item.getIcon(),
                        backgroundColor = menuItemsColors[index].secondary,
                        contentColor = menuItemsColors[index].primary,
                        onClick = {
                            coroutineScope.launch {
                                // Runs in the row's scope, so the click returns at once and the
                                // swipe is handled in the coroutine.
                                closeSwipeAndRunMenuItem(
                                    swipeCardState,
                                    actionHandler,
                                    doc,
                                    item
                                )
                            }
                        }
                    )
                )
            }

            // The menu button is always added last. It passes the current filter and
            // bottomMenuItems, so the menu it opens can depend on the filter.
            add(
                RevealSwipeItem(
                    icon = R.drawable.icon_menu,
                    backgroundColor = menuButtonColor,
                    contentColor = menuButtonIconColor,
                    onClick = {
                        coroutineScope.launch {
                            closeSwipeAndShowMenu(
                                swipeCardState,
                                actionHandler,
                                doc,
                                filter,
                                bottomMenuItems
                            )
                        }
                    }
                )
            )
        }
    }

    RevealSwipeCardListItem(
        modifier = modifier,
        state = swipeCardState,
        items = endActions,
    ) {
        // The third positional argument is false only for UNLOADED documents and true for every
        // other status.
        CardListItem(
            Modifier.fillMaxWidth(),
            DocumentItemViewOpenAction(actionHandler, doc),
            doc.status != InventDocStatus.UNLOADED,
            content = {
                InventSubjectDocItemContent(
                    modifier = Modifier.fillMaxWidth(),
                    resources = LocalResources.current,
                    doc = doc,
                    onCommentDetailsClick = DocumentItemViewCommentHandler(actionHandler)
                )
            }
        )
    }
}

@Composable
internal fun InventSubjectDocItemContent(
    modifier: Modifier,
    resources: ResourcesProvider,
    doc: InventSubjectDoc,
    onCommentDetailsClick: (comment: String) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header holds the number, the status badge and the creation time; the detail rows
        // follow under a title spacer.
        DocHeaderView(modifier = Modifier.fillMaxWidth(), resources = resources, doc = doc)

        TitleSpacer()

        val settingsManager = LocalSettingsManager.current
        // The organization row needs both the organization setting and a non-null organization.
        // The owner and place rows each need only a non-null value, so any of the three can be
        // missing on its own.
        doc.run {
            if (settingsManager.inventSubject.isUseOrganizations && organization != null) {
                TitleSubtitleView(
                    modifier = Modifier.padding(top = 4.dp),
                    title = resources.getString(R.string.title_invent_subject_doc_organization),
                    subtitle = organization?.name ?: ""
                )
            }

            if (owner != null) {
                TitleSubtitleView(
                    modifier = Modifier.padding(top = 4.dp),
                    title = resources.getString(R.string.title_invent_subject_doc_owner),
                    subtitle = owner?.name ?: ""
                )
            }

            if (place != null) {
                TitleSubtitleView(
                    modifier = Modifier.padding(top = 4.dp),
                    title = resources.getString(R.string.title_invent_subject_doc_place),
                    subtitle = place?.name ?: ""
                )
            }

            // A null or empty comment shows no comment row. A comment of only spaces still passes
            // isNotEmpty: it trims to an empty title, and since its trimmed length is 0 the
            // details button stays hidden.
            comment?.let { docComment ->
                if (docComment.isNotEmpty()) {
                    InventSubjectDocItemCommentView(
                        modifier = Modifier.padding(top = 4.dp),
                        docComment = docComment,
                        onCommentDetailsClick = { onCommentDetailsClick(docComment) }
                    )
                }
            }
        }
    }
}

@Composable
private fun DocHeaderView(modifier: Modifier, resources: ResourcesProvider, doc: InventSubjectDoc) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The name takes weight 1f, so the badge and the 8 dp spacer keep their width and the name
        // gets the rest of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            DocNameAndPriorityView(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .weight(1f),
                doc = doc
            )

            Spacer(modifier = Modifier.width(8.dp))

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // Background and text colors are both looked up by doc.status, so each status has
                // its own badge colors.
                Badge(
                    modifier = Modifier.clip(CircleShape),
                    backgroundColor = AppTheme.colors.docStatusBackgroundColors.get(doc.status),
                    contentColor = AppTheme.colors.docStatusContentColors.get(doc.status)
                ) {
                    HintSmallText(
                        modifier = Modifier.padding(4.dp),
                        textAlign = TextAlign.Center,
                        text = doc.status.getString(resources),
                        color = AppTheme.colors.docStatusContentColors.get(doc.status)
                    )
                }
            }
        }

        // If toMaskString yields null, orEmpty shows an empty line instead of failing.
        SmallText(
            modifier = Modifier.fillMaxWidth(),
            text = doc.createdAt.toMaskString("dd.MM.yyyy, HH:mm:ss").orEmpty(),
            color = AppTheme.colors.hint
        )
    }
}

@Composable
private fun DocNameAndPriorityView(modifier: Modifier, doc: InventSubjectDoc) {
    ConstraintLayout(
        modifier = modifier
    ) {
        // One reference, positioned by DocNameAndPriorityConstraints in the constrainAs block.
        val (docNumberRef) = createRefs()

        Text(
            modifier = Modifier.constrainAs(docNumberRef) {
                DocNameAndPriorityConstraints(this)
            },
            text = doc.number,
            style = TextStyle(
                fontSize = 17.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp
            )
        )
    }
}

/**
 * The opt-in is needed for LocalMinimumInteractiveComponentEnforcement, which belongs to
 * Material's experimental API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun InventSubjectDocItemCommentView(
    modifier: Modifier,
    docComment: String,
    onCommentDetailsClick: () -> Unit
) {
    val resources = LocalResources.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CaptionSmallText(
            text = resources.getString(R.string.title_invent_subject_doc_comment),
            modifier = Modifier
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title uses the trimmed comment, so leading and trailing spaces neither show nor
            // count toward the 20-character limit.
            TitleText(
                text = buildString {
                    append(docComment.trim().take(20))
                    // "..." is appended only when the trimmed comment is longer than 20 characters.
                    // A 75-character comment shows its first 20 plus "...", a comment of exactly
                    // 20 or a 10-character one shows unchanged.
                    if (docComment.trim().length > 20)
                        append("...")
                },
                // The text gives way to the button beside it, which would get no room otherwise.
                modifier = Modifier.weight(1f, fill = false),
                style = AppTheme.typography.h4,
                color = AppTheme.colors.text.primaryVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Uses the same test as the "..." suffix, so the details button appears exactly when
            // the text is cut. For example, 21 trimmed characters show 20 plus "..." and the
            // button, while 20 show no button.
            AnimatedVisibility(
                visible = docComment.trim().length > 20,
                modifier = Modifier.padding(horizontal = 4.dp)
            ) {
                // With enforcement off, the button keeps its own size instead of being padded out
                // to the minimum touch target, which would make the comment row taller.
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    // The call returns a composable function, which the trailing () invokes here
                    // inside the provider.
                    InventSubjectDocCommentButton(
                        onCommentDetailsClick = onCommentDetailsClick
                    )()
                }
            }
        }
    }
}

//----------------------------------------------------------------------------------------------------------------------
// Preview
//----------------------------------------------------------------------------------------------------------------------
@Preview(showSystemUi = false, showBackground = true)
@Composable
private fun InventSubjectDocumentsScreenContentPreview() {
    // Renders the list content from InventSubjectDocumentsScreenContents inside the preview theme.
    AppThemePreview(content = InventSubjectDocumentsScreenContents.contentPreviewInScaffold)
}

@Preview(showSystemUi = false, showBackground = true)
@Composable
private fun InventSubjectDocumentsScreenEmptyContentInWork() {
    AppThemePreview(content = InventSubjectDocumentsScreenContents.emptyInWorkPreviewInScaffold)
}

@Preview(showSystemUi = false, showBackground = true)
@Composable
private fun InventSubjectDocumentsScreenEmptyContentFinished() {
    AppThemePreview(content = InventSubjectDocumentsScreenContents.unloadedPreviewInScaffold)
}

/**
 * Five sample documents, one for each of the statuses NEW, VIEWED, IN_WORK, COMPLETED and
 * UNLOADED, so every badge color and the UNLOADED case of the card are shown. The comments cover a
 * long text, an empty string, short texts and null, so every branch of the comment row appears.
 * createdAt is taken when this list is first built.
 */
private val previewDocs = listOf(
    InventSubjectDoc(
        id = "111-a204688d-d547-11e9-902b3454f96d",
        number = "ТД00000000042",
        comment = "Комментарий в 75 символов, чтобы убедиться в корректности работы обрезателя",
        organizationId = "org_id_1",
        ownerId = "123",
        placeId = "123",
        organization = Organization(
            id = "org_id_1",
            name = "Organization name",
        ),
        owner = Owner(
            id = "123",
            name = "Иванов Иван",
            barcode = "321",
            organizationId = "org_id_1",
            placeId = "123",
        ),
        place = Place(
            id = "123",
            name = "Склад № 5",
            barcode = "321",
            organizationId = "org_id_1",
        ),
        status = InventDocStatus.NEW,
        filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA,
        isAllowManualInputQty = false,
        createdAt = timestampInSeconds()
    ),
    InventSubjectDoc(
        id = "222-a204688d-d547-11e9-902b3454f96d",
        number = "ТД00000000043",
        comment = "",
        organizationId = "org_id_1",
        ownerId = "123",
        placeId = "123",
        organization = Organization(
            id = "org_id_1",
            name = "Organization name",
        ),
        owner = Owner(
            id = "123",
            name = "Иванов Иван",
            barcode = "321",
            organizationId = "org_id_1",
            placeId = "123",
        ),
        place = Place(
            id = "123",
            name = "Склад № 5",
            barcode = "321",
            organizationId = "org_id_1",
        ),
        status = InventDocStatus.VIEWED,
        filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA,
        isAllowManualInputQty = false,
        createdAt = timestampInSeconds()
    ),
    InventSubjectDoc(
        id = "333-a204688d-d547-11e9-902b3454f96d",
        number = "ТД00000000044",
        comment = "Ком 10 сим",
        organizationId = "org_id_1",
        ownerId = "123",
        placeId = "123",
        organization = Organization(
            id = "org_id_1",
            name = "Organization name",
        ),
        owner = Owner(
            id = "123",
            name = "Иванов Иван",
            barcode = "321",
            organizationId = "org_id_1",
            placeId = "123",
        ),
        place = Place(
            id = "123",
            name = "Склад № 5",
            barcode = "321",
            organizationId = "org_id_1",
        ),
        status = InventDocStatus.IN_WORK,
        filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA,
        isAllowManualInputQty = false,
        createdAt = timestampInSeconds()
    ),
    InventSubjectDoc(
        id = "444-a204688d-d547-11e9-902b3454f96d",
        number = "ТД00000000045",
        comment = "Комментарий в 20 сим",
        organizationId = "org_id_1",
        ownerId = "123",
        placeId = "123",
        organization = Organization(
            id = "org_id_1",
            name = "Organization name",
        ),
        owner = Owner(
            id = "123",
            name = "Иванов Иван",
            barcode = "321",
            organizationId = "org_id_1",
            placeId = "123",
        ),
        place = Place(
            id = "123",
            name = "Склад № 5",
            barcode = "321",
            organizationId = "org_id_1",
        ),
        status = InventDocStatus.COMPLETED,
        filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA,
        isAllowManualInputQty = false,
        createdAt = timestampInSeconds()
    ),
    InventSubjectDoc(
        id = "555-0e168700-6c6a-11e3-1225400011",
        number = "ТД00000000046",
        comment = null,
        organizationId = "org_id_1",
        ownerId = "123",
        placeId = "123",
        organization = Organization(
            id = "org_id_1",
            name = "Organization name",
        ),
        owner = Owner(
            id = "123",
            name = "Иванов Иван",
            barcode = "321",
            organizationId = "org_id_1",
            placeId = "123",
        ),
        place = Place(
            id = "123",
            name = "Склад № 5",
            barcode = "321",
            organizationId = "org_id_1",
        ),
        status = InventDocStatus.UNLOADED,
        filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA,
        isAllowManualInputQty = false,
        createdAt = timestampInSeconds()
    )
)

/**
 * Every action override does nothing, so taps in a preview have no effect. The pager flow pages
 * through previewDocs, and both menu lists are empty, so each row's swipe actions hold only the
 * menu button.
 */
internal fun getPreviewViewModel() = object : InventSubjectDocumentsViewModel() {

    override val inventDocumentsPagerFlow: Flow<PagingData<InventSubjectDoc>> =
        PreviewHelper.getPagerAdapter(previewDocs).flow

    override fun requestOpenDoc(inventDoc: InventSubjectDoc) {}

    override fun deleteDocument(inventDoc: InventSubjectDoc) {}

    override fun deleteAllDocs() {}

    override fun cancelDeleteAllDocs() {}

    override fun unloadCompletedDocs() {}

    override fun unloadDocument(inventDoc: InventSubjectDoc, needCompleteOnFail: Boolean) {}

    override fun unloadDocuments(docs: List<InventSubjectDoc>) {}

    override fun unloadAllDocs() {}

    override fun cancelUnloadAllDocs() {}

    override fun continueDocument(inventDoc: InventSubjectDoc) {}

    override fun setInWorkDocStatus(doc: InventSubjectDoc) {}

    override fun setCompletedDocStatus(doc: InventSubjectDoc) {}

    override fun clearCollectedData(inventDoc: InventSubjectDoc) {}

    override fun refreshDocs() {}

    override fun getSwipeMenuItems(filter: DocListFilterStatus): List<InventSubjectDocItemMenuItem> {
        return emptyList()
    }

    override fun getBottomMenuItems(filter: DocListFilterStatus): List<InventSubjectDocItemMenuItem> {
        return emptyList()
    }

    override fun changeFilter(filter: DocListFilterStatus) {}

    override fun initialize() {}
}

/**
 * updateCountOfDocs and updateFilter do nothing, so the filter stays the status passed in and the
 * count stays fixed, even though the content calls updateCountOfDocs on every composition.
 */
internal fun getPreviewScreenState(status: DocListFilterStatus) = object : InventSubjectDocumentsScreenState() {
    override fun updateCountOfDocs(countOfDocs: Int) {}

    // 5 matches the number of entries in previewDocs.
    override val countOfDocs: Int = 5

    override fun updateFilter(filter: DocListFilterStatus) {}

    override val filter: DocListFilterStatus = status
}
