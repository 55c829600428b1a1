/*
 * Builds raw SQLite queries for the lines of one article inventory document and runs them on the
 * inventArticleDocDetailDao of the active database. Lines come from the document's task and log
 * rows, joined by article id and to the article table, with columns aliased to the names the DAO
 * maps. detailsQuery serves all five paging filters, each of which adds only a WHERE condition.
 * The single-row and count lookups carry their own SQL inside dbResult.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.article
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.repositories.dbResult
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDetailEntity
import androidx.sqlite.db.SimpleSQLiteQuery

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase

class InventArticleDocDetailDbRepositoryImpl(
    @Suppress("unused") private val database: DmInventDatabase
) : InventArticleDocDetailDbRepository {
    /**
     * Picks the document's newest log whose source is not 1, with ties on created_at going to the
     * higher row_id, then joins its task row and article. docId is bound twice: once as the doc_id
     * column and once in the subquery. With no such log, the WHERE matches nothing and the result
     * holds null.
     */
    override fun getLastInserted(docId: String): Either<Failure, InventArticleDocDetailEntity?> =
        dbResult {
        database.activeDatabase().inventArticleDocDetailDao().getLastInserted(
            SimpleSQLiteQuery(
                "SELECT ? AS doc_id, l.id AS log_id, t.row_id AS task_row_id, l.barcode AS barcode, l.rfid AS rfid, " +
                "l.comment AS comment, l.created_at AS log_created_at, l.updated_at AS log_updated_at, " +
                "l.qty AS log_qty, t.qty AS task_qty, l.article_id AS article_id, l.user_id AS user_id, " +
                "l.write_off_id AS log_write_off_id, " +
                "a.row_id AS article_item_row_id, a.id AS article_item_id, a.name AS article_item_name, " +
                "a.comment AS article_item_comment, a.is_allow_qty AS article_item_is_allow_qty, " +
                "a.created_at AS article_item_created_at, a.updated_at AS article_item_updated_at FROM invent_article_log l " +
                "LEFT JOIN invent_article_task t ON t.invent_article_doc_id = l.invent_article_doc_id AND t.article_id = l.article_id " +
                "LEFT JOIN article a ON a.id = l.article_id " +
                "WHERE l.id = (SELECT id FROM invent_article_log WHERE invent_article_doc_id = ? AND source != 1 " +
                "ORDER BY created_at DESC, row_id DESC LIMIT 1)",
                arrayOf<Any?>(docId, docId)
            )
        )
    }

    /**
     * One or more task rows of the document give true and none gives false. The count goes through
     * the DAO's getTotalCountByTaskFilter with this plain query.
     */
    override fun hasTask(docId: String): Either<Failure, Boolean> =
        dbResult {
        database.activeDatabase().inventArticleDocDetailDao().getTotalCountByTaskFilter(
            SimpleSQLiteQuery("SELECT COUNT(*) FROM invent_article_task WHERE invent_article_doc_id = ?", arrayOf<Any?>(docId))
        ) > 0
    }

    /**
     * The one-row table s carries articleId, so article_id is filled even when there is a task but
     * no log. The WHERE drops the row when neither a task nor a log exists, giving null. ORDER BY
     * l.created_at DESC LIMIT 1 keeps the newest of several logs. The binds follow the
     * placeholders in order: doc_id column, article id, task join, log join.
     */
    override fun getItemByArticleId(docId: String, articleId: String): Either<Failure, InventArticleDocDetailEntity?> =
        dbResult {
        database.activeDatabase().inventArticleDocDetailDao().getItemByArticleId(
            SimpleSQLiteQuery(
                "SELECT ? AS doc_id, l.id AS log_id, t.row_id AS task_row_id, l.barcode AS barcode, l.rfid AS rfid, " +
                    "l.comment AS comment, l.created_at AS log_created_at, l.updated_at AS log_updated_at, " +
                    "l.qty AS log_qty, t.qty AS task_qty, s.article_id AS article_id, l.user_id AS user_id, " +
                    "l.write_off_id AS log_write_off_id FROM (SELECT ? AS article_id) s " +
                    "LEFT JOIN invent_article_task t ON t.invent_article_doc_id = ? AND t.article_id = s.article_id " +
                    "LEFT JOIN invent_article_log l ON l.invent_article_doc_id = ? AND l.article_id = s.article_id " +
                    "WHERE t.row_id IS NOT NULL OR l.id IS NOT NULL ORDER BY l.created_at DESC LIMIT 1",
                arrayOf<Any?>(docId, articleId, docId, docId)
            )
        )
    }

    private val dao get() = database.activeDatabase().inventArticleDocDetailDao()

    override fun getPagingSourceByAllDataFilter(docId: String, searchText: String?) =
        dao.getPagingSourceByAllDataFilter(detailsQuery(docId, searchText, null))

    override fun getPagingSourceByLogFilter(docId: String, searchText: String?) =
        dao.getPagingSourceByLogFilter(detailsQuery(docId, searchText, "l.id IS NOT NULL"))

    /**
     * Keeps only articles with a task row and no log at all.
     */
    override fun getPagingSourceByLostFilter(docId: String, searchText: String?) =
        dao.getPagingSourceByLostFilter(detailsQuery(docId, searchText, "t.row_id IS NOT NULL AND l.id IS NULL"))

    override fun getPagingSourceByTaskFilter(docId: String, searchText: String?) =
        dao.getPagingSourceByTaskFilter(detailsQuery(docId, searchText, "t.row_id IS NOT NULL"))

    /**
     * Keeps a row when the article has no task, has no log, or has a summed log qty in the
     * document that differs from the task qty, with nulls counted as 0. For example, task 5 with
     * logs 2 and 3 sums to 5 and is dropped. A single log of 2 gives 2 != 5.0 and stays, once per
     * log row.
     */
    override fun getPagingSourceByDiscrepancyFilter(docId: String, searchText: String?) =
        dao.getPagingSourceByDiscrepancyFilter(
            detailsQuery(docId, searchText, "(t.row_id IS NULL OR l.id IS NULL OR IFNULL((SELECT SUM(c.qty) FROM invent_article_log c WHERE c.invent_article_doc_id = t.invent_article_doc_id AND c.article_id = s.article_id), 0) != CAST(IFNULL(t.qty, 0) AS REAL))")
        )

    companion object {
        /**
         * One row per article of the document's task and logs (an article with several logs gives
         * one row per log), with the column names the DAO's paging sources read. The document id
         * and search text go in as bind arguments.
         */
        internal fun detailsQuery(docId: String, searchText: String?, condition: String?): SimpleSQLiteQuery {
            // Five docIds fill the five placeholders before the WHERE, in order: the doc_id
            // column, the task and log halves of the union, the task join and the log join. Search
            // patterns must follow them, because the WHERE comes last.
            val args = mutableListOf<Any>(docId, docId, docId, docId, docId)
            val conditions = listOfNotNull(condition).toMutableList()
            // Null, empty or blank text adds nothing. Otherwise the trimmed text is wrapped in %
            // and bound three times: "  box " gives "%box%" for the name, article id and barcode.
            searchText?.trim()?.takeIf { it.isNotEmpty() }?.let { text ->
                conditions += "(a.name LIKE ? OR s.article_id LIKE ? OR l.barcode LIKE ?)"
                repeat(3) { args += "%$text%" }
            }
            // The filter condition and the search are joined with AND, so a filter narrows the
            // search results.
            val where = if (conditions.isEmpty()) "" else " WHERE " + conditions.joinToString(" AND ")
            // UNION removes duplicate article ids, so an article in both the task and the logs
            // enters s once; the log join then gives one row per log. has_log_with_local_source is
            // 1 or 0 for the row's log, and null without one. Rows sort by article name, then by
            // log time.
            return SimpleSQLiteQuery(
                """
                SELECT ? AS doc_id, l.id AS log_id, t.row_id AS task_row_id, l.barcode AS barcode, l.rfid AS rfid,
                l.comment AS comment, l.created_at AS log_created_at, l.updated_at AS log_updated_at,
                l.qty AS log_qty, t.qty AS task_qty, s.article_id AS article_id, l.user_id AS user_id,
                l.write_off_id AS log_write_off_id, l.source = 0 AS has_log_with_local_source,
                a.row_id AS article_item_row_id, a.id AS article_item_id, a.name AS article_item_name,
                a.comment AS article_item_comment, a.is_allow_qty AS article_item_is_allow_qty,
                a.created_at AS article_item_created_at, a.updated_at AS article_item_updated_at
                FROM (
                    SELECT article_id FROM invent_article_task WHERE invent_article_doc_id = ?
                    UNION SELECT article_id FROM invent_article_log WHERE invent_article_doc_id = ?
                ) s
                LEFT JOIN invent_article_task t ON t.invent_article_doc_id = ? AND t.article_id = s.article_id
                LEFT JOIN invent_article_log l ON l.invent_article_doc_id = ? AND l.article_id = s.article_id
                LEFT JOIN article a ON a.id = s.article_id$where
                ORDER BY a.name, l.created_at
                """.trimIndent(),
                args.toTypedArray()
            )
        }
    }
}
