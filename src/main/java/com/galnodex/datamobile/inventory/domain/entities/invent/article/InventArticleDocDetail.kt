/*
 * Holds one article line of an inventory document: the article with its barcode and rfid, the task
 * quantity, and the scan log's user, write-off, comment, quantities and times. Parcelable is
 * implemented by hand: writeToParcel writes the fields in declaration order, and the Parcel
 * constructor reads them back in that same order, so the two must change together. The list
 * extension sets each detail's rfid to the rfidValue of the first read whose articleId matches,
 * and keeps the existing rfid when none matches.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.article

import android.os.Parcel
import android.os.Parcelable

import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.article.Article

data class InventArticleDocDetail(

    // Log fields
    val logId: String? = null,
    var docId: String,
    // Article fields
    val articleId: String?,
    val article: Article?,
    val barcode: String?,
    val rfid: String?,
    // Scan(Log) fields
    var logWriteOff: WriteOff? = null,
    val hasLogWithLocalSource: Boolean = false,
    var user: User? = null,
    var comment: String?,
    var inputQty: Float?,
    var logQty: Float?,
    val taskQty: Float?,
    var logCreatedAt: Long? = null,
    var logUpdatedAt: Long? = null,
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each nullable non-String
     * field is preceded by an int flag: a flag of 0 gives null, and any other flag reads the
     * value, so flag 1 followed by 2.5f gives a logQty of 2.5.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else Article.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else WriteOff.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logId)
        parcel.writeString(docId)
        parcel.writeString(articleId)
        if (article == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            article.writeToParcel(parcel, flags)
        }
        parcel.writeString(barcode)
        parcel.writeString(rfid)
        if (logWriteOff == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // logWriteOff is a var, so Kotlin won't smart-cast it after the null check and the
            // assertion is needed; taskQty further down is a val and needs none.
            logWriteOff!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (hasLogWithLocalSource) 1 else 0)
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(comment)
        if (inputQty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(inputQty!!)
        }
        if (logQty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(logQty!!)
        }
        if (taskQty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(taskQty)
        }
        if (logCreatedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(logCreatedAt!!)
        }
        if (logUpdatedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(logUpdatedAt!!)
        }
    }

    /**
     * Nothing special such as a file descriptor is written, hence 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Creator through the static CREATOR field, which a companion object named
     * CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<InventArticleDocDetail> {
        override fun createFromParcel(parcel: Parcel): InventArticleDocDetail {
            return InventArticleDocDetail(parcel)
        }

        override fun newArray(size: Int): Array<InventArticleDocDetail?> {
            return arrayOfNulls(size)
        }
    }
}

/** Each detail with the tag its article was read by, in [reads]; a detail whose article none names keeps its own. */
fun List<InventArticleDocDetail>.withTagsOf(reads: List<RfidValueWithArticleId>): List<InventArticleDocDetail> =
    map { detail -> detail.copy(rfid = reads.firstOrNull { it.articleId == detail.articleId }?.rfidValue ?: detail.rfid) }
