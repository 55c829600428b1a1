/*
 * Maps each load-data screen action to one call. The load, cancel and init actions go to the view
 * model, logout to the activity event bus and exit to the navigator. The three bottom-sheet
 * actions show nothing here: they pass this handler and a sheet event to onUpdateBottomSheet, so
 * the sheet code can later send CancelLoadData back through the same handler.
 * rememberLoadDataActionHandler builds the handler once for its place in the composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataViewModel

/**
 * Runs the actions of the load-data screen: the load itself goes to the view model, the questions
 * and the book error to the bottom sheet, logout to the activity and exit to the navigator.
 */
class LoadDataActionHandler(
    private val model: LoadDataViewModel,
    private val navigator: Navigator,
    private val activityEventBus: ActivityEventBus,
    private val onUpdateBottomSheet: (LoadDataActionHandler, LoadDataScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<LoadDataScreenAction> {

    /**
     * Each branch only forwards the action, so the result of the load or cancel arrives later as
     * view model events, not as a return value.
     */
    override fun handle(action: LoadDataScreenAction) {
        when (action) {
            LoadDataScreenAction.Init -> model.init()
            LoadDataScreenAction.StartLoadData -> model.loadData()
            LoadDataScreenAction.CancelLoadData -> model.cancelLoadData()
            is LoadDataScreenAction.ShowBookError ->
                onUpdateBottomSheet(this, LoadDataScreenEvent.BottomSheet.ShowBookError(action.element, action.data))
            LoadDataScreenAction.ShowConfirmCancelLoading ->
                onUpdateBottomSheet(this, LoadDataScreenEvent.BottomSheet.ShowConfirmCancelLoading)
            LoadDataScreenAction.ShowConfirmCancelLoadingAndExit ->
                onUpdateBottomSheet(this, LoadDataScreenEvent.BottomSheet.ShowConfirmCancelLoadingAndExit)
            // Logout is not done by the view model: an activity-level event is sent, and the
            // activity side carries it out.
            LoadDataScreenAction.Logout -> activityEventBus.sendEvent(ActivityEvent.LogoutUser)
            LoadDataScreenAction.Exit -> navigator.navigateUp()
        }
    }
}

/**
 * remember has no keys, so the handler keeps the model, navigator, bus and callback from the first
 * composition; arguments passed on later recompositions are ignored.
 */
@Composable
fun rememberLoadDataActionHandler(
    model: LoadDataViewModel,
    navigator: Navigator,
    activityEventBus: ActivityEventBus,
    onUpdateBottomSheet: (LoadDataActionHandler, LoadDataScreenEvent.BottomSheet) -> Unit,
): LoadDataActionHandler = remember {
    LoadDataActionHandler(model, navigator, activityEventBus, onUpdateBottomSheet)
}
