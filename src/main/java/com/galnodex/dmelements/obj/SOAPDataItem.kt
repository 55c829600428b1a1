/*
 * Holds one name/value pair for SOAPData. needClearRow, true by default, decides whether the value
 * is escaped when rendered.
 */
package com.galnodex.dmelements.obj

import android.os.Parcel
import android.os.Parcelable

class SOAPDataItem() : Parcelable {
    var name = ""
    var value = ""
    var needClearRow = true

    constructor(parcel: Parcel) : this() {
        // Reads in the same order writeToParcel writes: name, value, then the flag byte. A null
        // string in the parcel throws here.
        name = parcel.readString()!!
        value = parcel.readString()!!
        needClearRow = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        // Writes 1 for true and 0 for false; reading treats any nonzero byte as true.
        parcel.writeByte(if (needClearRow) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<SOAPDataItem> = object : Parcelable.Creator<SOAPDataItem> {
            override fun createFromParcel(parcel: Parcel): SOAPDataItem {
                return SOAPDataItem(parcel)
            }

            override fun newArray(size: Int): Array<SOAPDataItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
