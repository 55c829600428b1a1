/*
 * Requests the article documents in COMPLETED status through the filter-list use case and returns
 * them inside Either, giving a list of the type runUnloadDocuments accepts.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleDocsByFilterListUseCase

/**
 * Получение списка завершённых документов для выгрузки
 */
internal suspend fun InventArticleDocumentsViewModelImpl.runUnloadCompletedDocs(): Either<Failure, List<InventArticleDoc>> {
    // The status list holds only COMPLETED, so no other status is requested.
    val params = GetArticleDocsByFilterListUseCase.Params(
        statuses = listOf(InventDocStatus.COMPLETED)
    )
    return getArticleDocsByFilterListUseCase.run(params)
}
