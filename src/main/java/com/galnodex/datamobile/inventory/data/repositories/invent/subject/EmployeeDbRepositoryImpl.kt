/*
 * Implements employee storage on the active database's employee DAO. Each call is wrapped by
 * dbResult into an Either, writes are mapped to None, and a missing employee becomes a failure.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.core.functional.flatMap

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class EmployeeDbRepositoryImpl(private val database: DmInventDatabase) : EmployeeDbRepository {

    /**
     * This is evaluated on each access, so the database chosen by activeDatabase() at call time is
     * the one used.
     */
    private val dao get() = database.activeDatabase().employeeDao()

    override fun insert(entity: EmployeeDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    override fun updateOrInsert(entity: EmployeeDbEntity): Either<Failure, None> =
        dbResult { dao.updateOrInsert(entity) }.map { None }

    /**
     * Deletion goes by entity.id alone.
     */
    override fun delete(entity: EmployeeDbEntity): Either<Failure, None> =
        dbResult { dao.delete(entity.id) }.map { None }

    override fun deleteAll(): Either<Failure, None> = dbResult { dao.deleteAll() }.map { None }

    override fun getList(): Either<Failure, List<EmployeeDbEntity>> =
        dbResult { database.activeDatabase().employeeDao().getList() }

    /**
     * An id with no row yields Left(Failure.LocalDb.ItemNotFound) rather than a null inside Right.
     */
    override fun getById(id: String): Either<Failure, EmployeeDbEntity> =
        dbResult { database.activeDatabase().employeeDao().getById(id) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

}
