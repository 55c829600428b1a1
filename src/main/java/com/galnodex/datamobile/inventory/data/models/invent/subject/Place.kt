package com.galnodex.datamobile.inventory.data.models.invent.subject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Данные - Место хранения, размещения объекта учета, например: Офис1, Цех 10, Ячейка 1 и т.п
 */
@Parcelize
data class Place(
    val rowId: Long? = null,
    val id: String,
    val name: String?,
    val barcode: String?,
    val organizationId: String?,
    val organization: Organization? = null,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
) : Parcelable
