/*
 * Shows the RFIDs bound to one subject as a swipeable list, with a toolbar Add button and a delete
 * action on each row. SubjectRfidsScreen reads the shared composition locals, builds the handlers
 * and starts the effects. User actions go to the action handler, which may send bottom-sheet
 * events back through a callback. View model events pass through viewModelEventHandler into
 * screenState, and SubjectRfidsScreenContent chooses loading, list or empty output from
 * screenState.contentState. Rows reach the action handler through LocalSubjectRfidsActionHandler
 * rather than through parameters.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.DismissDirection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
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
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.card.CardListItem
import com.galnodex.component.ui.element.indicator.LoadDataIndicator
import com.galnodex.component.ui.element.placeholder.DataNotFoundPlaceholder
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeCardListItem
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeItem
import com.galnodex.component.ui.element.rewealswipe.rememberRevealSwipeState
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.toolbarActionsContent
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreenState.ContentState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.SubjectRfidsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.rememberSubjectRfidsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.rememberSubjectRfidsScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.rememberSubjectRfidsScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.rememberSubjectRfidsViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Koin creates the view model with subjectId as its parameter.
 */
@Composable
fun SubjectRfidsScreen(
    subjectId: String,
    viewModel: SubjectRfidsViewModel = koinViewModel(parameters = { parametersOf(subjectId) })
) {
    //------------------ Setup ------------------------
    // Compose states
    val resourcesProvider = LocalResources.current
    // These buses and states come from the enclosing composition, so this screen shares them with
    // the rest of the activity rather than owning them.
    val notificationBus = LocalNotificationBus.current
    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val activityEventBus = LocalActivityEventBus.current
    // This scope is cancelled when the screen leaves composition, and so is any bottom-sheet work
    // launched in it.
    val coroutineScope = rememberCoroutineScope()

    //------------------ Setup ------------------------
    // Screen states
    val listState = rememberLazyListState()
    val screenState = rememberSubjectRfidsScreenState(subjectId)
    //------------------ Setup ------------------------
    // Handlers
    val bottomSheetEventHandler = rememberSubjectRfidsScreenBottomSheetHandler(
        resourcesProvider = resourcesProvider,
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope
    )
    // The action handler reports bottom-sheet events through this callback. Each event is launched
    // in coroutineScope so the callback returns at once. handleBottomSheetEvent gets the handler
    // back so the sheet's result can be turned into further actions.
    val actionHandler =
        rememberSubjectRfidsActionHandler(viewModel) { actionHandler, bottomSheetEvent ->
            coroutineScope.launch {
                handleBottomSheetEvent(
                    bottomSheetHandler = bottomSheetEventHandler,
                    event = bottomSheetEvent,
                    actionHandler = actionHandler,
                )
            }
        }
    // Built around screenState, so view model events can change what SubjectRfidsScreenContent
    // reads.
    val viewModelEventHandler = rememberSubjectRfidsViewModelEventHandler(screenState)
    val notificationHandler =
        rememberSubjectRfidsScreenNotificationHandler(notificationBus, resourcesProvider)

    //------------------ Effects ----------------------
    // Setup toolbar state
    LaunchedEffect(Unit) {
        // Runs once after the first composition rather than on every recomposition, and points the
        // shared toolbar at this screen's list and actions.
        setupToolbarState(resourcesProvider, toolbarState, listState, actionHandler)
    }
    //------------------ Effects ----------------------
    // Handle user actions and collect events
    LaunchedEffect(Unit) {
        // collect never returns while the flow stays open, so each collector needs its own
        // LaunchedEffect. Otherwise the effects after it would never start.
        // notificationHandler::handle is passed as the outlet for any notification an event
        // produces.
        viewModel.eventFlow.collect { event ->
            viewModelEventHandler.handle(event, notificationHandler::handle)
        }
    }
    LaunchedEffect(Unit) {
        // Activity-wide events, such as ones from outside this screen, are turned into actions by
        // the collector built on actionHandler.
        activityEventBus.eventFlow.collect(SubjectRfidsActivityEventCollector(actionHandler))
    }
    //Start data loading
    LaunchedEffect(Unit) {
        // Sent only after the collectors above are declared, so LoadData is the last effect to
        // start.
        actionHandler.handle(SubjectRfidsScreenAction.LoadData)
    }
    //------------------ Composition ------------
    // Main content
    ActionHandlerScreen(LocalSubjectRfidsActionHandler provides actionHandler) {
        SubjectRfidsScreenContent(
            screenState = screenState,
            listState = listState
        )
    }
}

@Composable
private fun SubjectRfidsScreenContent(
    screenState: SubjectRfidsScreenState,
    listState: LazyListState
) {
    // Building content by state
    when (screenState.contentState) {
        ContentState.LOADING -> {
            Loading(Modifier.fillMaxSize())
        }

        ContentState.USUAL -> {
            RfidsContent(
                modifier = Modifier.fillMaxSize(),
                listState = listState,
                rfids = screenState.rfids
            )
        }

        else -> {}
    }
}

@Composable
private fun RfidsContent(modifier: Modifier, listState: LazyListState, rfids: List<SubjectRfid>) {
    val resources = LocalResources.current
    // An empty list shows the placeholder with the same modifier, so it fills the same area the
    // list would.
    if (rfids.isEmpty()) {
        DataNotFoundPlaceholder(
            modifier,
            text = resources.getString(R.string.state_rfids_is_empty)
        )
    } else {
        LazyColumn(
            modifier = modifier,
            state = listState
        ) {
            // The index is ignored and items have no key. Per-item remembered state, such as each
            // row's swipe state, is therefore tied to list position and not to the rfid.
            itemsIndexed(rfids) { _, rfid ->
                RfidsItem(rfid)
            }
        }
    }
}

// ------------------------- Items ------------------------
@Composable
internal fun RfidsItem(rfid: SubjectRfid) {
    // Only an end-to-start swipe reveals the actions.
    val swipeState = rememberRevealSwipeState(setOf(DismissDirection.EndToStart))
    val coroutineScope = rememberCoroutineScope()
    // Needs the handler provided by ActionHandlerScreen in SubjectRfidsScreen, so a row composed
    // outside it has no handler of its own.
    val actionHandler = LocalSubjectRfidsActionHandler.current
    RevealSwipeCardListItem(
        modifier = Modifier.fillMaxWidth(),
        state = swipeState,
        items = buildList {
            // The delete action is the only one revealed. Its click runs
            // animateCloseAndConfirmDelete in the row's scope with the swipe state, the handler
            // and this rfid.
            add(
                RevealSwipeItem(
                    icon = R.drawable.icon_delete,
                    backgroundColor = AppTheme.colors.negativeBackground,
                    contentColor = AppTheme.colors.material.error,
                    onClick = { coroutineScope.launch { animateCloseAndConfirmDelete(swipeState, actionHandler, rfid) } }
                )
            )
        },
    ) {
        RfidsItemView(modifier = Modifier.fillMaxWidth(), rfid = rfid)
    }
}

@Composable
private fun RfidsItemView(modifier: Modifier, rfid: SubjectRfid) {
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
            // The rfid's value is the only text shown on the card.
            TitleText(text = rfid.value, modifier = Modifier.fillMaxWidth())
        }
    }
}

// ------------------------  Content states -------------------------------
//*************** Loading ********************
@Composable
private fun Loading(modifier: Modifier) {
    val resources = LocalResources.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Centred in the full area by the surrounding Column while the RFIDs are fetched.
        LoadDataIndicator(
            message = resources.getString(R.string.dialog_getting_rfids)
        )
    }
}

// ------------------------  Additions -------------------------------
// ************** Setup Toolbar State ****************
private fun setupToolbarState(
    resourcesProvider: ResourcesProvider,
    toolbarState: AppToolbarState,
    scrollState: LazyListState,
    actionHandler: SubjectRfidsActionHandler
) {
    // Mutates the shared AppToolbarState, so these values stay until another screen sets its own.
    // Linking scrollState lets the toolbar follow this list's scrolling. withAdditional places
    // ActionsContent inside the toolbar.
    toolbarState.apply {
        title = resourcesProvider.getString(R.string.title_form_rfids)
        visible = true
        this.scrollState = scrollState
        withAdditional {
            ActionsContent(actionHandler)
        }
    }
}

@Composable
private fun ActionsContent(actionHandler: SubjectRfidsActionHandler) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The outer Row only aligns to the end, and these toolbar paddings are applied on the
        // inner Row. No bottom padding is set.
        val paddings = AppTheme.paddings.toolbarActionsContent
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = paddings.start,
                    top = paddings.top,
                    end = paddings.end,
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
                    {
                        // The Add button only asks the handler to show the bind-RFID placeholder.
                        // It does not bind anything itself.
                        actionHandler.handle(
                            SubjectRfidsScreenAction.ShowBindRfidPlaceholder
                        )
                    }
                }
            )
        }
    }
}

@Composable
@Preview
private fun SubjectRfidsScreenPreview() {
    AppThemePreview {
        // Renders the whole screen, including the default koinViewModel lookup, with subjectId
        // "1".
        SubjectRfidsScreen(subjectId = "1")
    }
}
