/*
 * Reads and changes the inventory subject task rows. Each method passes its arguments straight to
 * the matching task DAO call inside dbResult, so callers get an Either with a Failure on the left.
 * The DAO is looked up through activeDatabase() on every call and never kept, so each call goes to
 * whichever database that returns at the time. The methods share no state and need no call order.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.repositories.dbResult
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntity

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase

class InventSubjectTaskDbRepositoryImpl(
    @Suppress("unused") private val database: DmInventDatabase
) : InventSubjectTaskDbRepository {
    /**
     * The DAO's list is handed back as it is. No empty-list check is made here, so a document
     * without tasks is not turned into a failure.
     */
    override fun getListByDocId(docId: String): Either<Failure, List<InventSubjectTaskDbEntityWithData>> =
        dbResult { database.activeDatabase().inventSubjectTaskDao().getListByDocId(docId) }

    override fun getListBySubjectId(subjectId: String): Either<Failure, List<InventSubjectTaskDbEntityWithData>> =
        dbResult { database.activeDatabase().inventSubjectTaskDao().getListBySubjectId(subjectId) }

    /**
     * The result is a nullable Int, so a null from the DAO passes through as a success value
     * rather than as ItemNotFound. Callers must handle the null themselves.
     */
    override fun getQtyBySubjectId(docId: String, subjectId: String): Either<Failure, Int?> =
        dbResult { database.activeDatabase().inventSubjectTaskDao().getQtyBySubjectId(docId, subjectId) }

    override fun hasTask(docId: String, subjectId: String): Either<Failure, Boolean> =
        dbResult { database.activeDatabase().inventSubjectTaskDao().hasTaskByDocIdSubjectId(docId, subjectId) }

    override fun hasTaskByDocId(docId: String): Either<Failure, Boolean> =
        dbResult { database.activeDatabase().inventSubjectTaskDao().hasTaskByDocId(docId) }

    override fun insert(entity: InventSubjectTaskDbEntity): Either<Failure, Long> =
        dbResult { database.activeDatabase().inventSubjectTaskDao().insert(entity) }

    /**
     * map { None } drops whatever the DAO returns, so callers learn only success or failure. A
     * Left from dbResult is kept as it is.
     */
    override fun updateOrInsert(entity: InventSubjectTaskDbEntity): Either<Failure, None> =
        dbResult { database.activeDatabase().inventSubjectTaskDao().updateOrInsert(entity) }.map { None }

    override fun deleteByDocId(docId: String): Either<Failure, None> =
        dbResult { database.activeDatabase().inventSubjectTaskDao().deleteByDocId(docId) }.map { None }
}
