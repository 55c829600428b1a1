/*
 * Implements the subject document repository by calling the active database's document DAO on
 * every request. Enum arguments are turned into their id values before they reach the DAO. The
 * status, comment and manual-input updates also pass the current time from timestampInSeconds().
 * Every call except the paging source goes through dbResult and comes back as an Either.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.repositories.dbResult
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode

import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntityWithData
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds

/**
 * There is no DAO getter here, so each method reads database.activeDatabase() itself and a switch
 * of the active database applies to the next call.
 */
class InventSubjectDocDbRepositoryImpl(private val database: DmInventDatabase) : InventSubjectDocDbRepository {
    /**
     * The paging source is returned directly, not wrapped in an Either. The statuses become their
     * ids, so an empty list reaches the DAO as an empty id list.
     */
    override fun getPagingSource(statuses: List<InventDocStatus>): PagingSource<Int, InventSubjectDocDbEntityWithData> =
        database.activeDatabase().inventSubjectDocDao().getPagingSource(statuses.map { it.id })

    override fun insert(entity: InventSubjectDocDbEntity): Either<Failure, Long> =
        dbResult { database.activeDatabase().inventSubjectDocDao().insert(entity) }

    /**
     * flatMap turns a null row into Left(Failure.LocalDb.ItemNotFound).
     */
    override fun getById(id: String): Either<Failure, InventSubjectDocDbEntityWithData> =
        dbResult { database.activeDatabase().inventSubjectDocDao().getById(id) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getListByStatuses(statuses: List<InventDocStatus>): Either<Failure, List<InventSubjectDocDbEntityWithData>> =
        dbResult { database.activeDatabase().inventSubjectDocDao().getListByStatuses(statuses.map { it.id }) }

    /**
     * The timestamp is taken in seconds when the call runs and goes to the DAO together with the
     * status id.
     */
    override fun updateStatus(id: String, status: InventDocStatus): Either<Failure, Int> =
        dbResult { database.activeDatabase().inventSubjectDocDao().updateStatus(id, status.id, timestampInSeconds()) }

    /**
     * A null comment is passed on as null.
     */
    override fun updateComment(id: String, comment: String?): Either<Failure, Int> =
        dbResult { database.activeDatabase().inventSubjectDocDao().updateComment(id, comment, timestampInSeconds()) }

    override fun updateAllowManualInputQty(id: String, isAllowManualInputQty: Boolean): Either<Failure, Int> =
        dbResult { database.activeDatabase().inventSubjectDocDao().updateAllowManualInputQty(id, isAllowManualInputQty, timestampInSeconds()) }

    /**
     * Unlike the other updates, this one passes no timestamp, so the filter change reaches the DAO
     * with only the two enum ids.
     */
    override fun updateFilter(id: String, filter: InventDocDetailsFilter, filterViewMode: InventDocFilterViewMode): Either<Failure, Int> =
        dbResult { database.activeDatabase().inventSubjectDocDao().updateFilter(id, filter.id, filterViewMode.id) }

    /**
     * The DAO result is discarded, and success maps to None.
     */
    override fun deleteById(id: String): Either<Failure, None> =
        dbResult { database.activeDatabase().inventSubjectDocDao().deleteById(id) }.map { None }

    override fun deleteAll(): Either<Failure, None> =
        dbResult { database.activeDatabase().inventSubjectDocDao().deleteAll() }.map { None }

    override fun updateOrInsert(entity: InventSubjectDocDbEntity): Either<Failure, None> =
        dbResult { database.activeDatabase().inventSubjectDocDao().updateOrInsert(entity) }.map { None }
}
