/*
 * Reads and writes owner rows through the owner DAO of the active database, which is looked up on
 * every call. Single-row lookups turn a missing row into Failure.LocalDb.ItemNotFound, and writes
 * are reduced to None. getPagingSource builds one raw query from the search text and each filter
 * item, joins the conditions with AND, and collects the bind arguments in the same order as their
 * placeholders.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.OwnerFilterField
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.repositories.dbResult
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntityWithData

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase

class OwnerDbRepositoryImpl(
    @Suppress("unused") private val database: DmInventDatabase
) : OwnerDbRepository {
    override fun getList(): Either<Failure, List<OwnerDbEntityWithData>> =
        dbResult { database.activeDatabase().ownerDao().getList() }

    /**
     * A found owner comes back as Right and a null from the DAO becomes Left(ItemNotFound). A Left
     * from dbResult is kept as it is. The two barcode lookups below work the same way.
     */
    override fun getById(id: String): Either<Failure, OwnerDbEntityWithData> =
        dbResult { database.activeDatabase().ownerDao().getById(id) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getByBarcode(barcode: String): Either<Failure, OwnerDbEntityWithData> =
        dbResult { database.activeDatabase().ownerDao().getByBarcode(barcode) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getByBarcodeAndOrganization(barcode: String, organizationId: String): Either<Failure, OwnerDbEntityWithData> =
        dbResult { database.activeDatabase().ownerDao().getByBarcodeAndOrganization(barcode, organizationId) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun insert(entity: OwnerDbEntity): Either<Failure, Long> =
        dbResult { database.activeDatabase().ownerDao().insert(entity) }

    override fun updateOrInsert(entity: OwnerDbEntity): Either<Failure, None> =
        dbResult { database.activeDatabase().ownerDao().updateOrInsert(entity) }.map { None }

    override fun delete(entity: OwnerDbEntity): Either<Failure, None> =
        dbResult { database.activeDatabase().ownerDao().delete(entity.id) }.map { None }

    override fun deleteAll(): Either<Failure, None> =
        dbResult { database.activeDatabase().ownerDao().deleteAll() }.map { None }

    override fun getPagingSource(
        searchText: String?,
        filterItems: List<OwnerFilterItem>
    ): PagingSource<Int, OwnerDbEntityWithData> {
        val args = mutableListOf<Any>()
        // toMutableList lets the filter branches add conditions after the search one. The search
        // condition, when present, comes first, and its two arguments go first into args.
        val conditions = listOfNotNull(searchCondition(searchText, "t.name", "t.barcode", args = args)).toMutableList()
        // Organization and place filters hold the picked item's name.
        filterItems.forEach { item ->
            when (item.filterBy) {
                // Name filters match anywhere in the name and are not trimmed, unlike the search
                // text. The organization and place filters below need an exact name.
                OwnerFilterField.NAME -> { conditions += "t.name LIKE ?"; args += "%${item.filterValue}%" }
                OwnerFilterField.ORGANIZATION -> {
                    // Example: the search "ab" plus one organization filter gives WHERE (t.name
                    // LIKE ? OR t.barcode LIKE ?) AND t.organization_id IN (...), with args
                    // ["%ab%", "%ab%", the name]. Two items of the same field must both hold.
                    conditions += "t.organization_id IN (SELECT id FROM organization WHERE name = ?)"; args += item.filterValue
                }
                OwnerFilterField.PLACE -> {
                    conditions += "t.place_id IN (SELECT id FROM place WHERE name = ?)"; args += item.filterValue
                }
            }
        }
        return database.activeDatabase().ownerDao().getPagingSource(bookQuery("owner", conditions, args))
    }
}
