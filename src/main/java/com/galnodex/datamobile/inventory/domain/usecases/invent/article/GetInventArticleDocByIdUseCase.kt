/*
 * Loads one article document by its id and converts it with toModel.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc

/** Reads one article document with its organization, owner and place. */
class GetInventArticleDocByIdUseCase(
    private val inventArticleDocDbRepository: InventArticleDocDbRepository,
) : UseCase<InventArticleDoc, GetInventArticleDocByIdUseCase.Params>() {

    /**
     * Unlike GetArticleDocDetailsUseCase, absence is not turned into null. Whatever getById
     * returns for an unknown id, Left included, reaches the caller unchanged, and toModel runs
     * only on a Right.
     */
    override suspend fun run(params: Params): Either<Failure, InventArticleDoc> =
        inventArticleDocDbRepository.getById(params.docId).map { it.toModel() }

    data class Params(val docId: String)
}
