/*
 * Parcels a write-off reason by hand, writing rowId and each timestamp as a flag int, either 1
 * followed by the Long or a lone 0.
 */
package com.galnodex.datamobile.inventory.data.models.invent

import android.os.Parcel
import android.os.Parcelable

/**
 * A reason for writing an item off (table `write_off`).
 */
data class WriteOff(
    val rowId: Long? = null,
    val id: String,
    val name: String,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
) : Parcelable {

    /**
     * Must read in the order writeToParcel writes: rowId, id, name, createdAt, updatedAt; a null
     * read for id or name throws.
     */
    constructor(parcel: Parcel) : this(
        rowId = if (parcel.readInt() == 0) null else parcel.readLong(),
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
        updatedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null rowId writes only 0, so the reader skips readLong; for example rowId 3 writes 1
        // then 3.
        rowId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(id)
        parcel.writeString(name)
        createdAt?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        updatedAt?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WriteOff> {
            override fun createFromParcel(parcel: Parcel) = WriteOff(parcel)
            override fun newArray(size: Int) = arrayOfNulls<WriteOff>(size)
        }
    }
}
