/*
 * Bundles the optional results of one article scan as a Parcelable: a scanned barcode, a single
 * RFID value and a list of RFIDs. The barcode is written after an int presence flag, followed by
 * its own nested data. The string and the string list use Parcel's null-aware methods, and the
 * constructor reads all three in the same order.
 */
package com.galnodex.datamobile.inventory.data.models.invent.article

import android.os.Parcel
import android.os.Parcelable
import com.galnodex.datamobile.inventory.data.models.invent.ScannedBarcode

data class InventArticleScanInfo(
    val scannedBarcode: ScannedBarcode? = null,
    val rfidValue: String? = null,
    val scannedRfids: List<String>? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else ScannedBarcode.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.createStringArrayList(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        if (scannedBarcode == null) writeInt(0)
        else {
            writeInt(1)
            scannedBarcode.writeToParcel(this, flags)
        }
        writeString(rfidValue)
        // A null list writes a null marker, for which createStringArrayList returns null, so null
        // and an empty list stay distinct after a round trip.
        writeStringList(scannedRfids)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InventArticleScanInfo> {
        override fun createFromParcel(parcel: Parcel): InventArticleScanInfo =
            InventArticleScanInfo(parcel)

        override fun newArray(size: Int): Array<InventArticleScanInfo?> = arrayOfNulls(size)
    }
}
