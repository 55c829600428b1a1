/*
 * Defines the closed set of events the activity publishes to the screens. A case is a data object
 * when it carries nothing and a data class when it holds a payload. The nested Rfid sealed class
 * groups the reader events, so a collector can match all of them with one is check or take them
 * case by case in an exhaustive when.
 */
package com.galnodex.datamobile.inventory.core.bus

import android.content.Intent
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.domain.enums.RfidDeviceStatus

/**
 * Events the activity (scanner, RFID reader, NFC, printer, license) sends to the screens.
 */
sealed class ActivityEvent {

    data class BarcodeScanned(val barcodeArgs: BarcodeData) : ActivityEvent()

    data object BarcodeScannerConnected : ActivityEvent()

    data object LaunchPhotoScanner : ActivityEvent()

    data class NfcRead(val nfcArgs: RfidData) : ActivityEvent()

    data class NewIntent(val intent: Intent) : ActivityEvent()

    data object LanguageChanged : ActivityEvent()

    data object LogoutUser : ActivityEvent()

    data class LicenseChanged(
        val license: License,
        val licenseWorkMode: LicenseWorkMode,
    ) : ActivityEvent()

    data class PrintResult(val success: Boolean) : ActivityEvent() {
        /**
         * isSuccess only returns success again, so both names read the same value.
         */
        val isSuccess get() = success
    }

    sealed class Rfid : ActivityEvent() {
        data class StatusChanged(val status: RfidDeviceStatus) : Rfid()
        data class FinishInventory(val data: RfidData) : Rfid()
        data class Error(val throwable: Throwable) : Rfid()
        data class BatteryStatusChanged(val percent: Int) : Rfid()
        data class LocationToSearchedTicket(val percent: Int) : Rfid()
    }
}
