/*
 * Gives the article RFID table the Either<Failure, ...> shape of ArticleRfidDbRepository. Each
 * method makes one call on the RFID DAO of the database activeDatabase() returns at call time,
 * inside dbResult. Successes are mapped to None where no value is needed.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.article
import com.galnodex.datamobile.inventory.core.functional.flatMap

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class ArticleRfidDbRepositoryImpl(private val database: DmInventDatabase) : ArticleRfidDbRepository {

    /**
     * Re-evaluated on every use, so no DAO from an earlier active database is kept.
     */
    private val dao get() = database.activeDatabase().articleRfidDao()

    override fun insert(entity: ArticleRfidDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    /**
     * Passes only articleId, value, isUpdated and updatedAt; the entity's other fields are not
     * written here.
     */
    override fun update(entity: ArticleRfidDbEntity): Either<Failure, Int> = dbResult { dao.update(entity.articleId, entity.value, entity.isUpdated, entity.updatedAt) }

    override fun hasRfid(articleId: String, rfid: String): Either<Failure, Boolean> =
        dbResult { dao.hasRfid(articleId, rfid) }

    /**
     * Unlike the barcode repository, delete takes the key pair directly rather than an entity.
     */
    override fun delete(articleId: String, rfid: String): Either<Failure, None> =
        dbResult { dao.delete(articleId, rfid) }.map { None }

    override fun deleteAll(): Either<Failure, None> = dbResult { dao.deleteAll() }.map { None }

    override fun getListByArticleId(articleId: String): Either<Failure, List<ArticleRfidDbEntity>> =
        dbResult { database.activeDatabase().articleRfidDao().getListByArticleId(articleId) }

    override fun getListByValue(value: String): Either<Failure, List<ArticleRfidDbEntity>> =
        dbResult { database.activeDatabase().articleRfidDao().getListByValue(value) }

    override fun getUpdatedList(): Either<Failure, List<ArticleRfidDbEntity>> =
        dbResult { database.activeDatabase().articleRfidDao().getUpdatedList() }

    /**
     * The DAO's result is dropped, so the caller learns only success or Failure.
     */
    override fun resetUpdated(): Either<Failure, None> =
        dbResult { database.activeDatabase().articleRfidDao().resetUpdated() }.map { None }
}
