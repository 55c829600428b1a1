/*
 * Shows the RFID values bound to one article as a swipeable list and wires the screen's handlers
 * together. ArticleRfidsScreen builds the screen state and the bottom sheet, action, view-model
 * event and notification handlers. On first composition it configures the toolbar, starts
 * collecting view-model and activity events, and asks the action handler to load data. The action
 * handler reaches list items through a composition local, so each RfidItem can request a delete
 * confirmation, while the toolbar's add button requests the bind placeholder. The content switches
 * on state.contentState between a loading indicator and the list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.DismissDirection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeCardListItem
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeItem
import com.galnodex.component.ui.element.rewealswipe.rememberRevealSwipeState
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.theme.toolbarActionsContent
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler.ArticleRfidsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler.rememberArticleRfidsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler.rememberArticleRfidsScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler.rememberArticleRfidsScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler.rememberArticleRfidsViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/* -----------------------------------------------------------
 * | Compositional locals
 *-----------------------------------------------------------*/
private val LocalArticleRfidsActionHandler =
    staticCompositionLocalOf<ArticleRfidsActionHandler> { ArticleRfidsActionHandlerMissing() }

/* -----------------------------------------------------------
 * | Screen
 *-----------------------------------------------------------*/
@Composable
fun ArticleRfidsScreen(
    articleId: String,
    viewModel: ArticleRfidsViewModel = koinViewModel(parameters = { parametersOf(articleId) })
) {
    val resources = LocalResources.current
    val bus = LocalNotificationBus.current
    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val activityEventBus = LocalActivityEventBus.current
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()
    // The view-model event handler writes to this state and ArticleRfidsScreenContent reads from
    // it, so both must use this same instance.
    val state = rememberArticleRfidsScreenState(articleId)
    // Bottom sheet action handler
    val bottomSheetHandler = rememberArticleRfidsScreenBottomSheetHandler(
        resources,
        bottomSheetState,
        coroutineScope
    )
    // Screen action processing
    val actionHandler = rememberArticleRfidsActionHandler(
        viewModel,
        block = { actionHandlerRef, event ->
            coroutineScope.launch {
                // Each bottom sheet event runs in its own coroutine on the composition scope, so
                // the action handler's callback returns without waiting for the sheet work to
                // finish.
                handleBottomSheetEvent(bottomSheetHandler, event, actionHandlerRef)
            }
        }
    )
    // View model events action processing
    val viewModelEventHandler = rememberArticleRfidsViewModelEventHandler(state)
    // Setup viewModel error event handler
    val notificationHandler = rememberArticleRfidsScreenNotificationHandler(bus, resources)

    // ----- On Composition -----
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the toolbar is set up once each time this screen enters composition.
        // The toolbar gets the same scroll state that the list uses.
        setupToolbarState(resources, toolbarState, scrollState, actionHandler)
    }
    // Obtain and process view model events
    LaunchedEffect(Unit) {
        // The collect call suspends until the flow ends or the effect is cancelled when the screen
        // leaves composition. A single collector sends each view-model event to both the state
        // handler and the notification handler.
        viewModel.eventFlow.collect(
            ArticleRfidsViewModelEventCollector(
                viewModelEventHandler,
                notificationHandler
            )
        )
    }
    // Activity events obtaining and processing
    LaunchedEffect(Unit) {
        // Activity events need their own effect because collect suspends until its flow ends.
        // Placed in the effect above, this collector would not start until the view-model flow
        // ended.
        activityEventBus.eventFlow.collect(ArticleRfidsActivityEventCollector(actionHandler))
    }
    // Loading data
    LaunchedEffect(Unit) {
        // The initial load is sent through the action handler, not the view model directly, so it
        // takes the same path as user actions.
        actionHandler.handle(ArticleRfidsScreenAction.LoadData)
    }

    // Provides the action handler to the list items below. Any reader outside this provider gets
    // the ArticleRfidsActionHandlerMissing default.
    ActionHandlerScreen(LocalArticleRfidsActionHandler provides actionHandler) {
        // Content
        ArticleRfidsScreenContent(state, scrollState)
    }
}

@Composable
private fun ArticleRfidsScreenContent(
    state: ArticleRfidsScreenState,
    scrollState: LazyListState
) {
    // Content states other than LOADING and USUAL render nothing.
    when (state.contentState) {
        ArticleRfidsScreenState.ContentState.LOADING -> Loading(Modifier.fillMaxSize())
        ArticleRfidsScreenState.ContentState.USUAL -> RfidsContent(
            Modifier.fillMaxSize(),
            scrollState,
            state.rfids
        )

        else -> {}
    }
}

/* -----------------------------------------------------------
 * | Main
 *  -----------------------------------------------------------*/
@Composable
private fun RfidsContent(
    modifier: Modifier,
    scrollState: LazyListState,
    rfids: List<ArticleRfid>
) {
    val resources = LocalResources.current

    // An empty list shows the "rfids is empty" placeholder instead of an empty LazyColumn. For
    // example, zero RFIDs show the placeholder, and three show three swipeable cards.
    if (rfids.isEmpty()) DataNotFoundPlaceholder(
        modifier,
        resources.getString(R.string.state_rfids_is_empty)
    )
    else LazyColumn(modifier, scrollState) {
        // Items have no explicit key, so they are identified by position. After a deletion,
        // remembered per-item state can move to the neighbouring RFID. The remember keyed on rfid
        // below guards the delete target against this.
        items(count = rfids.size) { index ->
            RfidItem(rfids[index])
        }
    }
}

@Composable
internal fun RfidItem(rfid: ArticleRfid) {
    // Reads the handler provided by ArticleRfidsScreen. Items composed outside that provider fall
    // back to the missing-handler default.
    val actionHandler = LocalArticleRfidsActionHandler.current
    val coroutineScope = rememberCoroutineScope()
    val revealSwipeState =
        rememberRevealSwipeState(setOf(DismissDirection.EndToStart))
    val theme = AppTheme.colors

    // Rebuilt whenever the rfid or action handler changes, so the delete action always targets the
    // rfid this item currently shows.
    val revealSwipeData = remember(rfid, actionHandler) {
        listOf(
            RevealSwipeItem(
                icon = R.drawable.icon_delete,
                backgroundColor = theme.negativeBackground,
                contentColor = theme.material.error
            ) {
                // The close animation runs in its own coroutine, and the confirmation action is
                // sent right away without waiting for the swipe to close.
                coroutineScope.launch {
                    closeRfidSwipe(revealSwipeState)
                }
                actionHandler.handle(ArticleRfidsScreenAction.ShowConfirmDeleteRfid(rfid))
            }
        )
    }

    RevealSwipeCardListItem(
        modifier = Modifier.fillMaxWidth(),
        state = revealSwipeState,
        items = revealSwipeData
    ) {
        RfidsItemView(Modifier.fillMaxWidth(), rfid)
    }
}

@Composable
private fun RfidsItemView(modifier: Modifier, rfid: ArticleRfid) {
    CardListItem(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.paddings.cardContent.values()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each card shows only the RFID's value string across the full width.
            TitleText(text = rfid.value, modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun Loading(modifier: Modifier) {
    val resources = LocalResources.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The loading message is specific to fetching RFIDs.
        LoadDataIndicator(
            message = resources.getString(R.string.dialog_getting_rfids)
        )
    }
}

/* -----------------------------------------------------------
 * | ToolbarState content setup
 *-----------------------------------------------------------*/
private fun setupToolbarState(
    resourcesProvider: ResourcesProvider,
    toolbarState: AppToolbarState,
    scrollState: LazyListState,
    actionHandler: ArticleRfidsActionHandler
) {
    // The toolbar state is shared across screens, so this screen overwrites its title, visibility,
    // scroll state and extra content every time setup runs.
    toolbarState.title = resourcesProvider.getString(R.string.title_form_rfids)
    toolbarState.visible = true
    toolbarState.scrollState = scrollState
    // The extra toolbar content captures this actionHandler. A handler created in a later
    // composition would not reach the toolbar unless setup runs again.
    toolbarState.withAdditional {
        ActionsContent(actionHandler = actionHandler)
    }
}

/* -----------------------------------------------------------
 * | Toolbar additional
 *-----------------------------------------------------------*/
@Composable
private fun ActionsContent(actionHandler: ArticleRfidsActionHandler) {
    Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The outer Row only aligns to the end, and the inner Row applies the toolbar action
        // padding on every side except the bottom.
        val additionalPadding = AppTheme.paddings.toolbarActionsContent

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = additionalPadding.start,
                    top = additionalPadding.top,
                    end = additionalPadding.end
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            val resources = LocalResources.current

            AppButton(
                text = resources.getString(R.string.action_add),
                style = AppTheme.style.button.outlined(ButtonSize.SMALL),
                iconRes = R.drawable.icon_add,
                onClick = remember(actionHandler) {
                    { actionHandler.handle(ArticleRfidsScreenAction.ShowBindRfidPlaceholder) }
                }
            )
        }
    }
}

/* -----------------------------------------------------------
 * | Previews
 *-----------------------------------------------------------*/
@Preview
@Composable
private fun ArticleRfidsScreenPreview() = AppThemePreview(content = {
})
