/*
 * Holds one subject row of an inventory document and moves it between Android components as a
 * Parcelable: its identifiers, barcode and RFID codes, the write-off, owner, place and employee
 * from earlier logs, the user, a comment, three quantities and the log timestamps. writeToParcel
 * writes the fields in one fixed order. The Parcel constructor reads them back in that same order,
 * and CREATOR hands Android's unparceling to that constructor. Both sides use the same encoding,
 * so any field added, removed or moved must change both together.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.subject

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

data class InventSubjectDocDetail(
    val logId: String? = null,
    var docId: String,
    val subjectId: String?,
    val subject: Subject?,
    val barcode: String?,
    val rfid: String?,
    var logWriteOff: WriteOff? = null,
    var logOwner: Owner? = null,
    var logPlace: Place? = null,
    var logEmployee: Employee? = null,
    val hasLogWithLocalSource: Boolean = false,
    var user: User? = null,
    var comment: String?,
    var inputQty: Int?, // Введенное кол-во
    var logQty: Int?, // Общее кол-во из прошлых сканирований
    val taskQty: Int?, // Запланированное кол-во в сканировании
    var isUseSubjectPlace: Boolean = false, // Использовать место из объекта учета
    var logCreatedAt: Long? = null,
    var logUpdatedAt: Long? = null,
) : Parcelable {
    /**
     * Each nullable object or number is read as an int flag first, where 0 means null, and the
     * payload is read only when the flag is set. docId is asserted with !!, so a parcel holding a
     * null string at that position throws. Subject, Owner and Place are built through
     * kotlinx.parcelize's parcelableCreator, while WriteOff, Employee and User use their own
     * CREATOR fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<Subject>().createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else WriteOff.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<Owner>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<Place>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Employee.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
    ) {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(logId)
        dest.writeString(docId)
        dest.writeString(subjectId)
        // The flag is written before the payload so the reader knows whether to consume an object;
        // subject is a val, so it smart-casts without !!.
        if (subject == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subject.writeToParcel(dest, flags)
        }
        dest.writeString(barcode)
        dest.writeString(rfid)
        if (logWriteOff == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // logWriteOff is a mutable var, so Kotlin cannot smart-cast it after the null check
            // and needs !! here; the same applies to the other var fields below.
            logWriteOff!!.writeToParcel(dest, flags)
        }
        if (logOwner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logOwner!!.writeToParcel(dest, flags)
        }

        if (logPlace == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logPlace!!.writeToParcel(dest, flags)
        }

        if (logEmployee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logEmployee!!.writeToParcel(dest, flags)
        }

        // Booleans travel as ints, and the constructor turns any non-zero value back into true.
        dest.writeInt(if (hasLogWithLocalSource) 1 else 0)

        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user!!.writeToParcel(dest, flags)
        }
        dest.writeString(comment)
        // For example, inputQty = 5 is written as the two ints 1 and 5, while null is written as a
        // single 0.
        if (inputQty == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(inputQty!!)
        }
        if (logQty == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(logQty!!)
        }
        if (taskQty == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // taskQty is a val, so it smart-casts here without !!.
            dest.writeInt(taskQty)
        }
        dest.writeInt(if (isUseSubjectPlace) 1 else 0)
        // The timestamps use an int flag followed by a long, and the constructor reads them in the
        // same shape.
        if (logCreatedAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(logCreatedAt!!)
        }
        if (logUpdatedAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(logUpdatedAt!!)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InventSubjectDocDetail> {
            override fun createFromParcel(parcel: Parcel): InventSubjectDocDetail {
                return InventSubjectDocDetail(parcel)
            }

            // Returns an array of the requested size with every slot set to null, for Android to
            // fill when it unparcels arrays of this type.
            override fun newArray(size: Int): Array<InventSubjectDocDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
