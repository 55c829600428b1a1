/*
 * Carries one article line of an inventory document between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, because the
 * parcel holds no field names. Each nullable field is preceded by an int marker. The nested
 * Article is written by its own writeToParcel and read back by Article.CREATOR.
 */
package com.galnodex.datamobile.inventory.data.models.invent.article

import android.os.Parcel
import android.os.Parcelable

data class InventArticleTask(
    val rowId: Long? = null,
    val docId: String,
    val articleId: String,
    val article: Article? = null,
    val qty: Float?,
    val createdAt: Long? = null,
    val updatedAt: Long? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Marker 1 means a value follows and 0 means null: a rowId of 5 writes 1 then 5, while a
        // null rowId writes only 0.
        rowId?.let {
            parcel.writeInt(1); parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(docId)
        parcel.writeString(articleId)
        article?.let {
            parcel.writeInt(1); it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        qty?.let {
            parcel.writeInt(1); parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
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
        val CREATOR = object : Parcelable.Creator<InventArticleTask> {
            // The !! on docId and articleId holds because writeToParcel always writes both as
            // non-null strings.
            override fun createFromParcel(parcel: Parcel) = InventArticleTask(
                rowId = if (parcel.readInt() == 0) null else parcel.readLong(),
                docId = parcel.readString()!!,
                articleId = parcel.readString()!!,
                article = if (parcel.readInt() == 0) null else Article.CREATOR.createFromParcel(parcel),
                qty = if (parcel.readInt() == 0) null else parcel.readFloat(),
                createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                updatedAt = if (parcel.readInt() == 0) null else parcel.readLong()
            )
            override fun newArray(size: Int) = arrayOfNulls<InventArticleTask>(size)
        }
    }
}
