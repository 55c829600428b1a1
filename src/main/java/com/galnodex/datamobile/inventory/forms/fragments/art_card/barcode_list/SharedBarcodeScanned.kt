/*
 * Contract for receiving barcode scans and RFID reads as two separate callback events.
 */
package com.galnodex.datamobile.inventory.forms.fragments.art_card.barcode_list

import com.galnodex.datamobile.inventory.objects.BarcodeArgs
import com.galnodex.datamobile.inventory.objects.RFIDArgs

interface SharedBarcodeScanned {
    fun onBarcodeScanned(barcode: BarcodeArgs)
    fun onRfidScanned(rfidArgs: RFIDArgs)
}
