/*
 * Wraps the article table for the domain layer. The write and lookup methods each run one
 * articleDao call inside dbResult and return an Either. getPagingSource instead builds a raw query
 * from search text and an RFID filter and returns its PagingSource unwrapped.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.article
import com.galnodex.datamobile.inventory.core.functional.flatMap

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.bookQuery
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.searchCondition
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import androidx.paging.PagingSource

class ArticleDbRepositoryImpl(private val database: DmInventDatabase) : ArticleDbRepository {

    private val dao get() = database.activeDatabase().articleDao()

    override fun insert(entity: ArticleDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    override fun updateOrInsert(entity: ArticleDbEntity): Either<Failure, None> =
        dbResult { dao.updateOrInsert(entity) }.map { None }

    override fun delete(entity: ArticleDbEntity): Either<Failure, None> =
        dbResult { dao.delete(entity.id) }.map { None }

    override fun deleteAll(): Either<Failure, None> = dbResult { dao.deleteAll() }.map { None }

    /**
     * A missing row comes back from the DAO as null and becomes
     * Left(Failure.LocalDb.ItemNotFound), so a Right always holds an entity.
     */
    override fun getById(id: String): Either<Failure, ArticleDbEntity> =
        dbResult { database.activeDatabase().articleDao().getById(id) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getListByBarcode(barcode: String): Either<Failure, List<ArticleDbEntity>> =
        dbResult { database.activeDatabase().articleDao().getListByBarcode(barcode) }

    override fun getListByRfid(rfid: String): Either<Failure, List<ArticleDbEntity>> =
        dbResult { database.activeDatabase().articleDao().getListByRfid(rfid) }

    override fun getList(): Either<Failure, List<ArticleDbEntity>> =
        dbResult { database.activeDatabase().articleDao().getList() }

    override fun getPagingSource(searchText: String?, filter: ArticlesFilter): PagingSource<Int, ArticleDbEntity> {
        // Shared with searchCondition and then given to bookQuery, so whatever bind values the
        // search adds travel with the SQL built from the same conditions.
        val args = mutableListOf<Any>()
        // listOfNotNull drops each condition that comes back null, such as the ALL_DATA branch.
        // The third column is a subquery that joins all barcodes of the article into one
        // comma-separated string: barcodes 111 and 222 give "111,222", so a search can hit any of
        // them.
        val conditions = listOfNotNull(
            searchCondition(
                searchText, "t.name", "t.id",
                "(SELECT group_concat(b.value) FROM article_barcode b WHERE b.article_id = t.id)",
                args = args,
            ),
            when (filter) {
                // There is no else branch, so a new ArticlesFilter constant needs its own branch
                // here before this compiles. The two RFID branches test for at least one, or for
                // no, article_rfid row of the article row t.
                ArticlesFilter.ALL_DATA -> null
                ArticlesFilter.WITH_RFID -> "EXISTS (SELECT 1 FROM article_rfid r WHERE r.article_id = t.id)"
                ArticlesFilter.WITHOUT_RFID -> "NOT EXISTS (SELECT 1 FROM article_rfid r WHERE r.article_id = t.id)"
            },
        )
        // The PagingSource is returned without dbResult, so failures are not wrapped in an Either
        // here.
        return dao.getPagingSource(bookQuery("article", conditions, args))
    }

}
