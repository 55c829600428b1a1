/*
 * Looks up the most recently inserted line of a document through the detail repository and returns
 * either the mapped domain line or a Left when the lookup fails or finds nothing.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDetailDbRepository

/** The document line of the log last written on this device; ItemNotFound when there is none. */
class GetLastInsertedInventArticleLogUseCase(
    private val inventArticleDocDetailDbRepository: InventArticleDocDetailDbRepository,
) : UseCase<InventArticleDocDetail, GetLastInsertedInventArticleLogUseCase.Params>() {

    /**
     * flatMap runs only on Right, so a repository failure passes through unchanged, a null row
     * becomes Left(ItemNotFound), and a found row is mapped with toModel.
     */
    override suspend fun run(params: Params): Either<Failure, InventArticleDocDetail> =
        inventArticleDocDetailDbRepository.getLastInserted(params.docId).flatMap { detail ->
            detail?.let { Either.Right(it.toModel()) } ?: Either.Left(Failure.LocalDb.ItemNotFound)
        }

    /**
     * docId selects the document whose last line is read.
     */
    data class Params(val docId: String)
}
