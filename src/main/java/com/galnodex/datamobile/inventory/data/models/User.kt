/*
 * Parcels a user by hand: each nullable Long is written as a flag int, either 1 followed by the
 * value or a lone 0, and isAdmin is written as 1 or 0.
 */
package com.galnodex.datamobile.inventory.data.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A user of the app (table `user`).
 */
data class User(
    val rowId: Long? = null,
    val id: String,
    val name: String,
    val barcode: String,
    val password: String?,
    val isAdmin: Boolean,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null read for id, name or
     * barcode throws. Example: rowId 7 was written as 1 then 7, so readInt gives 1 and readLong
     * gives 7.
     */
    constructor(parcel: Parcel) : this(
        rowId = if (parcel.readInt() == 0) null else parcel.readLong(),
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        barcode = parcel.readString()!!,
        password = parcel.readString(),
        isAdmin = parcel.readInt() == 1,
        createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
        updatedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rowId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(barcode)
        parcel.writeString(password)
        parcel.writeInt(if (isAdmin) 1 else 0)
        createdAt?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        updatedAt?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel) = User(parcel)
            // Gives an array of nulls of the requested size for the platform to fill.
            override fun newArray(size: Int) = arrayOfNulls<User>(size)
        }
    }
}
