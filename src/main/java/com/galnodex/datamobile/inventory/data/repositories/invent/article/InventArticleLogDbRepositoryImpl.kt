/*
 * Implements InventArticleLogDbRepository on the inventArticleLogDao of the database active at
 * call time, with each call inside dbResult so results come back as an Either. Most methods
 * forward to one DAO method. The cross-document checks pass hand-written SQL to the DAO, and the
 * device-only delete runs directly on the open helper's writable database. Deletes map their
 * result to None, and getById turns a missing row into ItemNotFound.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.article
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntityWithData
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class InventArticleLogDbRepositoryImpl(private val database: DmInventDatabase) : InventArticleLogDbRepository {

    private val dao get() = database.activeDatabase().inventArticleLogDao()

    override fun insert(entity: InventArticleLogDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    override fun deleteAllWithFileSourceByDocId(docId: String): Either<Failure, None> =
        dbResult { dao.deleteAllWithFileSourceByDocId(docId) }.map { None }

    /**
     * A null row becomes Left(Failure.LocalDb.ItemNotFound), unlike getQtyByArticleId, which
     * passes null on.
     */
    override fun getById(id: String): Either<Failure, InventArticleLogDbEntityWithData> =
        dbResult { database.activeDatabase().inventArticleLogDao().getById(id) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getListByArticleId(docId: String, articleId: String): Either<Failure, List<InventArticleLogDbEntityWithData>> =
        dbResult { database.activeDatabase().inventArticleLogDao().getListByArticleId(docId, articleId) }

    /**
     * Forwards the log id to the DAO method named delete.
     */
    override fun deleteById(id: String): Either<Failure, None> =
        dbResult { database.activeDatabase().inventArticleLogDao().delete(id) }.map { None }

    override fun deleteByDocIdArticleId(docId: String, articleId: String): Either<Failure, None> =
        dbResult { database.activeDatabase().inventArticleLogDao().deleteByDocIdArticleId(docId, articleId) }.map { None }

    override fun deleteLastLog(docId: String): Either<Failure, None> =
        dbResult { database.activeDatabase().inventArticleLogDao().deleteLastLog(docId) }.map { None }

    override fun deleteAllWithLocalSourceByDocId(docId: String): Either<Failure, None> =
        dbResult { database.activeDatabase().inventArticleLogDao().deleteAllWithLocalSourceByDocId(docId) }.map { None }

    /**
     * Forwards to the DAO's hasInDocByDocIdArticleId.
     */
    override fun hasInDoc(docId: String, articleId: String): Either<Failure, Boolean> =
        dbResult { database.activeDatabase().inventArticleLogDao().hasInDocByDocIdArticleId(docId, articleId) }

    override fun hasInDocByRfid(docId: String, rfid: String): Either<Failure, Boolean> =
        dbResult { database.activeDatabase().inventArticleLogDao().hasInDocByRfid(docId, rfid) }

    override fun hasLastLog(docId: String): Either<Failure, Boolean> =
        dbResult { database.activeDatabase().inventArticleLogDao().hasLastLog(docId) }

    /**
     * Looks for any log of the article whose document id differs from docId; LIMIT 1 stops at the
     * first match. The DAO method returns the Boolean for this query.
     */
    override fun hasInOtherDocs(docId: String, articleId: String): Either<Failure, Boolean> =
        dbResult {
        database.activeDatabase().inventArticleLogDao().hasInOtherDocs(
            SimpleSQLiteQuery("SELECT 1 FROM invent_article_log WHERE article_id = ? AND invent_article_doc_id != ? LIMIT 1", arrayOf<Any?>(articleId, docId))
        )
    }

    /**
     * Reuses the DAO's hasInOtherDocs with a different query. Here any document counts, and only
     * logs whose source equals DocLogSource.File.id match.
     */
    override fun hasFromFile(articleId: String): Either<Failure, Boolean> =
        dbResult {
        database.activeDatabase().inventArticleLogDao().hasInOtherDocs(
            SimpleSQLiteQuery("SELECT 1 FROM invent_article_log WHERE article_id = ? AND source = ? LIMIT 1", arrayOf<Any?>(articleId, DocLogSource.File.id))
        )
    }

    /**
     * Bypasses the DAO and deletes through the writable SupportSQLiteDatabase. The WHERE keeps
     * every log whose source is File, and also any log with a null source, since source != ? is
     * not true for null. The deleted-row count is dropped for None.
     */
    override fun deleteLocalByArticleIdInAllDocs(articleId: String): Either<Failure, None> =
        dbResult {
        database.activeDatabase().openHelper.writableDatabase
            .delete("invent_article_log", "article_id = ? AND source != ?", arrayOf<Any?>(articleId, DocLogSource.File.id))
    }.map { None }

    override fun getListByDocId(docId: String): Either<Failure, List<InventArticleLogDbEntityWithData>> =
        dbResult { database.activeDatabase().inventArticleLogDao().getListByDocId(docId) }

    /**
     * The DAO's nullable qty is passed on as is, so a Right may hold null.
     */
    override fun getQtyByArticleId(docId: String, articleId: String): Either<Failure, Float?> =
        dbResult { database.activeDatabase().inventArticleLogDao().getQtyByArticleId(docId, articleId) }

}
