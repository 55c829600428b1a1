/*
 * Defines the Room row for one inventory task line, which pairs a document id with a subject id
 * and a quantity. It is stored in invent_subject_tasks and, through Parcelize, can be passed
 * between Android components. The linked Subject object is not stored and has to be attached after
 * loading.
 */
package com.galnodex.datamobile.inventory.data.models.invent.subject

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Модель задания на инвентаризацию предметов учета
 */
@Parcelize
@Entity(
    tableName = "invent_subject_tasks",
    foreignKeys = [
        ForeignKey(
            entity = Subject::class,
            parentColumns = ["id"],
            childColumns = ["subject_id"],
            onUpdate = ForeignKey.RESTRICT,
            onDelete = ForeignKey.NO_ACTION
        )
    ],
    indices = [
        Index("doc_id"),
        Index("subject_id"),
    ]
)
/**
 * Leaving rowId null on insert lets Room generate it. subject_id refers to Subject.id, and
 * RESTRICT refuses changes to a referenced Subject id. Both key columns are indexed for lookups by
 * document or by subject.
 */
data class InventSubjectTask(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "row_id")
    val rowId: Long? = null,
    @ColumnInfo(name = "doc_id")
    val docId: String,
    @ColumnInfo(name = "subject_id")
    val subjectId: String,
    @Ignore
    val subject: Subject? = null,
    val qty: Int?,
    // Метаданные
    @ColumnInfo(name = "created_at")
    val createdAt: Long? = null,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long? = null,
    ) : Parcelable
