package com.galnodex.datamobile.inventory.data.repositories.invent.article

import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntityWithData
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

interface InventArticleDocDbRepository {
    fun insert(entity: InventArticleDocDbEntity): Either<Failure, Long>
    fun updateOrInsert(entity: InventArticleDocDbEntity): Either<Failure, None>
    fun deleteById(id: String): Either<Failure, None>

    /** Left(ItemNotFound) when no document has that id. */
    fun getById(id: String): Either<Failure, InventArticleDocDbEntityWithData>

    /** Documents in one of the statuses, newest first. */
    fun getPagingSource(statuses: List<InventDocStatus>): PagingSource<Int, InventArticleDocDbEntityWithData>
}
