/*
 * Defines the Room row for an organization in the organizations table, parcelable for passing
 * between Android components and declaring no references to other tables.
 */
package com.galnodex.datamobile.inventory.data.models.invent.subject

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Модель организации
 */
@Parcelize
@Entity(
    tableName = "organizations",
    foreignKeys = [],
    indices = [
        Index("id", unique = true)
    ]
)
/**
 * row_id is the generated primary key, while the string id has its own unique index, so a second
 * row with the same id conflicts on insert.
 */
data class Organization(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "row_id")
    val rowId: Long? = null,
    @ColumnInfo(name = "id")
    val id: String,
    val name: String?,
    // Метаданные
    @ColumnInfo(name = "created_at")
    val createdAt: Long? = null,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long? = null,
    ) : Parcelable
