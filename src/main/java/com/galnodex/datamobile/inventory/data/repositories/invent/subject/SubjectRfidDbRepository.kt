package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntityWithObject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity

interface SubjectRfidDbRepository {
    fun insert(entity: SubjectRfidDbEntity): Either<Failure, Long>

    /** Updates the row with the same subjectId and value; gives the number of rows changed. */
    fun update(entity: SubjectRfidDbEntity): Either<Failure, Int>

    /** True when the pair (subjectId, value) is stored. */
    fun hasRfid(subjectId: String, value: String): Either<Failure, Boolean>

    fun delete(subjectId: String, value: String): Either<Failure, None>

    fun deleteAll(): Either<Failure, None>

    fun getListBySubjectId(subjectId: String): Either<Failure, List<SubjectRfidDbEntity>>
    fun getListByValue(value: String): Either<Failure, List<SubjectRfidDbEntity>>

    fun getListWithObjectByValue(value: String): Either<Failure, List<SubjectRfidDbEntityWithObject>>

    /** Rows changed on the device (isUpdated), the ones unloaded back to the exchange. */
    fun getUpdatedList(): Either<Failure, List<SubjectRfidDbEntity>>

    /** Clears the isUpdated mark of every row, once the changed rows were unloaded. */
    fun resetUpdated(): Either<Failure, None>
}
