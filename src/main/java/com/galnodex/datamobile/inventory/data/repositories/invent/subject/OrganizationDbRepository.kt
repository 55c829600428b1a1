package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import androidx.paging.PagingSource

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity

interface OrganizationDbRepository {
    fun insert(entity: OrganizationDbEntity): Either<Failure, Long>

    /** Updates the row with the entity's id, or inserts it when there is none. */
    fun updateOrInsert(entity: OrganizationDbEntity): Either<Failure, None>

    /** Deletes the row with the entity's id. */
    fun delete(entity: OrganizationDbEntity): Either<Failure, None>

    fun deleteAll(): Either<Failure, None>

    /** Pages through the organizations whose name contains searchText (all when empty). */
    fun getPagingSource(searchText: String?): PagingSource<Int, OrganizationDbEntity>
}
