/*
 * Wraps an RFID string and an Article in a Parcelable written by hand. writeToParcel writes the
 * string first and then lets Article write its own fields. CREATOR reads them back in that same
 * order, so the two methods must change together.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.article

import android.os.Parcel
import android.os.Parcelable

import com.galnodex.datamobile.inventory.data.models.invent.article.Article

data class RfidValueWithArticle(
    val rfidValue: String,
    val article: Article
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RfidValueWithArticle> = object : Parcelable.Creator<RfidValueWithArticle> {
            override fun createFromParcel(parcel: Parcel): RfidValueWithArticle = RfidValueWithArticle(
                rfidValue = parcel.readString()!!,
                article = Article.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<RfidValueWithArticle>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rfidValue)
        // Article.CREATOR must consume exactly what this call writes, or later reads from the
        // parcel go out of step.
        article.writeToParcel(parcel, flags)
    }
}
