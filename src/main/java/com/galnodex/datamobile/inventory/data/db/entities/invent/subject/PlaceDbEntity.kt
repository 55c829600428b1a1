package com.galnodex.datamobile.inventory.data.db.entities.invent.subject

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galnodex.datamobile.inventory.data.db.entities.DbEntity

/**
 * Сущность места хранения.
 *
 * @property rowId Уникальный автоматически генерируемый идентификатор записи.
 * @property id Код места хранения.
 * @property name Наименование места хранения.
 * @property barcode Штрихкод места хранения.
 * @property organizationId Код организации (FK Organization).
 */
@Entity(
    tableName = "Place",
    foreignKeys = [
        androidx.room.ForeignKey(
            entity = OrganizationDbEntity::class,
            childColumns = ["organizationId"],
            parentColumns = ["id"],
        )
    ]
)
/**
 * Open so that PlaceDbEntityWithData can read the same Place table with an embedded organization.
 */
open class PlaceDbEntity : DbEntity() {
    @PrimaryKey
    @ColumnInfo(name = "_id", index = true)
    var rowId: Long? = null

    @ColumnInfo(name = "id", index = true)
    lateinit var id: String

    @ColumnInfo(name = "name")
    var name: String? = null

    @ColumnInfo(name = "barcode")
    var barcode: String? = null

    /**
     * Holds an Organization.id, not its rowId. The foreign key checks non-null values, and null
     * means the place has no organization.
     */
    @ColumnInfo(name = "organizationId")
    var organizationId: String? = null
}
