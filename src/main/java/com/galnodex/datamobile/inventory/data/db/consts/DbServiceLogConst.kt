/*
 * Table and column name strings for service_log. It declares its own CREATED column rather than
 * using the inherited CREATED_AT.
 */
package com.galnodex.datamobile.inventory.data.db.consts

object DbServiceLogConst : DbConst() {
    const val TABLE = "service_log"

    const val ROW_ID = "row_id"               // Код строки
    const val TYPE = "type"
    const val DATA = "data"                   // Данные
    const val MESSAGE = "message"             // Сообщение
    const val CREATED = "created"             // Дата создания

    const val LOG_SYSTEM_INFO = "log_system_info"
}
