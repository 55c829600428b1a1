/*
 * Shows a paged, pull-to-refresh list of inventory article documents. Row taps, swipe actions, the
 * comment details button and the unload-all button all go through one action handler. The screen
 * composable reads app-wide state from composition locals, builds that handler and its helpers,
 * and starts effects that: set up the toolbar; collect view-model events; react to a
 * created-document result in the saved state; show or hide a bottom-bar button for the completed
 * filter; and pass on an OK activity result. The handler is then provided through a static
 * composition local so every row can read it without it being passed down. The content composable
 * collects the pager flow, reports the item count back into the screen state, and chooses between
 * the list and an empty placeholder.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.ExperimentalMaterialApi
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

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
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.isRefreshLoading
import com.galnodex.datamobile.inventory.extensions.isLoading
import com.galnodex.datamobile.inventory.extensions.isPrefetchLoading
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import com.galnodex.datamobile.inventory.extensions.toMaskString
import com.galnodex.datamobile.inventory.extensions.tryRefresh
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalFailureHandler
import com.galnodex.datamobile.inventory.theme.LocalMainBottomBarState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.docStatusBackgroundColors
import com.galnodex.datamobile.inventory.theme.docStatusContentColors
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.InventArticleDocumentsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.rememberInventArticleDocumentsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.rememberInventArticleDocumentsScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.rememberInventArticleDocumentsScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.rememberInventArticleDocumentsViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.rememberOpenArticleDocActivityResultHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.setupDocumentsToolbar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

/**
 * Reading this where no value has been provided calls the default factory, which throws, so
 * DocumentItemView and InventArticleDocItemContent must be composed beneath the provider handed to
 * ActionHandlerScreen. Being a static local, replacing the provided handler recomposes the whole
 * provided subtree rather than tracking individual readers.
 */
private val LocalInventArticleDocumentsActionHandler = staticCompositionLocalOf<InventArticleDocumentsActionHandler> {
    error("InventArticleDocumentsActionHandler is not provided")
}

/**
 * Both the view model and the screen state have defaults, from Koin and from a remembered state,
 * and a caller may replace either. The optional saved-state holder is the only channel here for a
 * result coming back from navigation.
 */
@Composable
fun InventArticleDocumentsScreen(
    savedStateHandleState: State<SavedStateHandle>? = null,
    viewModel: InventArticleDocumentsViewModel = koinViewModel(),
    screenState: InventArticleDocumentsScreenState = rememberInventDocumentsScreenState()
) {
    val bus = LocalNotificationBus.current
    val navigator = LocalNavigator.current
    val appScreenState = LocalScreenState.current
    val toolbarState = LocalToolbarState.current
    val bottomBarState = LocalMainBottomBarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val resources = LocalResources.current
    val failureHandler = LocalFailureHandler.current
    val lifeCycleOwner = LocalLifecycleOwner.current
    // Read on each recomposition from the passed state. When no state holder is given this is
    // null, and the created-document effect below then collects nothing.
    val savedStateHandle = savedStateHandleState?.value
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // The launcher callback only stores the result. The LaunchedEffect keyed on this state does
    // the handling, so it runs in a coroutine with the handlers built below in scope.
    val openDocResultState = remember { mutableStateOf<ActivityResult?>(null) }
    val startOpenDocActivityForResult = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result -> openDocResultState.value = result }
    )

    // The launcher is handed to the component, and the component is given to the action handler.
    // Any activity launched through this launcher reports back into openDocResultState.
    val component = rememberInventDocumentsScreenComponent(
        launcher = startOpenDocActivityForResult
    )
    // Shares the screen state, the bottom sheet state, the failure handler and this composition's
    // coroutine scope, so sheet work started from here is cancelled when the screen leaves
    // composition.
    val bottomSheetEventHandler = rememberInventArticleDocumentsScreenBottomSheetHandler(
        screenState = screenState,
        resourcesProvider = resources,
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope,
        failureHandler = failureHandler
    )
    // The trailing lambda receives the handler itself together with the event. Each event is
    // launched in the screen scope instead of being handled inline, and passing the handler back
    // lets whatever the sheet decides re-enter the same action path.
    val actionHandler = rememberInventArticleDocumentsActionHandler(
        model = viewModel,
        component = component,
        navigator = navigator
    ) { actionHandler, event ->
        coroutineScope.launch {
            bottomSheetEventHandler.handle(event, actionHandler)
        }
    }
    // Translates view-model events. It writes to the screen state and forwards to either the
    // action handler or the notification handler.
    val viewModelEventHandler = rememberInventArticleDocumentsViewModelEventHandler(
        screenState = screenState
    )
    // Publishes user-facing notifications on the shared bus, using the resources provider for
    // text.
    val notificationEventHandler = rememberInventArticleDocumentsScreenNotificationHandler(
        notificationBus = bus,
        resourcesProvider = resources
    )
    // Used only by the activity-result effect further down, and only for RESULT_OK results.
    val openDocActivityResultHandler = rememberOpenArticleDocActivityResultHandler()

    // Keyed on Unit, so it runs once each time the screen enters composition; nothing in this file
    // sets these flags back.
    LaunchedEffect(Unit) {
        appScreenState.canScan = false
        appScreenState.hasSoftFloatingScanButton = false
    }

    // Restarts whenever the filter or the document count changes. For example, the count moves
    // from 0 to the size of the first loaded page once paging delivers it, and the toolbar is
    // rebuilt with the new number.
    LaunchedEffect(screenState.filter, screenState.countOfDocs) {
        setupDocumentsToolbar(
            toolbarState = toolbarState,
            lazyListState = listState,
            title = resources.getString(R.string.title_invent_article_docs_list_screen_name),
            filter = screenState.filter,
            countOfDocs = screenState.countOfDocs,
            actionHandler = actionHandler,
            resourcesProvider = resources
        )
    }
    // Collects for as long as the screen stays composed. Each event is dispatched through the two
    // method references, so the event handler never holds the handlers itself.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            viewModelEventHandler.handle(event, actionHandler::handle, notificationEventHandler::handle)
        }
    }
    // getStateFlow starts at null, so nothing happens until a CreateInventArticleDoc result is
    // written under its key.
    LaunchedEffect(Unit) {
        savedStateHandle?.getStateFlow<NavigatorResult.CreateInventArticleDoc?>(NavigatorResult.CreateInventArticleDoc.KEY, null)?.collect { created ->
            if (created != null) {
                // The key is removed before refreshing. A later subscription, for example after
                // the screen is composed again, then reads null instead of the same result and
                // does not refresh a second time.
                savedStateHandle?.remove<NavigatorResult.CreateInventArticleDoc>(NavigatorResult.CreateInventArticleDoc.KEY)
                actionHandler.handle(InventArticleDocumentsScreenAction.RefreshDocs)
            }
        }
    }
    // The unload-all button sits on the shared bottom bar only while the COMPLETED filter is
    // selected. Switching to any other filter clears the slot again.
    LaunchedEffect(screenState.filter) {
        if (screenState.filter == DocListFilterStatus.COMPLETED) {
            bottomBarState.topContent = { BottomBarTopContent(actionHandler) }
        } else {
            bottomBarState.topContent = null
        }
    }
    // Disposed when the screen leaves composition or the lifecycle owner changes. The bottom bar
    // is shared, so without this the unload button would remain visible on other screens.
    DisposableEffect(lifeCycleOwner.lifecycle) {
        onDispose {
            bottomBarState.topContent = null
        }
    }
    // Keyed on Unit, so Init is sent once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        actionHandler.handle(InventArticleDocumentsScreenAction.Init)
    }
    // A result whose code is anything other than Activity.RESULT_OK, such as a cancel, is dropped
    // without reaching the handler.
    LaunchedEffect(openDocResultState.value) {
        openDocResultState.value?.let { data ->
            if (data.resultCode == Activity.RESULT_OK) {
                openDocActivityResultHandler.handle(
                    result = data,
                    action = actionHandler::handle,
                    notificationAction = notificationEventHandler::handle
                )
            }
        }
    }
    // Everything composed inside, down to each list row, reads the handler from the local defined
    // at the top of the file.
    ActionHandlerScreen(LocalInventArticleDocumentsActionHandler provides actionHandler) {
        InventArticleDocumentsScreenContent(
            model = viewModel,
            screenState = screenState,
            listState = listState
        )
    }
}

/**
 * Renders the list body for the given model and state. It is kept apart from the screen so the
 * previews can compose it without the screen's effects and handlers.
 */
@Composable
private fun InventArticleDocumentsScreenContent(
    model: InventArticleDocumentsViewModel,
    screenState: InventArticleDocumentsScreenState,
    listState: LazyListState
) {
    // remember keeps one flow instance across recompositions, so collectAsLazyPagingItems does not
    // start a new collection each time the content recomposes.
    val documents = remember { model.inventDocumentsPagerFlow }.collectAsLazyPagingItems()
    // Recreated whenever the refresh load state object changes, and isRefreshing then follows it
    // to drive the pull-refresh indicator.
    val isRefreshing by remember(documents.loadState.refresh) { derivedStateOf { documents.loadState.isRefreshLoading } }
    // Called on every recomposition of this content. The count it writes is the countOfDocs key of
    // the toolbar effect in the screen.
    screenState.updateCountOfDocs(documents.itemCount)

    // A snapshot of the current filter; the two menu lists below are rebuilt only when it changes.
    val filter = remember(screenState.filter) { screenState.filter }
    // Both lists come from the view model for the current filter. The preview model returns empty
    // lists for either one.
    val leftSwipeActionItems = remember(filter) { model.getSwipeMenuItems(filter) }
    val bottomMenuItems = remember(filter) { model.getBottomMenuItems(filter) }
    // The pull gesture refreshes the paging items directly and does not go through the action
    // handler.
    AppPullRefresh(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values()),
        isRefreshing = isRefreshing,
        onRefresh = { documents.tryRefresh() },
        content = {
            if (documents.itemCount > 0) {
                // Shown whenever at least one item is loaded, even while further pages are still
                // loading.
                InventArticleDocContent(
                    modifier = Modifier.fillMaxSize(),
                    listState = listState,
                    pagingItems = documents,
                    filter = filter,
                    leftSwipeActionItems = leftSwipeActionItems,
                    bottomMenuItems = bottomMenuItems
                )
            } else {
                // With no items, the placeholder appears only once loading has stopped. During the
                // first load the content area stays empty and only the refresh indicator can show.
                if (!documents.loadState.isLoading) {
                    // The empty message depends on the selected filter, so each filter can explain
                    // its own empty list.
                    DataNotFoundPlaceholder(
                        modifier = Modifier.fillMaxSize(),
                        text = screenState.filter.stringValueEmptyMessage(resourcesProvider = LocalResources.current)
                    )
                }
            }
        }
    )
}

/**
 * The lazy list of documents, plus an optional trailing spinner row.
 */
@Composable
private fun InventArticleDocContent(
    modifier: Modifier,
    listState: LazyListState,
    pagingItems: LazyPagingItems<InventArticleDoc>,
    filter: DocListFilterStatus,
    leftSwipeActionItems: List<InventArticleDocItemMenuItem>,
    bottomMenuItems: List<InventArticleDocItemMenuItem>
) {
    LazyColumn(
        modifier = modifier,
        state = listState
    ) {
        // One slot per paging item. Reading pagingItems[index] lets Paging know which position was
        // reached so it can load further pages; a slot that is still null renders nothing.
        items(
            count = pagingItems.itemCount
        ) { index ->
            pagingItems[index]?.let { inventDoc ->
                DocumentItemView(
                    modifier = Modifier.fillMaxWidth(),
                    inventDoc = inventDoc,
                    filter = filter,
                    swipeMenuItems = leftSwipeActionItems,
                    bottomMenuItems = bottomMenuItems
                )
            }
        }

        // While a page is being fetched after the first one, a spinner row is appended after the
        // last document.
        if (pagingItems.loadState.isPrefetchLoading) {
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * A single document row. The card is wrapped in a reveal-swipe container whose buttons are one per
 * swipe menu item plus a final menu button. For example, two swipe menu items give three revealed
 * buttons.
 */
@Composable
internal fun DocumentItemView(
    modifier: Modifier,
    inventDoc: InventArticleDoc,
    filter: DocListFilterStatus,
    swipeMenuItems: List<InventArticleDocItemMenuItem>,
    bottomMenuItems: List<InventArticleDocItemMenuItem>
) {
    val actionHandler = LocalInventArticleDocumentsActionHandler.current
    val coroutineScope = rememberCoroutineScope()
    val state = rememberRevealSwipeState()
    // Computed on every recomposition. The index used below pairs each color with the menu item at
    // the same position, so this list must keep swipeMenuItems' order.
    val swipeMenuItemColors = swipeMenuItems.map { it.getColor() }
    val menuBackgroundColor = AppTheme.colors.material.secondaryVariant
    val menuContentColor = AppTheme.colors.material.primary
    // Rebuilt only when the document or the swipe list changes.
    val swipeEndItems = remember(inventDoc, swipeMenuItems) {
        buildList {
            swipeMenuItems.forEachIndexed { index, menuItem ->
                add(
                    RevealSwipeItem(
                        menuItem.getIcon(),
                        swipeMenuItemColors[index].secondary,
                        swipeMenuItemColors[index].primary,
                        onClick = {
                            coroutineScope.launch {
                                // The reset and the action run in the same coroutine, reset first,
                                // so the revealed buttons are put back before the handler reacts.
                                state.reset()
                                actionHandler.handle(
                                    InventArticleDocumentsScreenAction.DocumentMenuItemAction(inventDoc, menuItem)
                                )
                            }
                        }
                    )
                )
            }
            // The last swipe item opens the full document menu
            add(
                RevealSwipeItem(
                    R.drawable.icon_menu,
                    menuBackgroundColor,
                    menuContentColor,
                    onClick = {
                        coroutineScope.launch {
                            // The full menu gets the filter and the bottom menu items along with
                            // the document, so the handler can build the menu without asking the
                            // model again.
                            state.reset()
                            actionHandler.handle(
                                InventArticleDocumentsScreenAction.ShowDocumentMenu(inventDoc, filter, bottomMenuItems)
                            )
                        }
                    }
                )
            )
        }
    }
    // The swipe buttons stay reachable whatever the document status is; only the card tap below is
    // limited.
    RevealSwipeCardListItem(
        modifier = modifier,
        state = state,
        items = swipeEndItems
    ) {
        // A document with UNLOADED status gets a disabled card, so tapping it sends no
        // RequestOpenDoc.
        CardListItem(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                actionHandler.handle(InventArticleDocumentsScreenAction.RequestOpenDoc(inventDoc))
            },
            enabled = inventDoc.status != InventDocStatus.UNLOADED
        ) {
            InventArticleDocItemContent(
                modifier = Modifier.fillMaxWidth(),
                inventDoc = inventDoc
            )
        }
    }
}

/**
 * Stacks the header, the warehouse line when a warehouse is set, and the comment when one is
 * present.
 */
@Composable
internal fun InventArticleDocItemContent(
    modifier: Modifier,
    inventDoc: InventArticleDoc
) {
    val actionHandler = LocalInventArticleDocumentsActionHandler.current
    val resources = LocalResources.current
    Column(modifier = modifier) {
        DocHeaderView(
            modifier = Modifier.fillMaxWidth(),
            resourcesProvider = resources,
            inventDoc = inventDoc
        )
        TitleSpacer()
        // A document with a null warehouse shows no warehouse line at all, not an empty one.
        inventDoc.warehouse?.let { warehouse ->
            TitleSubtitleView(
                modifier = Modifier.padding(top = 4.dp),
                title = resources.getString(R.string.title_invent_article_doc_warehouse),
                subtitle = warehouse.name
            )
        }
        // Only a null or empty comment hides the block. A comment of spaces alone still shows it,
        // and after trimming its visible text is empty.
        inventDoc.comment?.let { comment ->
            if (comment.isNotEmpty()) {
                InventArticleDocItemCommentView(
                    modifier = Modifier.padding(top = 4.dp),
                    docComment = comment,
                    onCommentDetailsClick = {
                        actionHandler.handle(InventArticleDocumentsScreenAction.ShowComment(comment))
                    }
                )
            }
        }
    }
}

/**
 * Puts the document number on the left, taking the remaining width, and the status badge on the
 * right, with the creation time underneath.
 */
@Composable
private fun DocHeaderView(
    modifier: Modifier,
    resourcesProvider: ResourcesProvider,
    inventDoc: InventArticleDoc
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DocNameAndPriorityView(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .weight(1f),
                inventDoc = inventDoc
            )
            Spacer(modifier = Modifier.width(8.dp))
            Box {
                // The background and content colors are both looked up by the document's status,
                // so each status has its own badge color pair.
                Badge(
                    modifier = Modifier.clip(CircleShape),
                    backgroundColor = AppTheme.colors.docStatusBackgroundColors.get(inventDoc.status),
                    contentColor = AppTheme.colors.docStatusContentColors.get(inventDoc.status)
                ) {
                    // The text color is set to the same status content color as the badge, rather
                    // than relying on the badge to supply it.
                    HintSmallText(
                        text = inventDoc.status.getString(resourcesProvider),
                        modifier = Modifier.padding(4.dp),
                        color = AppTheme.colors.docStatusContentColors.get(inventDoc.status),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // A document with no date (one loaded from the exchange) shows an empty line.
        SmallText(
            text = inventDoc.createdAt.toMaskString("dd.MM.yyyy, HH:mm:ss").orEmpty(),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.hint
        )
    }
}

/**
 * Shows the document number anchored to the top-start corner in a fixed 17sp style.
 */
@Composable
private fun DocNameAndPriorityView(
    modifier: Modifier,
    inventDoc: InventArticleDoc
) {
    ConstraintLayout(modifier = modifier) {
        val (numberRef) = createRefs()
        Text(
            text = inventDoc.number,
            modifier = Modifier.constrainAs(numberRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            style = TextStyle(
                fontSize = 17.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp
            )
        )
    }
}

/**
 * The opt-in covers LocalMinimumInteractiveComponentEnforcement, which is used below.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun InventArticleDocItemCommentView(
    modifier: Modifier,
    docComment: String,
    onCommentDetailsClick: () -> Unit
) {
    // Used only for the caption label above the comment text.
    val resources = LocalResources.current
    Column(modifier = modifier) {
        CaptionSmallText(
            text = resources.getString(R.string.title_invent_article_doc_comment),
            modifier = Modifier
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Show at most 20 characters of the comment, the full text is available via the details button
            TitleText(
                text = buildString {
                    // The length check runs on the whole trimmed comment. A trimmed comment of more
                    // than 20 characters shows its first 20 plus "...". The 20-character preview
                    // comment "Комментарий в 20 сим" and "Ком 10 сим" are shown whole.
                    append(docComment.trim().take(20))
                    // Leading and trailing spaces are dropped before the count. For example, "
                    // abc  " becomes "abc", which has 3 characters, and gets no ellipsis. A
                    // 75-character comment shows 20 characters plus "...", 23 in all.
                    if (docComment.trim().length > 20) {
                        append("...")
                    }
                },
                // The text gives way to the button beside it, which would get no room otherwise.
                modifier = Modifier.weight(1f, fill = false),
                style = AppTheme.typography.h4,
                color = AppTheme.colors.text.primaryVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // This condition must stay in step with the ellipsis rule above. The details button
            // appears exactly when the trimmed comment has more than 20 characters.
            AnimatedVisibility(
                visible = docComment.trim().length > 20,
                modifier = Modifier.padding(horizontal = 4.dp)
            ) {
                // Turning enforcement off lets the icon button keep its icon's size instead of
                // being padded to the minimum touch target, which would make the row taller.
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    IconButton(onClick = onCommentDetailsClick) {
                        Icon(
                            imageVector = Icons.Filled.Info,
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }
}

/**
 * A full-width white strip holding one button that sends UnloadAllDocs. The screen puts it on the
 * bottom bar only for the COMPLETED filter.
 */
@Composable
private fun BottomBarTopContent(actionHandler: InventArticleDocumentsActionHandler) {
    val resources = LocalResources.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.content.values()),
            text = resources.getString(R.string.action_documents_unload_all),
            style = AppTheme.style.button.positiveFilled(),
            onClick = {
                actionHandler.handle(InventArticleDocumentsScreenAction.UnloadAllDocs)
            }
        )
    }
}

/**
 * Renders the content under the IN_WORK filter with the preview model's five documents.
 */
@Composable
private fun InventArticleDocumentsScreenContentPreview() {
    AppThemePreview {
        InventArticleDocumentsScreenContent(
            model = getPreviewViewModel(),
            screenState = getPreviewScreenState(status = DocListFilterStatus.IN_WORK),
            listState = rememberLazyListState()
        )
    }
}

/**
 * Renders the content under the IN_WORK filter with the same preview model and documents.
 */
@Composable
private fun InventArticleDocumentsScreenEmptyContentInWork() {
    AppThemePreview {
        InventArticleDocumentsScreenContent(
            model = getPreviewViewModel(),
            screenState = getPreviewScreenState(status = DocListFilterStatus.IN_WORK),
            listState = rememberLazyListState()
        )
    }
}

/**
 * Renders the content under the COMPLETED filter. The bottom-bar button does not appear, because
 * only the screen's filter effect places it and the content alone does not run it.
 */
@Composable
private fun InventArticleDocumentsScreenEmptyContentFinished() {
    AppThemePreview {
        InventArticleDocumentsScreenContent(
            model = getPreviewViewModel(),
            screenState = getPreviewScreenState(status = DocListFilterStatus.COMPLETED),
            listState = rememberLazyListState()
        )
    }
}

/**
 * A view model for previews. Its pager flow serves previewDocs through PreviewHelper, every action
 * does nothing, and both menu lists are empty, so each row reveals only the final menu button when
 * swiped.
 */
private fun getPreviewViewModel(): InventArticleDocumentsViewModel {
    return object : InventArticleDocumentsViewModel() {
        override val inventDocumentsPagerFlow: Flow<PagingData<InventArticleDoc>> =
            with(previewDocs) { PreviewHelper.getPagerAdapter(this).flow }

        override fun initialize() {
        }

        override fun changeFilter(filter: DocListFilterStatus) {
        }

        override fun deleteAllDocs() {
        }

        override fun deleteDocument(inventDoc: InventArticleDoc) {
        }

        override fun unloadDocument(inventDoc: InventArticleDoc, needCompleteOnFail: Boolean) {
        }

        override fun unloadAllDocs() {
        }

        override fun unloadCompletedDocs() {
        }

        override fun continueDocument(inventDoc: InventArticleDoc) {
        }

        override fun clearCollectedData(inventDoc: InventArticleDoc) {
        }

        override fun setInWorkDocStatus(doc: InventArticleDoc) {
        }

        override fun setCompletedDocStatus(doc: InventArticleDoc) {
        }

        override fun cancelUnloadAllDocs() {
        }

        override fun cancelDeleteAllDocs() {
        }

        override fun requestOpenDoc(inventDoc: InventArticleDoc) {
        }

        override fun refreshDocs() {
        }

        override fun getSwipeMenuItems(filter: DocListFilterStatus): List<InventArticleDocItemMenuItem> {
            return listOf()
        }

        override fun getBottomMenuItems(filter: DocListFilterStatus): List<InventArticleDocItemMenuItem> {
            return listOf()
        }

        override fun unloadDocuments(docs: List<InventArticleDoc>) {
        }
    }
}

/**
 * A fixed screen state for previews. The filter is the given status, the count is always 5, which
 * matches the size of previewDocs, and both update calls ignore their input.
 */
private fun getPreviewScreenState(
    status: DocListFilterStatus
): InventArticleDocumentsScreenState {
    return object : InventArticleDocumentsScreenState {
        override fun updateFilter(value: DocListFilterStatus) {
        }

        override val filter = status

        override val countOfDocs: Int = 5

        override fun updateCountOfDocs(countOfDocs: Int) {
        }
    }
}

/**
 * Five documents, one each with status NEW, VIEWED, IN_WORK, COMPLETED and UNLOADED. Their
 * comments are a long one that gets cut, an empty one, two short enough to show whole, and null.
 * The last document's UNLOADED status shows a disabled card.
 */
private val previewDocs = listOf(
    InventArticleDoc(
        id = "111-a204688d-d547-11e9-902b3454f96d",
        number = "ТД00000000042",
        comment = "Комментарий в 75 символов, чтобы убедиться в корректности работы обрезателя",
        warehouseId = "123",
        warehouse = Warehouse(
            id = "123",
            name = "Склад № 5",
            barcode = "321",
        ),
        status = InventDocStatus.NEW,
        filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA,
        isAllowManualInputQty = false,
        createdAt = timestampInSeconds()
    ),
    InventArticleDoc(
        id = "222-a204688d-d547-11e9-902b3454f96d",
        number = "ТД00000000043",
        comment = "",
        warehouseId = "123",
        warehouse = Warehouse(
            id = "123",
            name = "Склад № 5",
            barcode = "321",
        ),
        status = InventDocStatus.VIEWED,
        filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA,
        isAllowManualInputQty = false,
        createdAt = timestampInSeconds()
    ),
    InventArticleDoc(
        id = "333-a204688d-d547-11e9-902b3454f96d",
        number = "ТД00000000044",
        comment = "Ком 10 сим",
        warehouseId = "123",
        warehouse = Warehouse(
            id = "123",
            name = "Склад № 5",
            barcode = "321",
        ),
        status = InventDocStatus.IN_WORK,
        filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA,
        isAllowManualInputQty = false,
        createdAt = timestampInSeconds()
    ),
    InventArticleDoc(
        id = "444-a204688d-d547-11e9-902b3454f96d",
        number = "ТД00000000045",
        comment = "Комментарий в 20 сим",
        warehouseId = "123",
        warehouse = Warehouse(
            id = "123",
            name = "Склад № 5",
            barcode = "321",
        ),
        status = InventDocStatus.COMPLETED,
        filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA,
        isAllowManualInputQty = false,
        createdAt = timestampInSeconds()
    ),
    InventArticleDoc(
        id = "555-0e168700-6c6a-11e3-1225400011",
        number = "ТД00000000046",
        comment = null,
        warehouseId = "123",
        warehouse = Warehouse(
            id = "123",
            name = "Склад № 5",
            barcode = "321",
        ),
        status = InventDocStatus.UNLOADED,
        filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA,
        isAllowManualInputQty = false,
        createdAt = timestampInSeconds()
    ),
)
