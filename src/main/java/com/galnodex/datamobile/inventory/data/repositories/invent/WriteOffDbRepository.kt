/*
 * Interface for write-off records in the local database. Every call returns an Either: reads and
 * inserts give data, and the other writes give only None.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None

interface WriteOffDbRepository {
    fun getList(): Either<Failure, List<WriteOffDbEntity>>

    fun insert(entity: WriteOffDbEntity): Either<Failure, Long>
    fun updateOrInsert(entity: WriteOffDbEntity): Either<Failure, None>
    fun delete(entity: WriteOffDbEntity): Either<Failure, None>
    fun deleteAll(): Either<Failure, None>
}
