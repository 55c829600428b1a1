/*
 * Builds the parameters for unloading all article documents, passing the view model's progress
 * flow, and runs that use case, returning its Either of Failure or UseCase.None to the caller.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadAllArticleDocsUseCase

/**
 * Запуск задачи по выгрузке всех документов
 */
internal suspend fun InventArticleDocumentsViewModelImpl.runUnloadAllArticleDocs(): Either<Failure, UseCase.None> {
    val params = UnloadAllArticleDocsUseCase.Params(
        progress = progressListenerFlow
    )
    // This function does no dispatcher switch of its own, unlike runUnloadDocuments, which wraps
    // each call in withIo.
    return unloadAllArticleDocsUseCase.run(params)
}
