/*
 * Declares storage for subject inventory documents: a paged list and plain lists filtered by
 * status, lookup by id, single-field updates and deletions. Status, filter and view mode travel as
 * domain enums at this level.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None

import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntityWithData
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

interface InventSubjectDocDbRepository {
    /** Documents in one of the statuses, newest first. */
    fun getPagingSource(statuses: List<InventDocStatus>): PagingSource<Int, InventSubjectDocDbEntityWithData>

    /**
     * The Long is the DAO's insert result, passed through unchanged.
     */
    fun insert(entity: InventSubjectDocDbEntity): Either<Failure, Long>
    /**
     * A missing document comes back as a Failure, not as a null.
     */
    fun getById(id: String): Either<Failure, InventSubjectDocDbEntityWithData>
    fun getListByStatuses(statuses: List<InventDocStatus>): Either<Failure, List<InventSubjectDocDbEntityWithData>>
    /**
     * The four update methods return the DAO's Int as it is, while the deletes and updateOrInsert
     * return None.
     */
    fun updateStatus(id: String, status: InventDocStatus): Either<Failure, Int>
    fun updateComment(id: String, comment: String?): Either<Failure, Int>
    fun updateAllowManualInputQty(id: String, isAllowManualInputQty: Boolean): Either<Failure, Int>
    fun updateFilter(id: String, filter: InventDocDetailsFilter, filterViewMode: InventDocFilterViewMode): Either<Failure, Int>
    fun deleteById(id: String): Either<Failure, None>
    fun deleteAll(): Either<Failure, None>

    fun updateOrInsert(entity: InventSubjectDocDbEntity): Either<Failure, None>
}
