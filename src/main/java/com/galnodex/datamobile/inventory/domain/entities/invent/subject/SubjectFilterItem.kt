/*
 * Holds one subject filter: which SubjectFilterField to match and the value to look for. It is
 * sent between Android components as a Parcelable. writeToParcel writes the id, the field's enum
 * name and the value, and the Parcel constructor reads them back in that same order, so the two
 * must change together.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.subject

import android.os.Parcel
import android.os.Parcelable
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectFilterField

data class SubjectFilterItem(
    val id: Long,
    val filterBy: SubjectFilterField,
    val filterValue: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!.let { SubjectFilterField.valueOf(it) },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(filterBy.name)
        parcel.writeString(filterValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubjectFilterItem> {
        override fun createFromParcel(parcel: Parcel): SubjectFilterItem {
            return SubjectFilterItem(parcel)
        }

        override fun newArray(size: Int): Array<SubjectFilterItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectFilterItem> = Creator()
    }
}
