/*
 * Implements UserDbRepository on the user DAO of the active database, turning each result into an
 * Either through dbResult. Write calls drop the DAO's return value and map success to None.
 * Lookups by id or barcode map a null result to Left(Failure.LocalDb.ItemNotFound), while a
 * database failure stays its own Left.
 */
package com.galnodex.datamobile.inventory.data.repositories
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.data.repositories.dbResult

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity

class UserDbRepositoryImpl(private val database: DmInventDatabase) : UserDbRepository {

    /**
     * A getter, so the DAO is fetched again from the active database on every use.
     */
    private val dao get() = database.activeDatabase().userDao()

    override fun insert(entity: UserDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    override fun updateOrInsert(entity: UserDbEntity): Either<Failure, None> =
        dbResult { dao.updateOrInsert(entity) }.map { None }

    /**
     * Deletes by id only; the other fields of the passed entity are ignored.
     */
    override fun delete(entity: UserDbEntity): Either<Failure, None> =
        dbResult { dao.delete(entity.id) }.map { None }

    override fun deleteAll(): Either<Failure, None> = dbResult { dao.deleteAll() }.map { None }

    /**
     * Uses the same delete-by-id as delete, with DEFAULT_ADMIN_ID as the id.
     */
    override fun deleteDefaultAdmin(): Either<Failure, None> =
        dbResult { dao.delete(UserDbRepository.DEFAULT_ADMIN_ID) }.map { None }

    override fun getList(): Either<Failure, List<UserDbEntity>> =
        dbResult { database.activeDatabase().userDao().getList() }

    /**
     * The DAO returns a list by id. Only its first entry is used, and an empty list counts as not
     * found.
     */
    override fun getById(id: String): Either<Failure, UserDbEntity> =
        dbResult { database.activeDatabase().userDao().getById(id).firstOrNull() }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getByBarcode(barcode: String): Either<Failure, UserDbEntity> =
        dbResult { database.activeDatabase().userDao().getByBarcode(barcode) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

}
