/*
 * InventSubjectDoc carries an inventory document's id and number, a comment, links to an
 * organization, owner and place, its status and filter settings, a manual-quantity flag and
 * timestamps. Each link is stored as an id plus an optional loaded object. The class writes all of
 * this into a Parcel by hand. writeToParcel and CREATOR.createFromParcel share one field order, so
 * any change to one must be made in the other. Nested objects are written by their own
 * writeToParcel and read back through parcelableCreator for their type, and enums are written as
 * their names.
 */
package com.galnodex.datamobile.inventory.data.models.invent.subject

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

data class InventSubjectDoc(
    val rowId: Long? = null,
    val id: String,
    val number: String,
    var comment: String?,
    var organizationId: String?,
    var organization: Organization? = null,
    var ownerId: String?,
    var owner: Owner? = null,
    var placeId: String?,
    var place: Place? = null,
    var status: InventDocStatus,
    var filterViewMode: InventDocFilterViewMode,
    var filter: InventDocDetailsFilter,
    var isAllowManualInputQty: Boolean,
    var createdAt: Long? = null,
    var updatedAt: Long? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        val rowId = this.rowId
        if (rowId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(rowId)
        }
        parcel.writeString(id)
        parcel.writeString(number)
        parcel.writeString(comment)
        parcel.writeString(organizationId)
        val organization = this.organization
        if (organization == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object is written inline with no type marker, so the reader must create
            // it with the Organization creator at exactly this position in the stream.
            organization.writeToParcel(parcel, flags)
        }
        parcel.writeString(ownerId)
        val owner = this.owner
        if (owner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            owner.writeToParcel(parcel, flags)
        }
        parcel.writeString(placeId)
        val place = this.place
        if (place == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            place.writeToParcel(parcel, flags)
        }
        // Enums are stored by name, not ordinal, so reordering constants keeps parcels readable,
        // but renaming a constant makes valueOf throw IllegalArgumentException when the parcel is
        // read.
        parcel.writeString(status.name)
        parcel.writeString(filterViewMode.name)
        parcel.writeString(filter.name)
        // Stored as 1 for true and 0 for false; the reader treats any nonzero value as true.
        parcel.writeInt(if (isAllowManualInputQty) 1 else 0)
        val createdAt = this.createdAt
        if (createdAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createdAt)
        }
        val updatedAt = this.updatedAt
        if (updatedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(updatedAt)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InventSubjectDoc> {
        override fun createFromParcel(parcel: Parcel): InventSubjectDoc {
            // Every read here must match a write in writeToParcel, in the same order. Skipping or
            // adding a read shifts every later field, e.g. if the organization flag were not read,
            // the organization fields would be read as ownerId and what follows.
            return InventSubjectDoc(
                rowId = if (parcel.readInt() == 0) null else parcel.readLong(),
                id = parcel.readString()!!,
                number = parcel.readString()!!,
                comment = parcel.readString(),
                organizationId = parcel.readString(),
                organization = if (parcel.readInt() == 0) null else parcelableCreator<Organization>().createFromParcel(parcel),
                ownerId = parcel.readString(),
                owner = if (parcel.readInt() == 0) null else parcelableCreator<Owner>().createFromParcel(parcel),
                placeId = parcel.readString(),
                place = if (parcel.readInt() == 0) null else parcelableCreator<Place>().createFromParcel(parcel),
                status = InventDocStatus.valueOf(parcel.readString()!!),
                filterViewMode = InventDocFilterViewMode.valueOf(parcel.readString()!!),
                filter = InventDocDetailsFilter.valueOf(parcel.readString()!!),
                isAllowManualInputQty = parcel.readInt() != 0,
                createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                updatedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<InventSubjectDoc?> {
            return arrayOfNulls(size)
        }
    }
}
