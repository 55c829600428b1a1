/*
 * Parcels just the scanned text as one string, which createFromParcel reads back and requires to
 * be non-null.
 */
package com.galnodex.datamobile.inventory.data.models.invent

import android.os.Parcel
import android.os.Parcelable
import com.galnodex.component.device.terminal.barcode.BarcodeData

/**
 * The value of a barcode the user scanned.
 */
data class ScannedBarcode(val value: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Keeps only the value from the scanner data; the barcode type is dropped.
         */
        fun fromData(data: BarcodeData) = ScannedBarcode(data.value)

        @JvmField
        val CREATOR = object : Parcelable.Creator<ScannedBarcode> {
            override fun createFromParcel(parcel: Parcel) = ScannedBarcode(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ScannedBarcode>(size)
        }
    }
}
