package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

/**
 * Сущность связи номенклатуры и значения RFID.
 *
 * @property rowId Уникальный автоматически генерируемый идентификатор записи.
 * @property subjectId Идентификатор объекта учета.
 * @property value Значение RFID.
 * @property isUpdated Признак того, что запись была обновлена.
 */
@Entity(
    tableName = "SubjectRfid",
    indices = [
        Index(value = ["subjectId", "value"], unique = true)
    ]
)
/**
 * Open so that SubjectRfidDbEntityWithObject can add the embedded subject. The unique index allows
 * one row per subject and value pair, but the same value may link to several subjects.
 */
open class SubjectRfidDbEntity: DbEntity() {

    @PrimaryKey
    @ColumnInfo(name = "_id", index = true)
    var rowId: Long? = null

    @ColumnInfo(name = "subjectId")
    lateinit var subjectId: String

    @ColumnInfo(name = "value")
    lateinit var value: String

    @ColumnInfo(name = "isUpdated")
    var isUpdated: Boolean = false
}
