/*
 * Parcelable place filter holding a field and value; entries with equal field and value differ
 * when ids differ.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.subject

import android.os.Parcelable

import com.galnodex.datamobile.inventory.domain.enums.invent.subject.PlaceFilterField
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaceFilterItem(
    val id: Long,
    val filterBy: PlaceFilterField,
    val filterValue: String
) : Parcelable
