package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.component.ui.element.fab.SoftFloatingScanButtonEvent
import com.galnodex.datamobile.inventory.domain.entities.PrintItemData
import com.galnodex.datamobile.inventory.domain.enums.PowerSavingMode

/**
 * What screens may ask of the hosting activity (scanner, RFID, camera, power saving, printer,
 * language). Implemented by [BaseActivity]; screens reach it through LocalActivity.
 */
interface AppActivity {
    fun changeLanguage()

    fun setNoSleepPowerSavingMode()

    fun setupPowerSavingModeBySettings()

    fun clearPowerSavingMode()

    fun setPowerSavingMode(mode: PowerSavingMode)

    fun onScreenFloatingButtonClick()

    fun onScreenFloatingButtonEvent(event: SoftFloatingScanButtonEvent)

    fun onRfidSettingsChanged()

    fun reconnectToRfid()

    fun reconnectToBarcodeScanner()

    fun launchCameraScanner()

    fun hasCamera(): Boolean

    fun sendDataToPrinter(data: PrintItemData)

    fun updateScannerSettings()
}
