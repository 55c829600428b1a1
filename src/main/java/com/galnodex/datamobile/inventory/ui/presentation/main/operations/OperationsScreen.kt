/*
 * Draws the Operations tab and reacts to its view model. Three LaunchedEffect(Unit) blocks run
 * once per entry to the composition. One sets up the screen flags and the toolbar, one collects
 * view model events for as long as the screen is shown, and one asks for the operation list. List
 * events fill OperationsScreenState with items built by toDataItem. Licence-check events switch
 * isCheckingLicense and the progress indicator, and navigation events open the chosen operation.
 * While a check runs, taps on the list are ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.CategoryButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.chipUsualGrayColor
import org.koin.androidx.compose.koinViewModel

/**
 * The Operations tab: the operations the licence allows. A tap checks the licence again and opens
 * the operation only when the check passes; a failed check is shown as an error.
 */
@Composable
fun OperationsScreen(
    model: OperationsViewModel = koinViewModel(),
    state: OperationsScreenState = rememberOperationsScreenState(),
) {
    val resources = LocalResources.current
    val navigator = LocalNavigator.current
    val notificationBus = LocalNotificationBus.current
    val toolbarState = LocalToolbarState.current
    val screenState = LocalScreenState.current

    // Scanning is turned off on this tab, and floating indicators are shown in place of the soft
    // scan button.
    LaunchedEffect(Unit) {
        screenState.canScan = false
        screenState.hasSoftFloatingScanButton = false
        screenState.hasFloatingIndicators = true
        toolbarState.title = resources.getString(R.string.title_operations)
        toolbarState.visible = true
    }
    LaunchedEffect(Unit) {
        // Runs until the screen leaves the composition, and each event is handled in the order the
        // view model emits it.
        model.eventFlow.collect { event ->
            when (event) {
                is OperationsViewModel.Event.OperationListUpdated ->
                    state.updateItems(event.operations.map { it.toDataItem(resources) })
                // The flag set here is cleared by both Finished and Failed, so a check that ends
                // either way unlocks the list and hides the progress again.
                OperationsViewModel.Event.CheckLicense.InProcess -> {
                    state.updateCheckingLicense(true)
                    notificationBus.showProgress(ProgressParams(resources.getString(R.string.state_operations_check_license)))
                }
                OperationsViewModel.Event.CheckLicense.Finished -> {
                    state.updateCheckingLicense(false)
                    notificationBus.hideProgress()
                }
                is OperationsViewModel.Event.CheckLicense.Failed -> {
                    state.updateCheckingLicense(false)
                    notificationBus.hideProgress()
                    notificationBus.showError(event.failure)
                }
                // Navigation starts only after the view model sends one of these events; a tap
                // alone never opens a screen.
                OperationsViewModel.Event.NavigateToOperation.Printing ->
                    navigator.navigate(AppDestinations.Main.Operations.Printing.data())
                OperationsViewModel.Event.NavigateToOperation.RfidSearch ->
                    navigator.navigate(AppDestinations.Main.Operations.SearchRfid.data())
                OperationsViewModel.Event.NavigateToOperation.Scanner ->
                    navigator.navigate(AppDestinations.Main.Operations.Scanner.data())
            }
        }
    }
    LaunchedEffect(Unit) {
        model.loadOperationList()
    }

    AppCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.paddings.content.values())
    ) {
        Column {
            // Every row but the last gets a separator; with three operations, the first two have
            // one. A tap while a licence check runs does nothing, so a second check cannot be
            // started meanwhile.
            state.items.forEachIndexed { index, item ->
                CategoryButton(
                    modifier = Modifier.fillMaxWidth(),
                    title = item.title,
                    subtitle = item.subtitle,
                    icon = item.type.iconId,
                    iconTint = AppTheme.colors.hint,
                    iconBackgroundColor = AppTheme.colors.chipUsualGrayColor,
                    withSeparator = index != state.items.lastIndex,
                    withChevron = true,
                    onClick = { if (!state.isCheckingLicense) model.handleOperationAction(item) }
                )
            }
        }
    }
}

/**
 * Strings are resolved when the list arrives, so each item holds plain text along with its menu
 * entry, which supplies the icon.
 */
private fun OperationsMenu.toDataItem(resources: ResourcesProvider) = OperationDataItem(
    type = this,
    title = resources.getString(titleId),
    subtitle = resources.getString(subtitleId),
)
