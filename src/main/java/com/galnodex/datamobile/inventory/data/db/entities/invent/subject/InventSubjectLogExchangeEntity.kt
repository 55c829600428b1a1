/*
 * Immutable pair of a subject id and an Int quantity, compared by value as a data class.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

data class InventSubjectLogExchangeEntity(
    val subjectId: String,
    val qty: Int,
)
