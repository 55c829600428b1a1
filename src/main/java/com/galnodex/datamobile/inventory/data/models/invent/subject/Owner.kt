/*
 * Defines the Room row for an owner with a barcode in the owners table, linked to an organization
 * and a place by string id. The Organization and Place objects are left out of the table and
 * filled in separately.
 */
package com.galnodex.datamobile.inventory.data.models.invent.subject

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Модель владельца
 */
@Parcelize
@Entity(
    tableName = "owners",
    foreignKeys = [],
    indices = [
        Index("id", unique = true),
        Index("organization_id"),
        Index("place_id")
    ]
)
/**
 * organization_id and place_id are indexed but declare no foreign keys, so a stored value need not
 * match an existing Organization or Place, and either may be null. As in Organization, id is
 * unique apart from row_id.
 */
data class Owner(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "row_id")
    val rowId: Long? = null,
    @ColumnInfo(name = "id")
    val id: String,
    val name: String?,
    val barcode: String?,
    @ColumnInfo(name = "organization_id")
    val organizationId: String?,
    @Ignore
    val organization: Organization? = null,
    @ColumnInfo(name = "place_id")
    val placeId: String?,
    @Ignore
    val place: Place? = null,
    // Метаданные
    @ColumnInfo(name = "created_at")
    val createdAt: Long? = null,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long? = null,
    ) : Parcelable
