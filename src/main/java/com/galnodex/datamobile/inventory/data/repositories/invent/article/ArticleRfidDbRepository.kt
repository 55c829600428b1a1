package com.galnodex.datamobile.inventory.data.repositories.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity

interface ArticleRfidDbRepository {
    fun insert(entity: ArticleRfidDbEntity): Either<Failure, Long>

    /** Updates the row with the same articleId and value; gives the number of rows changed. */
    fun update(entity: ArticleRfidDbEntity): Either<Failure, Int>

    /** True when the pair (articleId, value) is stored. */
    fun hasRfid(articleId: String, rfid: String): Either<Failure, Boolean>

    fun delete(articleId: String, rfid: String): Either<Failure, None>

    fun deleteAll(): Either<Failure, None>

    fun getListByArticleId(articleId: String): Either<Failure, List<ArticleRfidDbEntity>>
    fun getListByValue(value: String): Either<Failure, List<ArticleRfidDbEntity>>

    /** Rows changed on the device (isUpdated), the ones unloaded back to the exchange. */
    fun getUpdatedList(): Either<Failure, List<ArticleRfidDbEntity>>

    /** Clears the isUpdated mark of every row, once the changed rows were unloaded. */
    fun resetUpdated(): Either<Failure, None>
}
