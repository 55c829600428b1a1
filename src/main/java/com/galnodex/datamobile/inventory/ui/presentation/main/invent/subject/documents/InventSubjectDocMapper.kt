/*
 * Supplies the database-to-model conversion that the paging collector in this package applies to
 * every loaded item.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.fromDbEntity

/**
 * Расширение для преобразования объекта [InventSubjectDocDbEntityWithData] в [InventSubjectDoc]
 * */

internal fun InventSubjectDocDbEntityWithData.toInventSubjectDoc(): InventSubjectDoc {
    // Hands the work wholly to fromDbEntity, so any change to the field mapping belongs there, not
    // here.
    return this.fromDbEntity()
}
