/*
 * Gives the article barcode table the Either<Failure, ...> shape of ArticleBarcodeDbRepository.
 * Each method makes one call on the barcode DAO of whatever database activeDatabase() returns at
 * that moment, and runs it inside dbResult. Where the caller needs no value, the success is mapped
 * to None.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.article
import com.galnodex.datamobile.inventory.core.functional.flatMap

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class ArticleBarcodeDbRepositoryImpl(private val database: DmInventDatabase) : ArticleBarcodeDbRepository {

    /**
     * A getter, not a stored value: each use asks activeDatabase() again, so a switch of the
     * active database reaches the next call. Methods that write out the full chain behave the
     * same.
     */
    private val dao get() = database.activeDatabase().articleBarcodeDao()

    override fun insert(entity: ArticleBarcodeDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    /**
     * Only articleId, value, isUpdated and updatedAt reach the DAO, so the entity's other fields
     * are not written by this call.
     */
    override fun update(entity: ArticleBarcodeDbEntity): Either<Failure, Int> = dbResult { dao.update(entity.articleId, entity.value, entity.isUpdated, entity.updatedAt) }

    override fun hasBarcode(articleId: String, value: String): Either<Failure, Boolean> =
        dbResult { dao.hasBarcode(articleId, value) }

    /**
     * Matches by articleId and value alone, and drops the DAO's result for None.
     */
    override fun delete(entity: ArticleBarcodeDbEntity): Either<Failure, None> =
        dbResult { dao.delete(entity.articleId, entity.value) }.map { None }

    override fun deleteAll(): Either<Failure, None> = dbResult { dao.deleteAll() }.map { None }

    override fun getListByArticleId(articleId: String): Either<Failure, List<ArticleBarcodeDbEntity>> =
        dbResult { database.activeDatabase().articleBarcodeDao().getListByArticleId(articleId) }

    override fun hasValue(value: String): Either<Failure, Boolean> =
        dbResult { database.activeDatabase().articleBarcodeDao().hasValue(value) }

    override fun getUpdatedList(): Either<Failure, List<ArticleBarcodeDbEntity>> =
        dbResult { database.activeDatabase().articleBarcodeDao().getUpdatedList() }

    override fun resetUpdated(): Either<Failure, None> =
        dbResult { database.activeDatabase().articleBarcodeDao().resetUpdated() }.map { None }
}
