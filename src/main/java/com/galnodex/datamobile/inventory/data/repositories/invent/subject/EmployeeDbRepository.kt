package com.galnodex.datamobile.inventory.data.repositories.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity

interface EmployeeDbRepository {
    fun insert(entity: EmployeeDbEntity): Either<Failure, Long>

    /** Updates the row with the entity's id, or inserts it when there is none. */
    fun updateOrInsert(entity: EmployeeDbEntity): Either<Failure, None>

    /** Deletes the row with the entity's id. */
    fun delete(entity: EmployeeDbEntity): Either<Failure, None>

    fun deleteAll(): Either<Failure, None>

    fun getList(): Either<Failure, List<EmployeeDbEntity>>
    fun getById(id: String): Either<Failure, EmployeeDbEntity>
}
