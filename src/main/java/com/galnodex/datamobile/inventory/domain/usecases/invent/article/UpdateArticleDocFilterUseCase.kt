/*
 * Saves a new details filter for an article document and, in the same repository call, sets its
 * view mode to FILTER.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode

/** Saves the details filter of a article document; the view mode returns to the filtered list. */
class UpdateArticleDocFilterUseCase(
    private val inventArticleDocRepository: InventArticleDocDbRepository,
) : UseCase<Int, UpdateArticleDocFilterUseCase.Params>() {

    /**
     * The view mode is fixed here rather than taken from the caller, so saving a filter always
     * switches a document that is in another mode back to FILTER.
     */
    override suspend fun run(params: Params): Either<Failure, Int> =
        inventArticleDocRepository.updateFilter(params.docId, params.filter, InventDocFilterViewMode.FILTER)

    /**
     * The filter replaces the stored one in full.
     */
    data class Params(val docId: String, val filter: InventDocDetailsFilter)
}
