/*
 * Employee holds a required id, an optional name and barcode, and an optional row id and
 * timestamps, and writes itself into an Android Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: rowId, id, name, barcode,
 * createdAt, updatedAt.
 */
package com.galnodex.datamobile.inventory.data.models.invent.subject

import android.os.Parcel
import android.os.Parcelable

data class Employee(
    val rowId: Long? = null,
    val id: String,
    val name: String?,
    val barcode: String?,
    val createdAt: Long? = null,
    val updatedAt: Long? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable longs are written as a presence flag followed by the value
        val rowId = this.rowId
        if (rowId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(rowId)
        }
        // id is non-null, so the reader's !! on this string holds for parcels written by this
        // method.
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(barcode)
        val createdAt = this.createdAt
        if (createdAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createdAt)
        }
        val updatedAt = this.updatedAt
        if (updatedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(updatedAt)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Employee> {
        override fun createFromParcel(parcel: Parcel): Employee {
            // Reads mirror writeToParcel field by field; a zero flag means no long follows, e.g. a
            // null rowId leaves only the int 0, and the next read is the id string.
            return Employee(
                rowId = if (parcel.readInt() == 0) null else parcel.readLong(),
                id = parcel.readString()!!,
                name = parcel.readString(),
                barcode = parcel.readString(),
                createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                updatedAt = if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Employee?> {
            return arrayOfNulls(size)
        }
    }
}
