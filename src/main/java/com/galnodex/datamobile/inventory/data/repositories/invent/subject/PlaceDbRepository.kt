/*
 * Declares the place table's data access. Lookups by id, by barcode, or by barcode and
 * organization each give one place with its related data; writes report only success or failure;
 * and a paging source lists places by search text and filters.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem

import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntityWithData
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None

/**
 * Nothing in the app reads this table through the repository yet.
 */
interface PlaceDbRepository {
    fun getList(): Either<Failure, List<PlaceDbEntityWithData>>
    /**
     * The single-row lookups give a Failure when nothing matches, because the implementation turns
     * a missing row into ItemNotFound instead of returning null.
     */
    fun getById(id: String): Either<Failure, PlaceDbEntityWithData>
    fun getByBarcode(barcode: String): Either<Failure, PlaceDbEntityWithData>
    fun getByBarcodeAndOrganization(barcode: String, organizationId: String): Either<Failure, PlaceDbEntityWithData>

    fun insert(entity: PlaceDbEntity): Either<Failure, Long>
    fun updateOrInsert(entity: PlaceDbEntity): Either<Failure, None>
    fun delete(entity: PlaceDbEntity): Either<Failure, None>
    fun deleteAll(): Either<Failure, None>

    /** Pages through the places that match searchText (name or barcode) and every filter item. */
    fun getPagingSource(searchText: String?, filterItems: List<PlaceFilterItem>): PagingSource<Int, PlaceDbEntityWithData>
}
