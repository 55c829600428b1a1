/*
 * Holds one barcode value for a subjectId, with an optional row id, an update flag and optional
 * timestamps.
 */
package com.galnodex.datamobile.inventory.data.models.invent.subject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation.
 */
@Parcelize
data class SubjectBarcode(
    val rowId: Long? = null,
    val subjectId: String,
    val value: String,
    val isUpdated: Boolean = false,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
) : Parcelable
