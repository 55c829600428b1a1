/*
 * Saves the view mode of an article document together with a filter. It uses the same repository
 * call as UpdateArticleDocFilterUseCase, but with the mode chosen by the caller.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode

/** Saves the view mode (filtered list or fast scan) of a article document, keeping its filter. */
class UpdateArticleDocFilterViewModeUseCase(
    private val inventArticleDocRepository: InventArticleDocDbRepository,
) : UseCase<Int, UpdateArticleDocFilterViewModeUseCase.Params>() {

    /**
     * updateFilter writes both values, so the caller must pass the document's current filter to
     * keep it. Any other filter passed here replaces the stored one.
     */
    override suspend fun run(params: Params): Either<Failure, Int> =
        inventArticleDocRepository.updateFilter(params.docId, params.filter, params.filterViewMode)

    data class Params(val docId: String, val filter: InventDocDetailsFilter, val filterViewMode: InventDocFilterViewMode)
}
