/*
 * Returns the article documents that are in a chosen set of statuses, converted to models.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

/** The article documents whose status is one of [Params.statuses]. */
class GetArticleDocsByFilterListUseCase(
    private val inventArticleDocDbRepository: InventArticleDocDbRepository,
) : UseCase<List<InventArticleDoc>, GetArticleDocsByFilterListUseCase.Params>() {

    /**
     * The status list is handed to the repository as given. Each returned entity is mapped with
     * toModel, keeping the repository's order.
     */
    override suspend fun run(params: Params): Either<Failure, List<InventArticleDoc>> =
        inventArticleDocDbRepository.getListByStatuses(params.statuses).map { list -> list.map { it.toModel() } }

    /**
     * Several statuses can be asked for at once, for example listOf(NEW, IN_WORK).
     */
    data class Params(val statuses: List<InventDocStatus>)
}
