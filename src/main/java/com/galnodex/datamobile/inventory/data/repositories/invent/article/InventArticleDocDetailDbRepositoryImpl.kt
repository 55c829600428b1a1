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
    override fun getLastInserted(docId: String): Either<Failure, InventArticleDocDetailEntity?> =
        dbResult {
        database.activeDatabase().inventArticleDocDetailDao().getLastInserted(
            SimpleSQLiteQuery(
                "SELECT ? AS docId, l.id AS logId, t.row_id AS taskId, l.barcode AS barcode, l.rfid AS rfid, " +
                "l.comment AS comment, l.created_at AS logCreatedAt, l.updated_at AS logUpdatedAt, " +
                "l.qty AS logQty, t.qty AS taskQty, l.article_id AS articleId, l.user_id AS userId, " +
                "l.write_off_id AS logWriteOffId FROM invent_article_log l " +
                "LEFT JOIN invent_article_task t ON t.invent_article_doc_id = l.invent_article_doc_id AND t.article_id = l.article_id " +
                "WHERE l.id = (SELECT id FROM invent_article_log WHERE invent_article_doc_id = ? AND source != 1 " +
                "ORDER BY created_at DESC, row_id DESC LIMIT 1)",
                arrayOf<Any?>(docId, docId)
            )
        )
    }

    override fun hasTask(docId: String): Either<Failure, Boolean> =
        dbResult {
        database.activeDatabase().inventArticleDocDetailDao().getTotalCountByTaskFilter(
            SimpleSQLiteQuery("SELECT COUNT(*) FROM invent_article_task WHERE invent_article_doc_id = ?", arrayOf<Any?>(docId))
        ) > 0
    }

    override fun getItemByArticleId(docId: String, articleId: String): Either<Failure, InventArticleDocDetailEntity?> =
        dbResult {
        database.activeDatabase().inventArticleDocDetailDao().getItemByArticleId(
            SimpleSQLiteQuery(
                "SELECT ? AS docId, l.id AS logId, t.row_id AS taskId, l.barcode AS barcode, l.rfid AS rfid, " +
                    "l.comment AS comment, l.created_at AS logCreatedAt, l.updated_at AS logUpdatedAt, " +
                    "l.qty AS logQty, t.qty AS taskQty, s.article_id AS articleId, l.user_id AS userId, " +
                    "l.write_off_id AS logWriteOffId FROM (SELECT ? AS article_id) s " +
                    "LEFT JOIN invent_article_task t ON t.invent_article_doc_id = ? AND t.article_id = s.article_id " +
                    "LEFT JOIN invent_article_log l ON l.invent_article_doc_id = ? AND l.article_id = s.article_id " +
                    "WHERE t.row_id IS NOT NULL OR l.id IS NOT NULL ORDER BY l.created_at DESC LIMIT 1",
                arrayOf<Any?>(docId, articleId, docId, docId)
            )
        )
    }

}
