/*
 * Builds raw SQL for the rows of a subject document and hands it to the active database's detail
 * DAO, both for paged lists and for single-row lookups. Every query comes from detailsQuery. Each
 * filter only adds a WHERE fragment, plus bind values when the fragment has placeholders. The
 * lookups go through dbResult, while the paging sources are returned directly.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.repositories.dbResult

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDetailEntity

class InventSubjectDocDetailDbRepositoryImpl(
    private val database: DmInventDatabase
) : InventSubjectDocDetailDbRepository {

    private val dao get() = database.activeDatabase().inventSubjectDocDetailDao()

    override fun getPagingSourceByAllDataFilter(docId: String, searchText: String?) =
        dao.getPagingSourceByAllDataFilter(detailsQuery(docId, searchText, null))

    override fun getPagingSourceByLogFilter(docId: String, searchText: String?) =
        dao.getPagingSourceByLogFilter(detailsQuery(docId, searchText, "l.id IS NOT NULL"))

    /**
     * A task row whose LEFT JOIN found no log has l.id NULL, which this condition keeps.
     */
    override fun getPagingSourceByLostFilter(docId: String, searchText: String?) =
        dao.getPagingSourceByLostFilter(detailsQuery(docId, searchText, "t.row_id IS NOT NULL AND l.id IS NULL"))

    override fun getPagingSourceByTaskFilter(docId: String, searchText: String?) =
        dao.getPagingSourceByTaskFilter(detailsQuery(docId, searchText, "t.row_id IS NOT NULL"))

    /**
     * Keeps subjects that have no task, no log, or a summed log quantity in the document that
     * differs from the task quantity, with nulls counting as 0. Example: a task qty of 3 with logs
     * of 1 and 1 gives 2 != 3, so both log rows are listed. Logs of 1 and 2 give 3, and the
     * subject drops out.
     */
    override fun getPagingSourceByDiscrepancyFilter(docId: String, searchText: String?) =
        dao.getPagingSourceByDiscrepancyFilter(
            detailsQuery(docId, searchText, "(t.row_id IS NULL OR l.id IS NULL OR IFNULL((SELECT SUM(c.qty) FROM invent_subject_log c WHERE c.invent_subject_doc_id = t.invent_subject_doc_id AND c.subject_id = s.subject_id), 0) != IFNULL(t.qty, 0))")
        )

    companion object {
        /**
         * One row per subject of the document's tasks and logs (a subject with several logs gives
         * one row per log). The document id and search text go in as bind arguments.
         */
        internal fun detailsQuery(
            docId: String,
            searchText: String?,
            condition: String?,
            conditionArgs: List<Any> = emptyList(),
        ): SimpleSQLiteQuery {
            // Five copies of docId fill, in order, the doc_id column, the two subquery filters and
            // the two join filters. Bind values are positional, so these must come first.
            val args = mutableListOf<Any>(docId, docId, docId, docId, docId)
            // The condition's values come next because the condition is the first WHERE term,
            // ahead of the search term.
            args.addAll(conditionArgs)
            val conditions = listOfNotNull(condition).toMutableList()
            // Blank or whitespace-only text adds no search term. Otherwise one pattern fills all
            // four LIKE placeholders, so " ab " becomes %ab% four times.
            searchText?.trim()?.takeIf { it.isNotEmpty() }?.let { text ->
                conditions += "(sb.name LIKE ? OR s.subject_id LIKE ? OR sb.inventory_number LIKE ? OR l.barcode LIKE ?)"
                repeat(4) { args += "%$text%" }
            }
            // With no terms the WHERE clause is left out entirely; otherwise the terms are joined
            // with AND.
            val where = if (conditions.isEmpty()) "" else " WHERE " + conditions.joinToString(" AND ")
            // UNION removes duplicate subject ids, and then the LEFT JOINs fan out. A subject with
            // two logs gives two rows, and a subject with a task but no log gives one row with
            // null log columns.
            return SimpleSQLiteQuery(
                """
                SELECT ? AS doc_id, l.id AS log_id, t.row_id AS task_row_id, l.barcode AS barcode, l.rfid AS rfid,
                l.comment AS comment, l.created_at AS log_created_at, l.updated_at AS log_updated_at,
                l.qty AS log_qty, t.qty AS task_qty, s.subject_id AS subject_id, l.user_id AS user_id,
                l.write_off_id AS log_write_off_id, l.owner_id AS log_owner_id, l.place_id AS log_place_id,
                l.employee_id AS log_employee_id, l.source = 0 AS has_log_with_local_source,
                sb.row_id AS subject_item_row_id, sb.id AS subject_item_id, sb.name AS subject_item_name,
                sb.inventory_number AS subject_item_inventory_number, sb.comment AS subject_item_comment,
                sb.organization_id AS subject_item_organization_id, sb.owner_id AS subject_item_owner_id,
                sb.place_id AS subject_item_place_id, sb.employee_id AS subject_item_employee_id,
                sb.is_allow_qty AS subject_item_is_allow_qty, sb.created_at AS subject_item_created_at,
                sb.updated_at AS subject_item_updated_at,
                o.row_id AS subject_owner_item_row_id, o.id AS subject_owner_item_id,
                o.name AS subject_owner_item_name, o.barcode AS subject_owner_item_barcode,
                o.organization_id AS subject_owner_item_organization_id,
                o.place_id AS subject_owner_item_place_id, o.created_at AS subject_owner_item_created_at,
                o.updated_at AS subject_owner_item_updated_at,
                p.row_id AS subject_place_item_row_id, p.id AS subject_place_item_id,
                p.name AS subject_place_item_name, p.barcode AS subject_place_item_barcode,
                p.organization_id AS subject_place_item_organization_id,
                p.created_at AS subject_place_item_created_at, p.updated_at AS subject_place_item_updated_at
                FROM (
                    SELECT subject_id FROM invent_subject_task WHERE invent_subject_doc_id = ?
                    UNION SELECT subject_id FROM invent_subject_log WHERE invent_subject_doc_id = ?
                ) s
                LEFT JOIN invent_subject_task t ON t.invent_subject_doc_id = ? AND t.subject_id = s.subject_id
                LEFT JOIN invent_subject_log l ON l.invent_subject_doc_id = ? AND l.subject_id = s.subject_id
                LEFT JOIN subject sb ON sb.id = s.subject_id
                LEFT JOIN owner o ON o.id = sb.owner_id
                LEFT JOIN place p ON p.id = sb.place_id$where
                ORDER BY sb.name, l.created_at
                """.trimIndent(),
                args.toTypedArray()
            )
        }
    }

    override fun getItemBySubjectId(docId: String, subjectId: String): Either<Failure, InventSubjectDocDetailEntity?> =
        dbResult {
        // With subjectId "S", the bind list is five docIds followed by "S". That subject's rows
        // come ordered by log creation time.
        database.activeDatabase().inventSubjectDocDetailDao()
            .getItemBySubjectId(InventSubjectDocDetailDbRepositoryImpl.detailsQuery(docId, null, "s.subject_id = ?", listOf(subjectId)))
    }

    override fun getLastInserted(docId: String): Either<Failure, InventSubjectDocDetailEntity?> =
        dbResult {
        // The subquery picks the document's newest log whose source is not 1, using the larger
        // row_id to break ties on created_at. Its placeholder takes the extra docId. With no such
        // log the subquery yields NULL, l.id = NULL is never true, and no row matches.
        database.activeDatabase().inventSubjectDocDetailDao().getLastInserted(
            InventSubjectDocDetailDbRepositoryImpl.detailsQuery(
                docId, null,
                "l.id = (SELECT id FROM invent_subject_log WHERE invent_subject_doc_id = ? AND source != 1 ORDER BY created_at DESC, row_id DESC LIMIT 1)",
                listOf(docId)
            )
        )
    }

}
