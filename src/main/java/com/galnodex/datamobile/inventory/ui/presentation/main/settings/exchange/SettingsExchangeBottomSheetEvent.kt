/*
 * Routes a bottom-sheet screen event to its own handler and passes the action handler along with
 * that event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler.SettingsExchangeActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler.SettingsExchangeScreenBottomSheetHandler

/**
 * Declared suspend, so it can only be called from a coroutine or another suspend function.
 */
private suspend fun handleBottomSheetEvent(
    bottomSheetHandler: SettingsExchangeScreenBottomSheetHandler,
    event: SettingsExchangeScreenEvent.BottomSheet,
    actionHandler: SettingsExchangeActionHandler
) {
    bottomSheetHandler.handle(event, actionHandler)
}
