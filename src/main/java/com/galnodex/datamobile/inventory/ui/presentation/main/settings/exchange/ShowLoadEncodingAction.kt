/*
 * A no-argument callback that, on every call, sends the action handler the request to show
 * load-encoding selection.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler.SettingsExchangeActionHandler

private class ShowLoadEncodingAction(
    private val actionHandler: SettingsExchangeActionHandler
) : () -> Unit {
    override fun invoke() {
        actionHandler.handle(SettingsExchangeScreenAction.ShowSelectLoadEncoding)
    }
}
