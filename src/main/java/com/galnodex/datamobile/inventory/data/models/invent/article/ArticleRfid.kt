/*
 * Holds an article id and a string value, with an optional row id and optional timestamps, and
 * makes them Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in exactly that order through CREATOR. Each nullable Long goes out
 * as a presence flag followed by the value.
 */
package com.galnodex.datamobile.inventory.data.models.invent.article

import android.os.Parcel
import android.os.Parcelable

data class ArticleRfid(
    val rowId: Long? = null,
    val articleId: String,
    val value: String,
    val isUpdated: Boolean = false,
    val createdAt: Long? = null,
    val updatedAt: Long? = null
) : Parcelable {

    /**
     * Reads fields in writeToParcel's order; a 0 flag means no Long follows, so the field becomes
     * null. A null string fails at the !!.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A rowId of 42 writes 1 then 42; a null writes only 0.
        if (rowId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(rowId)
        }
        parcel.writeString(articleId)
        parcel.writeString(value)
        // The reader treats any nonzero int as true.
        parcel.writeInt(if (isUpdated) 1 else 0)
        if (createdAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createdAt)
        }
        if (updatedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(updatedAt)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ArticleRfid> {
        override fun createFromParcel(parcel: Parcel): ArticleRfid = ArticleRfid(parcel)
        override fun newArray(size: Int): Array<ArticleRfid?> = arrayOfNulls(size)
    }
}
