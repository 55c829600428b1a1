package com.galnodex.datamobile.inventory.data.repositories.invent.article

import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity

interface ArticleDbRepository {
    fun insert(entity: ArticleDbEntity): Either<Failure, Long>

    /** Updates the row with the entity's id, or inserts it when there is none. */
    fun updateOrInsert(entity: ArticleDbEntity): Either<Failure, None>

    /** Deletes the row with the entity's id. */
    fun delete(entity: ArticleDbEntity): Either<Failure, None>

    fun deleteAll(): Either<Failure, None>

    fun getById(id: String): Either<Failure, ArticleDbEntity>
    fun getListByBarcode(barcode: String): Either<Failure, List<ArticleDbEntity>>
    fun getListByRfid(rfid: String): Either<Failure, List<ArticleDbEntity>>
    fun getList(): Either<Failure, List<ArticleDbEntity>>

    /** Articles by name, paged; [searchText] matches the name, id or a barcode, [filter] the tags. */
    fun getPagingSource(searchText: String?, filter: ArticlesFilter): PagingSource<Int, ArticleDbEntity>
}
