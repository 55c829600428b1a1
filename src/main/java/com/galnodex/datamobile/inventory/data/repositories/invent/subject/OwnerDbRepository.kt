/*
 * Declares the owner table's data access. Lookups by id, by barcode, or by barcode and
 * organization each give one owner with its related data; writes report only success or failure;
 * and a paging source lists owners by search text and filters.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem

import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntityWithData
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None

/**
 * Nothing in the app reads this table through the repository yet.
 */
interface OwnerDbRepository {
    fun getList(): Either<Failure, List<OwnerDbEntityWithData>>
    /**
     * The single-row lookups give a Failure when nothing matches, because the implementation turns
     * a missing row into ItemNotFound instead of returning null.
     */
    fun getById(id: String): Either<Failure, OwnerDbEntityWithData>
    fun getByBarcode(barcode: String): Either<Failure, OwnerDbEntityWithData>
    fun getByBarcodeAndOrganization(barcode: String, organizationId: String): Either<Failure, OwnerDbEntityWithData>

    fun insert(entity: OwnerDbEntity): Either<Failure, Long>
    fun updateOrInsert(entity: OwnerDbEntity): Either<Failure, None>
    fun delete(entity: OwnerDbEntity): Either<Failure, None>
    fun deleteAll(): Either<Failure, None>

    /** Pages through the owners that match searchText (name or barcode) and every filter item. */
    fun getPagingSource(searchText: String?, filterItems: List<OwnerFilterItem>): PagingSource<Int, OwnerDbEntityWithData>
}
