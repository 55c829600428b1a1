/*
 * Parcels an article by hand: nullable Longs as a flag int followed by the value, isAllowQty as 1
 * or 0, and strings as they are.
 */
package com.galnodex.datamobile.inventory.data.models.invent.article

import android.os.Parcel
import android.os.Parcelable

/**
 * An article (table `article`); isAllowQty tells whether a quantity may be entered for it.
 */
data class Article(
    val rowId: Long? = null,
    val id: String,
    val name: String?,
    val comment: String?,
    val isAllowQty: Boolean,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
) : Parcelable {

    /**
     * Reads in the write order; only id is forced non-null, while name and comment may come back
     * null.
     */
    constructor(parcel: Parcel) : this(
        rowId = if (parcel.readInt() == 0) null else parcel.readLong(),
        id = parcel.readString()!!,
        name = parcel.readString(),
        comment = parcel.readString(),
        isAllowQty = parcel.readInt() == 1,
        createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
        updatedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
    )

    /**
     * This order (rowId, id, name, comment, isAllowQty, createdAt, updatedAt) is the contract the
     * parcel constructor depends on, so adding a field means changing both together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rowId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(comment)
        // True becomes 1, the only value the reader turns back into true.
        parcel.writeInt(if (isAllowQty) 1 else 0)
        createdAt?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        updatedAt?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Article> {
            override fun createFromParcel(parcel: Parcel) = Article(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Article>(size)
        }
    }
}
