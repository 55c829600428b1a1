/*
 * Implements warehouse storage on the active database's warehouse DAO. Writes and the barcode
 * lookup are wrapped in dbResult. It also builds the search query that feeds the paged warehouse
 * list.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.article
import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.bookQuery
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.searchCondition
import com.galnodex.datamobile.inventory.core.functional.flatMap

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class WarehouseDbRepositoryImpl(private val database: DmInventDatabase) : WarehouseDbRepository {

    /**
     * This is re-read on every access, so each call uses the database that is active at that
     * moment.
     */
    private val dao get() = database.activeDatabase().warehouseDao()

    override fun insert(entity: WarehouseDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    override fun updateOrInsert(entity: WarehouseDbEntity): Either<Failure, None> =
        dbResult { dao.updateOrInsert(entity) }.map { None }

    /**
     * Only the entity's id reaches the DAO, so the other fields play no part in which row is
     * deleted.
     */
    override fun delete(entity: WarehouseDbEntity): Either<Failure, None> =
        dbResult { dao.delete(entity.id) }.map { None }

    override fun deleteAll(): Either<Failure, None> = dbResult { dao.deleteAll() }.map { None }

    /**
     * A null row from the DAO becomes Left(Failure.LocalDb.ItemNotFound), so callers get either a
     * warehouse or a failure, never a null.
     */
    override fun getByBarcode(barcode: String): Either<Failure, WarehouseDbEntity> =
        dbResult { database.activeDatabase().warehouseDao().getByBarcode(barcode) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getPagingSource(searchText: String?): PagingSource<Int, WarehouseDbEntity> {
        // searchCondition adds its bind values to this list, so it must run before bookQuery reads
        // the list. A null condition leaves conditions empty.
        val args = mutableListOf<Any>()
        val conditions = listOfNotNull(searchCondition(searchText, "t.name", "t.barcode", args = args))
        return dao.getPagingSource(bookQuery("warehouse", conditions, args))
    }
}
