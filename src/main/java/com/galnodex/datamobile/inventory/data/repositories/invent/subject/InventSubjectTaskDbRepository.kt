/*
 * Declares the data access contract for subject tasks: lists by document or by subject, quantity
 * and existence checks, insertion, update-or-insert and deletion of a document's tasks. All of
 * these are answered as an Either with a Failure on the left.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject

import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntity

/**
 * Nothing in the app reads this table through the repository yet.
 */
interface InventSubjectTaskDbRepository {
    fun getListByDocId(docId: String): Either<Failure, List<InventSubjectTaskDbEntityWithData>>
    /**
     * This takes no document id, so the list is not restricted to one document.
     */
    fun getListBySubjectId(subjectId: String): Either<Failure, List<InventSubjectTaskDbEntityWithData>>
    /**
     * The quantity may be null within a successful result.
     */
    fun getQtyBySubjectId(docId: String, subjectId: String): Either<Failure, Int?>
    fun hasTask(docId: String, subjectId: String): Either<Failure, Boolean>
    fun hasTaskByDocId(docId: String): Either<Failure, Boolean>
    fun insert(entity: InventSubjectTaskDbEntity): Either<Failure, Long>

    fun updateOrInsert(entity: InventSubjectTaskDbEntity): Either<Failure, None>
    fun deleteByDocId(docId: String): Either<Failure, None>
}
