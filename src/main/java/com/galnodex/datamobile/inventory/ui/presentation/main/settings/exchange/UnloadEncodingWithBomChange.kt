/*
 * A Boolean callback that passes the unload-encoding BOM flag straight to the screen state's
 * updater.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

private class UnloadEncodingWithBomChange(
    private val screenState: SettingsExchangeScreenState
) : (Boolean) -> Unit {
    override fun invoke(withBom: Boolean) {
        screenState.updateUnloadEncodingWithBom(withBom)
    }
}
