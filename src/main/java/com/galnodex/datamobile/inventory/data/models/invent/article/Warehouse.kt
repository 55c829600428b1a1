/*
 * Parcelable warehouse record. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, with a 1/0 int marker before each
 * nullable Long.
 */
package com.galnodex.datamobile.inventory.data.models.invent.article

import android.os.Parcel
import android.os.Parcelable

data class Warehouse(
    val rowId: Long? = null,
    val id: String,
    val name: String?,
    val barcode: String?,
    val createdAt: Long? = null,
    val updatedAt: Long? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rowId?.let {
            parcel.writeInt(1); parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(id)
        // name and barcode need no marker, because writeString accepts null and readString returns
        // it as null.
        parcel.writeString(name)
        parcel.writeString(barcode)
        createdAt?.let {
            parcel.writeInt(1); parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        updatedAt?.let {
            parcel.writeInt(1); parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Warehouse> {
            // Reads must follow writeToParcel's order exactly; any reordering on one side shifts
            // every later read onto the wrong bytes.
            override fun createFromParcel(parcel: Parcel) = Warehouse(
                rowId = if (parcel.readInt() == 0) null else parcel.readLong(),
                id = parcel.readString()!!,
                name = parcel.readString(),
                barcode = parcel.readString(),
                createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                updatedAt = if (parcel.readInt() == 0) null else parcel.readLong()
            )
            override fun newArray(size: Int) = arrayOfNulls<Warehouse>(size)
        }
    }
}
