/*
 * Holds one RFID value for a subjectId, with the same fields and defaults as SubjectBarcode.
 */
package com.galnodex.datamobile.inventory.data.models.invent.subject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize lets instances travel in Android Bundles and Intents.
 */
@Parcelize
data class SubjectRfid(
    val rowId: Long? = null,
    val subjectId: String,
    val value: String,
    val isUpdated: Boolean = false,
    val createdAt: Long? = null,
    val updatedAt: Long? = null
) : Parcelable
