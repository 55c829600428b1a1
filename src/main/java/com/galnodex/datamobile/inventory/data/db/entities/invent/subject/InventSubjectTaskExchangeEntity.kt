/*
 * Immutable pair of a subject id and a quantity, with value-based equality and copy.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

data class InventSubjectTaskExchangeEntity(
    val subjectId: String,
    val qty: Int,
)
