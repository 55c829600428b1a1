/*
 * Runs the RFID search screen: it wires the view model, the action handler, the bottom sheet
 * handler and the two event handlers together, then shows the searched item and how near its tag
 * is. User input flows through the action handler. Questions go to the bottom sheet handler, and
 * work goes to the view model. The view model's events come back through its event flow and are
 * turned into actions or notifications. Barcode scans and reader reports come in from the activity
 * event bus, and items chosen in a book come back through the saved state handle. The content
 * reads only the screen state, so it redraws as that state changes.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.placeholder.DoScanPlaceholder
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.handler.rememberSearchRfidActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.handler.rememberSearchRfidScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.handler.rememberSearchRfidScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.handler.rememberSearchRfidViewModelEventHandler
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Operations → RFID search: an item is chosen from a book or found by its barcode, then the RFID
 * reader looks for its tag and the screen shows how near the tag is.
 * [savedStateHandle] brings back the item chosen in a book.
 */
@Composable
fun SearchRfidScreen(
    savedStateHandle: SavedStateHandle? = null,
    model: SearchRfidViewModel = koinViewModel(),
    state: SearchRfidScreenState = rememberSearchRfidScreenState(),
) {
    val resources = LocalResources.current
    val toolbarState = LocalToolbarState.current
    val bottomSheetState = LocalBottomSheetState.current
    val screenState = LocalScreenState.current
    val navigator = LocalNavigator.current
    val activityEventBus = LocalActivityEventBus.current
    val notificationBus = LocalNotificationBus.current
    // This scope lives as long as the composition; it lets non-suspending callbacks start the
    // suspending bottom sheet work.
    val coroutineScope = rememberCoroutineScope()

    val bottomSheetHandler = rememberSearchRfidScreenBottomSheetHandler(state, resources, bottomSheetState, coroutineScope)
    // The action handler's callback is not suspending while the sheet handler's handle is, so each
    // sheet event is launched in the screen scope; the handler is passed along so choices made in
    // a sheet come back into this same action handler.
    val actionHandler = rememberSearchRfidActionHandler(model, navigator) { handler, event ->
        coroutineScope.launch { bottomSheetHandler.handle(event, handler) }
    }
    // The view model event handler is given the screen state, which it updates from the view
    // model's events.
    val viewModelEventHandler = rememberSearchRfidViewModelEventHandler(state)
    val notificationHandler = rememberSearchRfidScreenNotificationHandler(notificationBus, resources)

    // This runs once per entry into composition: it enables hardware and soft scanning, sets the
    // toolbar title and adds a Select button at the toolbar's end.
    LaunchedEffect(Unit) {
        screenState.canScan = true
        screenState.hasSoftFloatingScanButton = true
        toolbarState.apply {
            title = resources.getString(R.string.title_operation_rfid_search)
            visible = true
            withAdditional {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.paddings.content.start),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // Select opens the sheet that asks what to search, a typed barcode or an item
                    // from a book.
                    AppButton(
                        text = resources.getString(R.string.action_select),
                        wrapContentWidth = true,
                        style = AppTheme.style.button.outlined(size = ButtonSize.SMALL),
                        onClick = { actionHandler.handle(SearchRfidScreenAction.ShowInputBarcodeOrSelectFromDb) },
                    )
                }
            }
        }
    }
    LaunchedEffect(Unit) {
        // Each view model event is passed on together with the action and notification handlers as
        // callbacks, so the event handler can answer with an action or a notification.
        model.eventFlow.collect { event ->
            viewModelEventHandler.handle(event, actionHandler::handle, notificationHandler::handle)
        }
    }
    LaunchedEffect(Unit) {
        // Scanned barcodes start a lookup and location reports from the reader update the percent;
        // any other activity event is ignored here.
        activityEventBus.eventFlow.collect { event ->
            when (event) {
                is ActivityEvent.BarcodeScanned -> model.onBarcodeScanned(event.barcodeArgs)
                is ActivityEvent.Rfid.LocationToSearchedTicket -> model.onRfidRead(event.percent)
                else -> Unit
            }
        }
    }
    // The item chosen in a book comes back under the result's key; it is cleared once taken.
    LaunchedEffect(Unit) {
        // With no saved state handle nothing is collected; the initial null value is skipped by
        // the check below.
        savedStateHandle?.getStateFlow<NavigatorResult.ChooseSubject?>(NavigatorResult.ChooseSubject.KEY, null)
            ?.collect { result ->
                if (result != null) {
                    actionHandler.handle(SearchRfidScreenAction.ApplyBookElement(BookElement.SubjectBook.Element(result.subject)))
                    savedStateHandle[NavigatorResult.ChooseSubject.KEY] = null
                }
            }
    }
    LaunchedEffect(Unit) {
        // Articles chosen in their book follow the same path as subjects: wrap, apply, then clear
        // the key.
        savedStateHandle?.getStateFlow<NavigatorResult.ChooseArticle?>(NavigatorResult.ChooseArticle.KEY, null)
            ?.collect { result ->
                if (result != null) {
                    actionHandler.handle(SearchRfidScreenAction.ApplyBookElement(BookElement.ArticleBook.Element(result.article)))
                    savedStateHandle[NavigatorResult.ChooseArticle.KEY] = null
                }
            }
    }
    LaunchedEffect(Unit) {
        // Init is sent on every entry, including a return from a book; the view model decides
        // whether to ask what to search.
        actionHandler.handle(SearchRfidScreenAction.Init)
    }
    // Leaving the screen puts the reader back to reading tags.
    DisposableEffect(Unit) {
        onDispose { actionHandler.handle(SearchRfidScreenAction.ClearSearchLogic) }
    }

    SearchRfidScreenContent(state)
}

/**
 * The placeholder stays up while the state is EMPTY or no element is set; otherwise it shows the
 * title, the tag line only when a tag is known, the percent in large type and a bar, e.g.
 * signalStrength 45 gives "45%" and progress 0.45.
 */
@Composable
internal fun SearchRfidScreenContent(state: SearchRfidScreenState) {
    val resources = LocalResources.current
    val element = state.bookElement
    if (state.contentState == SearchRfidScreenState.ContentState.EMPTY || element == null) {
        DoScanPlaceholder(
            modifier = Modifier.fillMaxSize(),
            title = resources.getString(R.string.title_action_scan_barcode),
        )
        return
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.paddings.content.values()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TitleText(text = element.title())
        state.rfid?.let { Text(text = resources.getString(R.string.title_search_rfid_tag, it)) }
        Text(text = "${state.signalStrength}%", fontSize = 48.sp)
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth(),
            progress = state.signalStrength / 100f,
        )
    }
}

/**
 * An item's name is used, falling back to its id; list-shaped elements get an empty title.
 */
private fun BookElement.title(): String = when (this) {
    is BookElement.SubjectBook.Element -> element.name ?: element.id
    is BookElement.ArticleBook.Element -> element.name ?: element.id
    else -> ""
}
