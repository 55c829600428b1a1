/*
 * Implements AppActivity with hooks that do nothing, so previewed screens can call the language,
 * power-saving, scanner, RFID, camera and printer hooks without side effects.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.component.ui.element.fab.SoftFloatingScanButtonEvent
import com.galnodex.datamobile.inventory.domain.entities.PrintItemData
import com.galnodex.datamobile.inventory.domain.enums.PowerSavingMode
import com.galnodex.datamobile.inventory.ui.base.AppActivity

internal class PreviewAppActivity : AppActivity {
    override fun changeLanguage() {}

    override fun setNoSleepPowerSavingMode() {}

    override fun setupPowerSavingModeBySettings() {}

    override fun clearPowerSavingMode() {}

    override fun setPowerSavingMode(mode: PowerSavingMode) {}

    override fun onScreenFloatingButtonClick() {}

    override fun onScreenFloatingButtonEvent(event: SoftFloatingScanButtonEvent) {}

    override fun onRfidSettingsChanged() {}

    override fun reconnectToRfid() {}

    override fun reconnectToBarcodeScanner() {}

    override fun launchCameraScanner() {}

    /**
     * Reports a camera as present, so camera-dependent paths render as available even though
     * launchCameraScanner does nothing.
     */
    override fun hasCamera(): Boolean = true

    /**
     * The print data is discarded and nothing is sent.
     */
    override fun sendDataToPrinter(data: PrintItemData) {}

    override fun updateScannerSettings() {}
}
