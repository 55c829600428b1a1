/*
 * Holds one log entry of an inventory document for an article, optionally carrying the expanded
 * article, write-off and user objects, and makes it Parcelable so it can travel in Android bundles
 * and intents. writeToParcel and the Parcel constructor must keep the same field order. Each
 * nullable non-string field is preceded by an int flag: 0 means null, and 1 means the value
 * follows. Nullable strings rely on the null handling of writeString and readString, and source is
 * stored by its enum name.
 */
package com.galnodex.datamobile.inventory.data.models.invent.article

import android.os.Parcel
import android.os.Parcelable
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource

data class InventArticleLog(
    val rowId: Long? = null,
    val id: String,
    val docId: String,
    val articleId: String,
    val article: Article? = null,
    val barcode: String?,
    val rfid: String?,
    val writeOffId: String?,
    val writeOff: WriteOff? = null,
    val userId: String,
    val user: User? = null,
    val comment: String?,
    val qty: Float?,
    val source: DocLogSource = DocLogSource.Local,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The !! on id, docId,
     * articleId and userId throws NullPointerException if a null string was written for them.
     * Nested objects are built through their CREATOR only after reading a flag of 1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else Article.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else WriteOff.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else User.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
        DocLogSource.valueOf(parcel.readString()!!),
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
    )

    /**
     * For example, a rowId of 42 is written as int 1 followed by long 42. A null rowId writes only
     * int 0, so the reader must not then read a long.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        if (rowId == null) writeInt(0)
        else {
            writeInt(1)
            writeLong(rowId)
        }
        writeString(id)
        writeString(docId)
        writeString(articleId)
        if (article == null) writeInt(0)
        else {
            writeInt(1)
            article.writeToParcel(this, flags)
        }
        writeString(barcode)
        writeString(rfid)
        writeString(writeOffId)
        if (writeOff == null) writeInt(0)
        else {
            writeInt(1)
            writeOff.writeToParcel(this, flags)
        }
        writeString(userId)
        if (user == null) writeInt(0)
        else {
            writeInt(1)
            user.writeToParcel(this, flags)
        }
        writeString(comment)
        if (qty == null) writeInt(0)
        else {
            writeInt(1)
            writeFloat(qty)
        }
        // Restored with valueOf, so the written name must match an existing DocLogSource constant,
        // or reading throws IllegalArgumentException.
        writeString(source.name)
        if (createdAt == null) writeInt(0)
        else {
            writeInt(1)
            writeLong(createdAt)
        }
        if (updatedAt == null) writeInt(0)
        else {
            writeInt(1)
            writeLong(updatedAt)
        }
    }
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Android Parcelable
     * mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<InventArticleLog> {
        override fun createFromParcel(parcel: Parcel): InventArticleLog =
            InventArticleLog(parcel)

        override fun newArray(size: Int): Array<InventArticleLog?> = arrayOfNulls(size)
    }
}
