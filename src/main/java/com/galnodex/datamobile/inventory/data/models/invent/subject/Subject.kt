package com.galnodex.datamobile.inventory.data.models.invent.subject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Данные – Номенклатура, общий справочник объектов учета
 */
@Parcelize
data class Subject(
    val rowId: Long? = null,
    val id: String,
    val name: String?,
    val inventoryNumber: String? = null,
    val comment: String?,
    val organizationId: String?,
    val organization: Organization? = null,
    val ownerId: String?,
    val owner: Owner? = null,
    val placeId: String?,
    val place: Place? = null,
    val employeeId: String?,
    val employee: Employee? = null,
    val isAllowQty: Boolean,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
) : Parcelable
