package com.galnodex.datamobile.inventory.data.models.invent.subject

import android.os.Parcelable
import com.galnodex.datamobile.inventory.data.models.invent.ScannedBarcode
import kotlinx.parcelize.Parcelize

/**
 * Invent for list scan info entity.
 *
 * @property scannedBarcode A scanned barcode
 * @property rfidValue The current scanned RFID barcode
 * @property scannedRfids The list of successfully scanned RFID barcodes
 */
@Parcelize
data class InventSubjectScanInfo(
    val scannedBarcode: ScannedBarcode? = null,
    val rfidValue: String? = null,
    val scannedRfids: List<String>? = null,
) : Parcelable
