/*
 * Opens the RFID power bottom sheet and, on commit, hides it and dispatches SetRfidPower with the
 * chosen power to the action handler. The class implements () -> Unit by delegating to a lambda,
 * so calling an instance runs showChangeRfidPower with the handler's scope, resources and sheet
 * state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.data.models.RfidPowerData
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction
import kotlinx.coroutines.launch

internal class ShowChangeRfidPowerAction(
    private val handler: InventSubjectDocScreenBottomSheetHandler,
    rfidPowerData: RfidPowerData,
    actionHandler: InventSubjectDocActionHandler,
) : () -> Unit by {
    handler.showChangeRfidPower(
        coroutineScope = handler.coroutineScope,
        resourcesProvider = handler.resourcesProvider,
        bottomSheetState = handler.bottomSheetState,
        rfidPowerData = rfidPowerData,
        onCommit = { power ->
            handler.coroutineScope.launch {
                // Hide before dispatching, in one coroutine on the handler's scope.
                handler.bottomSheetState.hide()
                actionHandler.handle(InventSubjectDocScreenAction.SetRfidPower(power))
            }
        }
    )
}
