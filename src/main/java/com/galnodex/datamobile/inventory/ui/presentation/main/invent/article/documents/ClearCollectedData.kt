/*
 * Removes the locally stored article logs of one document by passing that document's id to the
 * view model's delete-logs use case.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteLocalArticleLogsByDocIdUseCase

/**
 * Only inventDoc.id reaches the use case.
 */
internal suspend fun clearCollectedData(
    viewModel: InventArticleDocumentsViewModelImpl,
    inventDoc: InventArticleDoc
) =
    viewModel.deleteLocalArticleLogsByDocIdUseCase.run(
        DeleteLocalArticleLogsByDocIdUseCase.Params(
            docId = inventDoc.id
        )
    )
