/*
 * Wipes all article documents through the repository in a single call and takes no parameters.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository

/** Deletes every article document. */
class DeleteAllArticleDocsUseCase(
    private val inventArticleDocRepository: InventArticleDocDbRepository,
) : UseCase<UseCase.None, UseCase.None>() {

    /**
     * The repository's result, Left included, is returned as is.
     */
    override suspend fun run(params: None): Either<Failure, None> = inventArticleDocRepository.deleteAll()
}
