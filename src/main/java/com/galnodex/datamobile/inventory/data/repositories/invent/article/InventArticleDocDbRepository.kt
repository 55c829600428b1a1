/*
 * Declares the operations on stored inventory article documents: writes and deletes, reads by id
 * or by a list of statuses, and single-field updates whose Int result the implementation takes
 * straight from the DAO.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.article
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode

import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntityWithData
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

interface InventArticleDocDbRepository {
    fun insert(entity: InventArticleDocDbEntity): Either<Failure, Long>
    /**
     * The implementation maps success to None and drops the DAO's result.
     */
    fun updateOrInsert(entity: InventArticleDocDbEntity): Either<Failure, None>
    fun deleteById(id: String): Either<Failure, None>

    /** Left(ItemNotFound) when no document has that id. */
    fun getById(id: String): Either<Failure, InventArticleDocDbEntityWithData>

    /** Documents in one of the statuses, newest first. */
    fun getPagingSource(statuses: List<InventDocStatus>): PagingSource<Int, InventArticleDocDbEntityWithData>

    /**
     * Unlike getPagingSource, this loads the whole matching list at once and wraps it in an
     * Either.
     */
    fun getListByStatuses(statuses: List<InventDocStatus>): Either<Failure, List<InventArticleDocDbEntityWithData>>
    /**
     * In the implementation, the status, comment and manual-input updates also pass the current
     * time in seconds; updateFilter does not.
     */
    fun updateStatus(id: String, status: InventDocStatus): Either<Failure, Int>
    fun updateComment(id: String, comment: String?): Either<Failure, Int>
    fun updateAllowManualInputQty(id: String, isAllowManualInputQty: Boolean): Either<Failure, Int>
    fun updateFilter(id: String, filter: InventDocDetailsFilter, filterViewMode: InventDocFilterViewMode): Either<Failure, Int>
    /**
     * Removes every document through one DAO call; success carries None.
     */
    fun deleteAll(): Either<Failure, None>
}
