package com.galnodex.datamobile.inventory.domain.enums

/**
 * Kind of a service log record; [id] is what the database stores.
 */
enum class ServiceLogType(val id: Int) {
    ACTION(0),
    USER_ACTION(1),
    USER_ERROR(2),
}
