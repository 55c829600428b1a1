package com.galnodex.datamobile.inventory.data.db.entities

/**
 * Base of every table entity: the created_at and updated_at columns, both in milliseconds and null
 * until set.
 */
abstract class DbEntity {
    var createdAt: Long? = null

    var updatedAt: Long? = null
}
