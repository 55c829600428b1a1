/*
 * Answers whether a barcode value is still free by asking the barcode repository whether the value
 * exists and negating the answer.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository

/** True when no article carries the barcode yet. */
class IsArticleBarcodeUniqueUseCase(
    private val repository: ArticleBarcodeDbRepository,
) : UseCase<Boolean, IsArticleBarcodeUniqueUseCase.Params>() {

    /**
     * When hasValue is true the barcode is taken, so the result is false. A failure stays Left and
     * is never read as unique.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        repository.hasValue(params.barcode).map { !it }

    data class Params(val barcode: String)
}
