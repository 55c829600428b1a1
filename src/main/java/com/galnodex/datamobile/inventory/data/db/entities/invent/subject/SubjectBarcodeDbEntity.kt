package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

/**
 * Сущность связи номенклатуры и штрихкода.
 *
 * @property rowId Уникальный автоматически генерируемый идентификатор записи.
 * @property subjectId Идентификатор объекта учета.
 * @property value Значение штрихкода.
 * @property isUpdated Признак того, что запись была обновлена.
 */
@Entity(
    tableName = "SubjectBarcode",
    indices = [
        Index(value = ["subjectId", "value"], unique = true)
    ]
)
/**
 * A subject may have several barcodes, but each subject and value pair occurs once. Inserting a
 * duplicate pair breaks the unique index.
 */
class SubjectBarcodeDbEntity: DbEntity() {
    @PrimaryKey
    @ColumnInfo(name = "_id", index = true)
    var rowId: Long? = null

    @ColumnInfo(name = "subjectId")
    lateinit var subjectId: String

    @ColumnInfo(name = "value")
    lateinit var value: String

    /**
     * Defaults to false. The cursor mapper never sets it, so imported rows start as not updated.
     */
    @ColumnInfo(name = "isUpdated")
    var isUpdated: Boolean = false
}
