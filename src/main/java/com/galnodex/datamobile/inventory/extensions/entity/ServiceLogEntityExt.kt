/*
 * Turns a service log model into its database row.
 */
package com.galnodex.datamobile.inventory.extensions.entity

import com.galnodex.datamobile.inventory.data.db.entities.ServiceLogDbEntity
import com.galnodex.datamobile.inventory.data.models.ServiceLog

fun ServiceLog.toDbEntity() = ServiceLogDbEntity().also {
    // The type is stored by its id, and systemData goes into the logSystemInfo column.
    it.rowId = rowId; it.type = type.id; it.message = message; it.data = data
    it.logSystemInfo = systemData; it.createdAt = createdAt; it.updatedAt = updatedAt
}
