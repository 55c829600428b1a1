/*
 * Keeps the barcodes attached to subjects. A row is named by the pair of subjectId and value, not
 * by a single id. Each call passes its arguments to the barcode DAO of the active database inside
 * dbResult. getUpdatedList and resetUpdated serve the unload of rows changed on the device, so the
 * list must be read and sent before the marks are cleared.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.core.functional.flatMap

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class SubjectBarcodeDbRepositoryImpl(private val database: DmInventDatabase) : SubjectBarcodeDbRepository {

    private val dao get() = database.activeDatabase().subjectBarcodeDao()

    override fun insert(entity: SubjectBarcodeDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    /**
     * Besides the key pair, only isUpdated and updatedAt are handed to the DAO, so other fields of
     * the entity are not written. A result of 0 means no row had that pair.
     */
    override fun update(entity: SubjectBarcodeDbEntity): Either<Failure, Int> = dbResult { dao.update(entity.subjectId, entity.value, entity.isUpdated, entity.updatedAt) }

    override fun hasBarcode(subjectId: String, barcode: String): Either<Failure, Boolean> =
        dbResult { dao.hasBarcode(subjectId, barcode) }

    /**
     * Deletes by the key pair alone.
     */
    override fun delete(subjectBarcodeDb: SubjectBarcodeDbEntity): Either<Failure, None> =
        dbResult { dao.delete(subjectBarcodeDb.subjectId, subjectBarcodeDb.value) }.map { None }

    override fun deleteAll(): Either<Failure, None> = dbResult { dao.deleteAll() }.map { None }

    override fun getListBySubjectId(subjectId: String): Either<Failure, List<SubjectBarcodeDbEntity>> =
        dbResult { database.activeDatabase().subjectBarcodeDao().getListBySubjectId(subjectId) }

    override fun hasValue(value: String): Either<Failure, Boolean> =
        dbResult { database.activeDatabase().subjectBarcodeDao().hasValue(value) }

    override fun getUpdatedList(): Either<Failure, List<SubjectBarcodeDbEntity>> =
        dbResult { database.activeDatabase().subjectBarcodeDao().getUpdatedList() }

    override fun resetUpdated(): Either<Failure, None> =
        dbResult { database.activeDatabase().subjectBarcodeDao().resetUpdated() }.map { None }
}
