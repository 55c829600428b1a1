package com.galnodex.datamobile.inventory.data.repositories.invent.article
import androidx.paging.PagingSource

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity

interface WarehouseDbRepository {
    fun insert(entity: WarehouseDbEntity): Either<Failure, Long>

    /** Updates the row with the entity's id, or inserts it when there is none. */
    fun updateOrInsert(entity: WarehouseDbEntity): Either<Failure, None>

    /** Deletes the row with the entity's id. */
    fun delete(entity: WarehouseDbEntity): Either<Failure, None>

    fun deleteAll(): Either<Failure, None>

    fun getByBarcode(barcode: String): Either<Failure, WarehouseDbEntity>

    /** Pages through the warehouses whose name or barcode contains searchText (all when empty). */
    fun getPagingSource(searchText: String?): PagingSource<Int, WarehouseDbEntity>
}
