/*
 * Holds a mutable document header and makes it Parcelable, including an optional nested Warehouse
 * and three enum settings. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, must consume them in that same order. Nullable Longs and
 * the warehouse each go out as a 0/1 presence flag followed by the value. Enums travel as their
 * constant names, so renaming a constant stops older parcels from being read.
 */
package com.galnodex.datamobile.inventory.data.models.invent.article

import android.os.Parcel
import android.os.Parcelable
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

data class InventArticleDoc(
    val rowId: Long? = null,
    val id: String,
    val number: String,
    var comment: String?,
    var warehouseId: String?,
    var warehouse: Warehouse?= null,
    var status: InventDocStatus,
    var filterViewMode: InventDocFilterViewMode,
    var filter: InventDocDetailsFilter,
    var isAllowManualInputQty: Boolean,
    var createdAt: Long? = null,
    var updatedAt: Long? = null
) : Parcelable {

    /**
     * A change to the field order here must also be made in writeToParcel, or every later field
     * reads the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Warehouse.CREATOR.createFromParcel(parcel),
        enumValueOf(parcel.readString()!!),
        enumValueOf(parcel.readString()!!),
        enumValueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(rowId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(rowId)
        }
        parcel.writeString(id)
        parcel.writeString(number)
        // writeString accepts null, which is why comment and warehouseId skip the flag.
        parcel.writeString(comment)
        parcel.writeString(warehouseId)
        if(warehouse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because warehouse is a mutable property, so the null check above
            // does not smart-cast it.
            warehouse!!.writeToParcel(parcel, flags)
        }
        // The names are written so that enumValueOf in the constructor can resolve them.
        parcel.writeString(status.name)
        parcel.writeString(filterViewMode.name)
        parcel.writeString(filter.name)
        parcel.writeInt(if (isAllowManualInputQty) 1 else 0)
        if (createdAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A createdAt of 1000 writes 1 then 1000; a null writes only 0.
            parcel.writeLong(createdAt!!)
        }
        if (updatedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(updatedAt!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InventArticleDoc> {
        override fun createFromParcel(parcel: Parcel): InventArticleDoc = InventArticleDoc(parcel)
        override fun newArray(size: Int): Array<InventArticleDoc?> = arrayOfNulls(size)
    }
}
