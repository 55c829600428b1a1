package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import androidx.room.Embedded
import androidx.room.Entity

/**
 * Класс сущности ссылки на связь номенклатуры и значение RFID с возможностью
 * хранения самого объекта.
 */
@Entity(
    tableName = "SubjectRfid",
)
class SubjectRfidDbEntityWithObject: SubjectRfidDbEntity() {
    /**
     * Nested prefixes stack, so the owner's code is read from subject_owner_id.
     */
    @Embedded(prefix = "subject_")
    var subject: SubjectDbEntityWithData? = null
}
