/*
 * Keeps the RFID values attached to subjects. A row is named by the pair of subjectId and value.
 * Each call passes its arguments to the RFID DAO of the active database inside dbResult.
 * getUpdatedList and resetUpdated serve the unload of rows changed on the device, so the list must
 * be read and sent before the marks are cleared.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntityWithObject
import com.galnodex.datamobile.inventory.core.functional.flatMap

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class SubjectRfidDbRepositoryImpl(private val database: DmInventDatabase) : SubjectRfidDbRepository {

    private val dao get() = database.activeDatabase().subjectRfidDao()

    override fun insert(entity: SubjectRfidDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    /**
     * Besides the key pair, only isUpdated and updatedAt are handed to the DAO, so other fields of
     * the entity are not written. A result of 0 means no row had that pair.
     */
    override fun update(entity: SubjectRfidDbEntity): Either<Failure, Int> = dbResult { dao.update(entity.subjectId, entity.value, entity.isUpdated, entity.updatedAt) }

    override fun hasRfid(subjectId: String, value: String): Either<Failure, Boolean> =
        dbResult { dao.hasRfid(subjectId, value) }

    /**
     * Takes the key pair directly rather than an entity, and deletes only the row with that pair.
     */
    override fun delete(subjectId: String, value: String): Either<Failure, None> =
        dbResult { dao.delete(subjectId, value) }.map { None }

    override fun deleteAll(): Either<Failure, None> = dbResult { dao.deleteAll() }.map { None }

    override fun getListBySubjectId(subjectId: String): Either<Failure, List<SubjectRfidDbEntity>> =
        dbResult { database.activeDatabase().subjectRfidDao().getListBySubjectId(subjectId) }

    /**
     * Gives every row with this value as a list. No match is not turned into a failure here.
     * getListWithObjectByValue does the same lookup but returns the DAO's
     * SubjectRfidDbEntityWithObject rows.
     */
    override fun getListByValue(value: String): Either<Failure, List<SubjectRfidDbEntity>> =
        dbResult { database.activeDatabase().subjectRfidDao().getListByValue(value) }

    override fun getListWithObjectByValue(value: String): Either<Failure, List<SubjectRfidDbEntityWithObject>> =
        dbResult { database.activeDatabase().subjectRfidDao().getListWithObjectByValue(value) }

    override fun getUpdatedList(): Either<Failure, List<SubjectRfidDbEntity>> =
        dbResult { database.activeDatabase().subjectRfidDao().getUpdatedList() }

    override fun resetUpdated(): Either<Failure, None> =
        dbResult { database.activeDatabase().subjectRfidDao().resetUpdated() }.map { None }
}
