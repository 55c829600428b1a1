/*
 * Holds an RFID string and an article id as a Parcelable. The two strings are written and read by
 * position only.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.article

import android.os.Parcel
import android.os.Parcelable

data class RfidValueWithArticleId(
    val rfidValue: String,
    val articleId: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RfidValueWithArticleId> =
            object : Parcelable.Creator<RfidValueWithArticleId> {
                // Arguments map by position: the first read fills rfidValue and the second fills
                // articleId. Swapping the order of the writes would swap the values silently,
                // because both are plain strings.
                override fun createFromParcel(parcel: Parcel): RfidValueWithArticleId {
                    return RfidValueWithArticleId(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                // Parcelable.Creator requires this method, which returns an array of the given
                // size filled with nulls.
                override fun newArray(size: Int): Array<RfidValueWithArticleId?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rfidValue)
        parcel.writeString(articleId)
    }
}
