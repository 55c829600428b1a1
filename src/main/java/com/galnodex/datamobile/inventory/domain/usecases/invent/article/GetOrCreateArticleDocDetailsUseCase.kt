/*
 * Builds fresh document lines for a list of article ids by combining four reads per article: the
 * article itself, any stored line of the document, the planned task quantity and the logged
 * quantity. run loops over the ids and stops at the first failure. getDetail chains the reads with
 * flatMap, so each read starts only after the previous one succeeded. Every line starts with an
 * input quantity of one and takes its barcode or tag from the optional scan info.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleTaskDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo

/**
 * The document lines for articles about to be counted: the article with the quantity planned by
 * the task and the quantity counted so far, and the scanned barcode or tag. One line per article
 * id, in order.
 */
class GetOrCreateArticleDocDetailsUseCase(
    private val articleDbRepository: ArticleDbRepository,
    private val getArticleDocDetailsUseCase: GetArticleDocDetailsUseCase,
    private val inventArticleTaskDbRepository: InventArticleTaskDbRepository,
    private val inventArticleLogDbRepository: InventArticleLogDbRepository,
) : UseCase<List<InventArticleDocDetail>, GetOrCreateArticleDocDetailsUseCase.Params>() {

    /**
     * Returns the Left of the first failing article, and the lines already built for earlier ids
     * are dropped. An empty id list gives Right of an empty list.
     */
    override suspend fun run(params: Params): Either<Failure, List<InventArticleDocDetail>> {
        val details = mutableListOf<InventArticleDocDetail>()
        for (articleId in params.articleIds) {
            // Ids are handled one at a time in list order, so duplicate ids produce duplicate
            // lines; for example, ids [a, a] give two lines for a.
            when (val detail = getDetail(params, articleId)) {
                is Either.Left -> return detail
                is Either.Right -> details += detail.b
            }
        }
        return Either.Right(details)
    }

    /**
     * A Left from any step skips the later reads. stored may be null, and hasLogWithLocalSource
     * then defaults to false. The comment is always left null and inputQty is always 1, whatever
     * the stored line held.
     */
    private suspend fun getDetail(params: Params, articleId: String): Either<Failure, InventArticleDocDetail> =
        articleDbRepository.getById(articleId).map { it.toModel() }.flatMap { article ->
            getArticleDocDetailsUseCase.run(GetArticleDocDetailsUseCase.Params(params.docId, articleId)).flatMap { stored ->
                inventArticleTaskDbRepository.getQtyByArticleId(params.docId, articleId).flatMap { taskQty ->
                    inventArticleLogDbRepository.getQtyByArticleId(params.docId, articleId).map { logQty ->
                        InventArticleDocDetail(
                            docId = params.docId,
                            articleId = articleId,
                            article = article,
                            barcode = params.scanInfo?.scannedBarcode?.value,
                            rfid = params.scanInfo?.rfidValue,
                            hasLogWithLocalSource = stored?.hasLogWithLocalSource ?: false,
                            comment = null,
                            inputQty = 1f,
                            logQty = logQty,
                            taskQty = taskQty,
                        )
                    }
                }
            }
        }

    /**
     * When scanInfo is null, both barcode and rfid of every built line are null.
     */
    data class Params(val docId: String, val articleIds: List<String>, val scanInfo: InventArticleScanInfo? = null)
}
