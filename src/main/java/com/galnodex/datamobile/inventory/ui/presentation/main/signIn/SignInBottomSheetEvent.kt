/*
 * Routes a bottom-sheet screen event to SignInScreenBottomSheetHandler.handle together with the
 * action handler and adds no logic of its own; the function suspends until that call returns.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler.SignInActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler.SignInScreenBottomSheetHandler

internal suspend fun handleBottomSheetEvent(
    bottomSheetEventHandler: SignInScreenBottomSheetHandler,
    event: SignInScreenEvent.BottomSheet,
    actionHandler: SignInActionHandler
) {
    bottomSheetEventHandler.handle(event, actionHandler)
}
