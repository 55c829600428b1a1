package com.galnodex.datamobile.inventory.data.db.entities

/**
 * Row of the service_log table. type is the id of a ServiceLogType; data and logSystemInfo hold
 * JSON text.
 */
class ServiceLogDbEntity : DbEntity() {
    var rowId: Long? = null

    var type: Int = 0

    var message: String? = null

    var data: String? = null

    var logSystemInfo: String? = null
}
