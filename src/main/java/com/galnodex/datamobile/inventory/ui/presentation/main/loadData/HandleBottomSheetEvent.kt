/*
 * Forwards a bottom-sheet event and the action handler to the given handler's handle and returns
 * that result; because it is suspend, callers must be inside a coroutine.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.LoadDataActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.LoadDataScreenBottomSheetHandler

internal suspend fun handleBottomSheetEvent(
    handler: LoadDataScreenBottomSheetHandler,
    event: LoadDataScreenEvent.BottomSheet,
    actionHandler: LoadDataActionHandler
) = handler.handle(event, actionHandler)
