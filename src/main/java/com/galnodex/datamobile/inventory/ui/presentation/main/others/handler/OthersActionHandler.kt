/*
 * Maps each Others screen action to one effect: a view model call, a navigation, a bus event for
 * the activity, a URI opened through the component, or a request for a sheet. Sheets are not shown
 * here; onUpdateBottomSheet gets this handler together with the sheet event, so the sheet can send
 * the user's choice back as a new action. Logging out takes two passes: ConfirmUserLogout opens
 * the question, and UserLogout, sent from the sheet's positive button, posts LogoutUser to the
 * activity bus.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.others.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersViewModel

/**
 * Runs the actions of the Others screen. Logging out is asked for in a sheet; the activity signs
 * the user out on [ActivityEvent.LogoutUser].
 */
class OthersActionHandler(
    private val model: OthersViewModel,
    private val component: OthersScreenComponent,
    private val navigator: Navigator,
    private val bus: ActivityEventBus,
    private val onUpdateBottomSheet: (OthersActionHandler, OthersScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<OthersScreenAction> {

    /**
     * This is not a suspend function, so click lambdas can call it directly. Anything asynchronous
     * happens inside the view model, the bus or the sheet callback.
     */
    override fun handle(action: OthersScreenAction) {
        when (action) {
            OthersScreenAction.Init -> model.init()
            OthersScreenAction.ConfirmUserLogout -> onUpdateBottomSheet(this, OthersScreenEvent.BottomSheet.ConfirmLogout)
            OthersScreenAction.UserLogout -> bus.sendEvent(ActivityEvent.LogoutUser)
            // Settings is a top-level destination, while License and Load sit under Main.Others.
            OthersScreenAction.OpenSettings -> navigator.navigate(AppDestinations.Settings.data())
            OthersScreenAction.OpenLicense -> navigator.navigate(AppDestinations.Main.Others.License.data())
            OthersScreenAction.OpenLoadData -> navigator.navigate(AppDestinations.Main.Others.Load.data())
            OthersScreenAction.OpenAboutApp -> onUpdateBottomSheet(this, OthersScreenEvent.BottomSheet.AboutApp)
            is OthersScreenAction.OpenUri -> component.openUri(action.uri)
        }
    }
}

/**
 * remember has no key, so the first model, component, navigator, bus and callback are kept for the
 * whole composition, even if later calls pass others.
 */
@Composable
fun rememberOthersActionHandler(
    model: OthersViewModel,
    component: OthersScreenComponent,
    navigator: Navigator,
    bus: ActivityEventBus,
    onUpdateBottomSheet: (OthersActionHandler, OthersScreenEvent.BottomSheet) -> Unit,
): OthersActionHandler = remember {
    OthersActionHandler(model, component, navigator, bus, onUpdateBottomSheet)
}
