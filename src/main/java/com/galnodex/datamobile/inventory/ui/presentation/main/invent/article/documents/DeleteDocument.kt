/*
 * Deletes a single article document through the view model's delete-by-id use case; only
 * inventDoc.id is passed, and the use case's result is returned.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleDocByIdUseCase

internal suspend fun deleteDocument(
    viewModel: InventArticleDocumentsViewModelImpl,
    inventDoc: InventArticleDoc
) = viewModel.deleteArticleDocByIdUseCase.run(
    DeleteArticleDocByIdUseCase.Params(
        docId = inventDoc.id
    )
)
