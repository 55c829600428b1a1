/*
 * A Boolean callback that passes the load-encoding BOM flag straight to the screen state's
 * updater.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

private class LoadEncodingWithBomChange(
    private val screenState: SettingsExchangeScreenState
) : (Boolean) -> Unit {
    override fun invoke(withBom: Boolean) {
        screenState.updateLoadEncodingWithBom(withBom)
    }
}
