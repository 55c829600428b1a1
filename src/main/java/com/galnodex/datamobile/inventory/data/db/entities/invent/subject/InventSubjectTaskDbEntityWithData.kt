/*
 * Adds the resolved subject record, nullable, to the inherited task fields.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

class InventSubjectTaskDbEntityWithData: InventSubjectTaskDbEntity() {
    var subject: SubjectDbEntityWithData? = null
}
