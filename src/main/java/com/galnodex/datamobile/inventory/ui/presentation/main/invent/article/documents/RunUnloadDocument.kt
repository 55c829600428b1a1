/*
 * Unloads one article document by handing it, together with the shared progress flow, to the
 * single-document unload use case and returning Either with a Boolean on success.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocUseCase

/**
 * Запуск задачи по выгрузке одного документа
 */
internal suspend fun InventArticleDocumentsViewModelImpl.runUnloadDocument(
    doc: InventArticleDoc
): Either<Failure, Boolean> {
    // The same progressListenerFlow property is passed by the all-documents and list unload paths,
    // so each path reports progress through one flow.
    val params = UnloadArticleDocUseCase.Params(
        progress = progressListenerFlow,
        doc = doc,
    )
    return unloadArticleDocUseCase.run(params)
}
