package com.galnodex.datamobile.inventory.data.models

import com.galnodex.datamobile.inventory.domain.enums.ServiceLogType

/**
 * A record of the service log (table `service_log`); data and systemData hold JSON text.
 */
data class ServiceLog(
    val rowId: Long? = null,
    val type: ServiceLogType,
    val message: String? = null,
    val data: String?,
    val systemData: String?,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
)
