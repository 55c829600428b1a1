package com.galnodex.datamobile.inventory.data.repositories.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity

interface ArticleBarcodeDbRepository {
    fun insert(entity: ArticleBarcodeDbEntity): Either<Failure, Long>

    /** Updates the row with the same articleId and value; gives the number of rows changed. */
    fun update(entity: ArticleBarcodeDbEntity): Either<Failure, Int>

    /** True when the pair (articleId, value) is stored. */
    fun hasBarcode(articleId: String, value: String): Either<Failure, Boolean>

    fun delete(entity: ArticleBarcodeDbEntity): Either<Failure, None>

    fun deleteAll(): Either<Failure, None>

    fun getListByArticleId(articleId: String): Either<Failure, List<ArticleBarcodeDbEntity>>
    fun hasValue(value: String): Either<Failure, Boolean>

    /** Rows changed on the device (isUpdated), the ones unloaded back to the exchange. */
    fun getUpdatedList(): Either<Failure, List<ArticleBarcodeDbEntity>>

    /** Clears the isUpdated mark of every row, once the changed rows were unloaded. */
    fun resetUpdated(): Either<Failure, None>
}
