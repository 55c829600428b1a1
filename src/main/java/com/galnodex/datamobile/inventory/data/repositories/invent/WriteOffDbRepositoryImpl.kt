/*
 * Implements WriteOffDbRepository against the write-off DAO, fetching database.activeDatabase()
 * anew on each call and wrapping every DAO call in dbResult. The write methods other than insert
 * discard the DAO's return value and map success to None.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.core.functional.map

class WriteOffDbRepositoryImpl(private val database: DmInventDatabase) : WriteOffDbRepository {
    override fun getList(): Either<Failure, List<WriteOffDbEntity>> =
        dbResult { database.activeDatabase().writeOffDao().getList() }

    override fun insert(entity: WriteOffDbEntity): Either<Failure, Long> =
        dbResult { database.activeDatabase().writeOffDao().insert(entity) }

    override fun updateOrInsert(entity: WriteOffDbEntity): Either<Failure, None> =
        dbResult { database.activeDatabase().writeOffDao().updateOrInsert(entity) }.map { None }

    /**
     * Only entity.id reaches the DAO; the rest of the entity is ignored.
     */
    override fun delete(entity: WriteOffDbEntity): Either<Failure, None> =
        dbResult { database.activeDatabase().writeOffDao().delete(entity.id) }.map { None }

    override fun deleteAll(): Either<Failure, None> =
        dbResult { database.activeDatabase().writeOffDao().deleteAll() }.map { None }
}
