/*
 * Implements subject log storage through the active database's log DAO. Each call is wrapped in
 * dbResult, and the deletes and updateOrInsert are mapped to None. The other-document and
 * file-source checks pass a raw SELECT query to the same DAO method. The all-document local delete
 * skips the DAO and deletes through the SQLite open helper.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntityWithData
import com.galnodex.datamobile.inventory.data.repositories.dbResult

/**
 * Every method calls database.activeDatabase() itself, so each call follows whichever database is
 * active at that moment.
 */
class InventSubjectLogDbRepositoryImpl(private val database: DmInventDatabase) : InventSubjectLogDbRepository {
    override fun getListByDocId(docId: String): Either<Failure, List<InventSubjectLogDbEntityWithData>> =
        dbResult { database.activeDatabase().inventSubjectLogDao().getListByDocId(docId) }

    override fun insert(entity: InventSubjectLogDbEntity): Either<Failure, Long> =
        dbResult { database.activeDatabase().inventSubjectLogDao().insert(entity) }

    /**
     * A log id with no row yields Left(Failure.LocalDb.ItemNotFound).
     */
    override fun getById(id: String): Either<Failure, InventSubjectLogDbEntityWithData> =
        dbResult { database.activeDatabase().inventSubjectLogDao().getById(id) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getListBySubjectId(docId: String, subjectId: String): Either<Failure, List<InventSubjectLogDbEntityWithData>> =
        dbResult { database.activeDatabase().inventSubjectLogDao().getListBySubjectId(docId, subjectId) }

    override fun deleteById(id: String): Either<Failure, None> =
        dbResult { database.activeDatabase().inventSubjectLogDao().delete(id) }.map { None }

    override fun deleteByDocIdSubjectId(docId: String, subjectId: String): Either<Failure, None> =
        dbResult { database.activeDatabase().inventSubjectLogDao().deleteByDocIdSubjectId(docId, subjectId) }.map { None }

    override fun deleteLastLog(docId: String): Either<Failure, None> =
        dbResult { database.activeDatabase().inventSubjectLogDao().deleteLastLog(docId) }.map { None }

    override fun deleteAllWithLocalSourceByDocId(docId: String): Either<Failure, None> =
        dbResult { database.activeDatabase().inventSubjectLogDao().deleteAllWithLocalSourceByDocId(docId) }.map { None }

    override fun hasInDoc(docId: String, subjectId: String): Either<Failure, Boolean> =
        dbResult { database.activeDatabase().inventSubjectLogDao().hasInDocByDocIdSubjectId(docId, subjectId) }

    /**
     * This matches by RFID instead of subject id, within the one document.
     */
    override fun hasInDocByRfid(docId: String, rfid: String): Either<Failure, Boolean> =
        dbResult { database.activeDatabase().inventSubjectLogDao().hasInDocByRfid(docId, rfid) }

    override fun hasLastLog(docId: String): Either<Failure, Boolean> =
        dbResult { database.activeDatabase().inventSubjectLogDao().hasLastLog(docId) }

    override fun hasInOtherDocs(docId: String, subjectId: String): Either<Failure, Boolean> =
        dbResult {
        // SELECT 1 with LIMIT 1 returns at most one row. With subjectId "S" and docId "D", any log
        // of S whose document id is not D counts.
        database.activeDatabase().inventSubjectLogDao().hasInOtherDocs(
            SimpleSQLiteQuery("SELECT 1 FROM invent_subject_log WHERE subject_id = ? AND invent_subject_doc_id != ? LIMIT 1", arrayOf<Any?>(subjectId, docId))
        )
    }

    override fun hasFromFile(subjectId: String): Either<Failure, Boolean> =
        dbResult {
        // The same DAO method runs this query, so its name does not limit what is checked. Here
        // the check is for any log of the subject whose source equals DocLogSource.File.id, in any
        // document.
        database.activeDatabase().inventSubjectLogDao().hasInOtherDocs(
            SimpleSQLiteQuery("SELECT 1 FROM invent_subject_log WHERE subject_id = ? AND source = ? LIMIT 1", arrayOf<Any?>(subjectId, DocLogSource.File.id))
        )
    }

    override fun deleteLocalBySubjectIdInAllDocs(subjectId: String): Either<Failure, None> =
        dbResult {
        // This runs outside the DAO on the writable database and skips logs whose source equals
        // DocLogSource.File.id. The deleted row count returned by delete is replaced by None.
        database.activeDatabase().openHelper.writableDatabase
            .delete("invent_subject_log", "subject_id = ? AND source != ?", arrayOf<Any?>(subjectId, DocLogSource.File.id))
    }.map { None }

    /**
     * The quantity is an Int here and may be null inside a successful result.
     */
    override fun getQtyBySubjectId(docId: String, subjectId: String): Either<Failure, Int?> =
        dbResult { database.activeDatabase().inventSubjectLogDao().getQtyBySubjectId(docId, subjectId) }

    override fun updateOrInsert(entity: InventSubjectLogDbEntity): Either<Failure, None> =
        dbResult { database.activeDatabase().inventSubjectLogDao().updateOrInsert(entity) }.map { None }

    override fun deleteAllWithFileSourceByDocId(docId: String): Either<Failure, None> =
        dbResult { database.activeDatabase().inventSubjectLogDao().deleteAllWithFileSourceByDocId(docId) }.map { None }
}
