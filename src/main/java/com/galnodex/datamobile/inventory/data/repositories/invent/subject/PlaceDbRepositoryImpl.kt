/*
 * Reads and writes place rows through the place DAO of the active database, which is looked up on
 * every call. Single-row lookups turn a missing row into Failure.LocalDb.ItemNotFound, and writes
 * are reduced to None so callers see only success or failure. getPagingSource joins a search
 * condition and one condition per filter item with AND, adding each bind argument in step with its
 * placeholder.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.PlaceFilterField
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.repositories.dbResult
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntityWithData

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase

class PlaceDbRepositoryImpl(
    @Suppress("unused") private val database: DmInventDatabase
) : PlaceDbRepository {
    override fun getList(): Either<Failure, List<PlaceDbEntityWithData>> =
        dbResult { database.activeDatabase().placeDao().getList() }

    /**
     * A found place comes back as Right and a null from the DAO becomes Left(ItemNotFound). A Left
     * from dbResult is kept. The barcode lookups below follow the same pattern.
     */
    override fun getById(id: String): Either<Failure, PlaceDbEntityWithData> =
        dbResult { database.activeDatabase().placeDao().getById(id) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getByBarcode(barcode: String): Either<Failure, PlaceDbEntityWithData> =
        dbResult { database.activeDatabase().placeDao().getByBarcode(barcode) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getByBarcodeAndOrganization(barcode: String, organizationId: String): Either<Failure, PlaceDbEntityWithData> =
        dbResult { database.activeDatabase().placeDao().getByBarcodeAndOrganization(barcode, organizationId) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun insert(entity: PlaceDbEntity): Either<Failure, Long> =
        dbResult { database.activeDatabase().placeDao().insert(entity) }

    override fun updateOrInsert(entity: PlaceDbEntity): Either<Failure, None> =
        dbResult { database.activeDatabase().placeDao().updateOrInsert(entity) }.map { None }

    override fun delete(entity: PlaceDbEntity): Either<Failure, None> =
        dbResult { database.activeDatabase().placeDao().delete(entity.id) }.map { None }

    override fun deleteAll(): Either<Failure, None> =
        dbResult { database.activeDatabase().placeDao().deleteAll() }.map { None }

    override fun getPagingSource(
        searchText: String?,
        filterItems: List<PlaceFilterItem>
    ): PagingSource<Int, PlaceDbEntityWithData> {
        val args = mutableListOf<Any>()
        // The search condition covers name and barcode and comes first, so its two "%text%"
        // arguments lead args. toMutableList lets the filter branches append after it.
        val conditions = listOfNotNull(searchCondition(searchText, "t.name", "t.barcode", args = args)).toMutableList()
        // An organization filter holds the picked organization's name.
        filterItems.forEach { item ->
            when (item.filterBy) {
                // Name filters match anywhere in the name and use the value untrimmed. The
                // organization filter needs an exact name.
                PlaceFilterField.NAME -> { conditions += "t.name LIKE ?"; args += "%${item.filterValue}%" }
                // Example: the search "hall" plus one organization filter gives WHERE (t.name LIKE
                // ? OR t.barcode LIKE ?) AND t.organization_id IN (...), with args ["%hall%",
                // "%hall%", the name]. The when has no else, so a new filter field needs its own
                // branch.
                PlaceFilterField.ORGANIZATION -> {
                    conditions += "t.organization_id IN (SELECT id FROM organization WHERE name = ?)"; args += item.filterValue
                }
            }
        }
        // bookQuery reads from place under the alias t that the conditions use, and orders by
        // t.name.
        return database.activeDatabase().placeDao().getPagingSource(bookQuery("place", conditions, args))
    }
}
