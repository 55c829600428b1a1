/*
 * Prepares the confirmation lines for several articles by delegating to
 * GetOrCreateArticleDocDetailsUseCase with the same document, ids and scan info.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo

/** The lines shown for confirmation when several articles were read at once (e.g. by RFID). */
class PrepareArticleLogListConfirmUseCase(
    private val getOrCreateArticleDocDetailsUseCase: GetOrCreateArticleDocDetailsUseCase,
) : UseCase<List<InventArticleDocDetail>, PrepareArticleLogListConfirmUseCase.Params>() {

    /**
     * The parameters are copied field by field, and the builder's result comes back unchanged,
     * including its first failure. An empty id list yields an empty list.
     */
    override suspend fun run(params: Params): Either<Failure, List<InventArticleDocDetail>> =
        getOrCreateArticleDocDetailsUseCase.run(
            GetOrCreateArticleDocDetailsUseCase.Params(params.docId, params.articleIds, params.scanInfo)
        )

    /**
     * scanInfo defaults to null, as in the builder's own parameters.
     */
    data class Params(val docId: String, val articleIds: List<String>, val scanInfo: InventArticleScanInfo? = null)
}
