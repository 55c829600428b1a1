/*
 * Shows the Processes tab as one card holding a CategoryButton for each AppMenuItem in the screen
 * state. Taps go through ProcessesActionHandler to the matching document-list destination. Three
 * effects run once on first composition: one sets the shared screen flags and the toolbar, one
 * collects the view model's events into the state, and one sends Init so the view model loads the
 * items. The preview helpers at the end build a view model that does nothing and a state holding
 * every AppMenuItem.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.processes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.CategoryButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.AppMenuItem
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.chipUsualGrayColor
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import org.koin.androidx.compose.koinViewModel

/**
 * The Processes tab: the inventories the licence allows. Opening one shows its list of documents.
 */
@Composable
fun ProcessesScreen(
    viewModel: ProcessesViewModel = koinViewModel(),
    screenState: ProcessesScreenState = rememberProcessesScreenState(),
) {
    val resources = LocalResources.current
    val navigator = LocalNavigator.current
    val toolbarState = LocalToolbarState.current
    val appScreenState = LocalScreenState.current
    // This handler is created anew on each recomposition, not remembered. It holds only the view
    // model and the navigator, so every instance behaves the same.
    val actionHandler = ProcessesActionHandler(viewModel, navigator)

    // Keyed on Unit, this runs once when the screen enters composition. It turns off scanning and
    // the soft scan button and turns on the floating indicators.
    LaunchedEffect(Unit) {
        appScreenState.canScan = false
        appScreenState.hasSoftFloatingScanButton = false
        appScreenState.hasFloatingIndicators = true
        toolbarState.title = resources.getString(R.string.title_processes)
        toolbarState.visible = true
    }
    // Collecting lasts as long as the screen is composed; leaving composition cancels it.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is ProcessesViewModel.Event.ItemsLoaded -> screenState.updateItems(event.items)
            }
        }
    }
    // Init needs its own effect because the collector above never returns while the screen is
    // composed. Placed after collect in the same effect, Init would never run.
    LaunchedEffect(Unit) {
        actionHandler.handle(ProcessesScreenAction.Init)
    }

    AppCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.paddings.content.values())
    ) {
        Column {
            // withSeparator is false only at lastIndex. With three items, rows 0 and 1 get a line
            // and row 2 does not; a single item gets none.
            screenState.items.forEachIndexed { index, item ->
                CategoryButton(
                    modifier = Modifier.fillMaxWidth(),
                    title = item.stringValue(resources),
                    icon = item.iconId(),
                    iconTint = AppTheme.colors.hint,
                    iconBackgroundColor = AppTheme.colors.chipUsualGrayColor,
                    withSeparator = index != screenState.items.lastIndex,
                    withChevron = true,
                    onClick = { actionHandler.handle(ProcessesScreenAction.OpenProcess(item)) }
                )
            }
        }
    }
}

/** Runs the actions of the Processes screen: loading the list, and opening a process. */
class ProcessesActionHandler(
    private val model: ProcessesViewModel,
    private val navigator: Navigator,
) : ScreenActionHandler<ProcessesScreenAction> {
    /**
     * Init only asks the view model to load. The rows arrive later as ItemsLoaded through the
     * collector in ProcessesScreen.
     */
    override fun handle(action: ProcessesScreenAction) {
        when (action) {
            ProcessesScreenAction.Init -> model.init()
            is ProcessesScreenAction.OpenProcess -> when (action.item) {
                // The inner when has branches for INVENT_SUBJECT and INVENT_ARTICLE, and each
                // navigates to its own document-list destination.
                AppMenuItem.INVENT_SUBJECT -> navigator.navigate(AppDestinations.Main.InventSubjectDoc.data())
                AppMenuItem.INVENT_ARTICLE -> navigator.navigate(AppDestinations.Main.InventArticleDoc.data())
            }
        }
    }
}

/**
 * The anonymous subclass's init does nothing, so previews never load data. The unchecked cast
 * holds only when T is ProcessesViewModel itself, since the object is of no other subtype.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : ProcessesViewModel> getPreviewViewModel(): T =
    object : ProcessesViewModel() {
        override fun init() = Unit
    } as T

/**
 * The preview state is filled with every AppMenuItem entry, so every row appears at once.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : ProcessesScreenState> getPreviewScreenState(): T =
    ProcessesScreenStateImpl(AppMenuItem.entries) as T
