package com.galnodex.datamobile.inventory.data.repositories.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity

interface SubjectBarcodeDbRepository {
    fun insert(entity: SubjectBarcodeDbEntity): Either<Failure, Long>

    /** Updates the row with the same subjectId and value; gives the number of rows changed. */
    fun update(entity: SubjectBarcodeDbEntity): Either<Failure, Int>

    /** True when the pair (subjectId, value) is stored. */
    fun hasBarcode(subjectId: String, barcode: String): Either<Failure, Boolean>

    fun delete(subjectBarcodeDb: SubjectBarcodeDbEntity): Either<Failure, None>

    fun deleteAll(): Either<Failure, None>

    fun getListBySubjectId(subjectId: String): Either<Failure, List<SubjectBarcodeDbEntity>>
    fun hasValue(value: String): Either<Failure, Boolean>

    /** Rows changed on the device (isUpdated), the ones unloaded back to the exchange. */
    fun getUpdatedList(): Either<Failure, List<SubjectBarcodeDbEntity>>

    /** Clears the isUpdated mark of every row, once the changed rows were unloaded. */
    fun resetUpdated(): Either<Failure, None>
}
