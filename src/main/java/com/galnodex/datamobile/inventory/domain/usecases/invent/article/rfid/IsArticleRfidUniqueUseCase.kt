/*
 * Tells whether an RFID value is free by listing the rows that carry it.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository

/** True when the RFID tag is bound to no article yet. */
class IsArticleRfidUniqueUseCase(
    private val articleRfidDbRepository: ArticleRfidDbRepository,
) : UseCase<Boolean, IsArticleRfidUniqueUseCase.Params>() {

    /**
     * A row for any article makes the result false. The value is used untrimmed here, whereas
     * BindRfidToArticleUseCase trims before its own lookup.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        articleRfidDbRepository.getListByValue(params.rfid).map { it.isEmpty() }

    data class Params(val rfid: String)
}
