/*
 * Implements InventArticleDocDbRepository over the inventArticleDocDao of the database active at
 * each call. Enum arguments reach the DAO as their id values. Reads and writes go through dbResult
 * into an Either, while the paging source is returned unwrapped. The status, comment and
 * manual-input updates pass timestampInSeconds() along, so the DAO receives the change time.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.article
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode

import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.repositories.dbResult
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds

class InventArticleDocDbRepositoryImpl(private val database: DmInventDatabase) : InventArticleDocDbRepository {

    /**
     * A getter, so every call looks up the active database afresh.
     */
    private val dao get() = database.activeDatabase().inventArticleDocDao()

    override fun insert(entity: InventArticleDocDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    override fun updateOrInsert(entity: InventArticleDocDbEntity): Either<Failure, None> =
        dbResult { dao.updateOrInsert(entity) }.map { None }

    override fun deleteById(id: String): Either<Failure, None> = dbResult { dao.deleteById(id) }.map { None }

    /**
     * A null from the DAO becomes Left(Failure.LocalDb.ItemNotFound), so a Right never holds null.
     */
    override fun getById(id: String): Either<Failure, InventArticleDocDbEntityWithData> =
        dbResult { dao.getById(id) }.flatMap { doc ->
            doc?.let { Either.Right(it) } ?: Either.Left(Failure.LocalDb.ItemNotFound)
        }

    /**
     * Each status becomes its id, so two statuses give a list of two ids. The PagingSource is not
     * wrapped in dbResult.
     */
    override fun getPagingSource(statuses: List<InventDocStatus>): PagingSource<Int, InventArticleDocDbEntityWithData> =
        dao.getPagingSource(statuses.map { it.id })

    /**
     * Uses the same id mapping as getPagingSource, but reads the whole list at once.
     */
    override fun getListByStatuses(statuses: List<InventDocStatus>): Either<Failure, List<InventArticleDocDbEntityWithData>> =
        dbResult { database.activeDatabase().inventArticleDocDao().getListByStatuses(statuses.map { it.id }) }

    /**
     * The time is taken when this call runs, in seconds, and passed along with the new status id.
     */
    override fun updateStatus(id: String, status: InventDocStatus): Either<Failure, Int> =
        dbResult { database.activeDatabase().inventArticleDocDao().updateStatus(id, status.id, timestampInSeconds()) }

    override fun updateComment(id: String, comment: String?): Either<Failure, Int> =
        dbResult { database.activeDatabase().inventArticleDocDao().updateComment(id, comment, timestampInSeconds()) }

    override fun updateAllowManualInputQty(id: String, isAllowManualInputQty: Boolean): Either<Failure, Int> =
        dbResult { database.activeDatabase().inventArticleDocDao().updateAllowManualInputQty(id, isAllowManualInputQty, timestampInSeconds()) }

    /**
     * Only the two ids are passed; unlike the other updates, no timestamp goes to the DAO.
     */
    override fun updateFilter(id: String, filter: InventDocDetailsFilter, filterViewMode: InventDocFilterViewMode): Either<Failure, Int> =
        dbResult { database.activeDatabase().inventArticleDocDao().updateFilter(id, filter.id, filterViewMode.id) }

    /**
     * The DAO's result is dropped; success carries None.
     */
    override fun deleteAll(): Either<Failure, None> =
        dbResult { database.activeDatabase().inventArticleDocDao().deleteAll() }.map { None }

}
