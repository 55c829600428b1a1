/*
 * Parcelable owner filter pairing a field with its value; as a data class, its equality also
 * compares id.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.subject

import android.os.Parcelable

import com.galnodex.datamobile.inventory.domain.enums.invent.subject.OwnerFilterField
import kotlinx.parcelize.Parcelize

@Parcelize
data class OwnerFilterItem(
    val id: Long,
    val filterBy: OwnerFilterField,
    val filterValue: String
) : Parcelable
