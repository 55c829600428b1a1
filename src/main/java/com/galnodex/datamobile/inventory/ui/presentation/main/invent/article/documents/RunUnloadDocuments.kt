/*
 * Unloads the given documents one at a time, in list order, each inside withIo, and stops at the
 * first one that fails. After the loop it sends a success or failure event and reloads the
 * document list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocUseCase

/**
 * Запуск задачи по выгрузке списка документов
 */
internal suspend fun InventArticleDocumentsViewModelImpl.runUnloadDocuments(
    docs: List<InventArticleDoc>
) {
    var isAllSuccess = true
    for (doc in docs) {
        // The status is captured before the unload so it can be set back if the unload fails.
        val startedDocStatus: InventDocStatus = doc.status
        val resultUnloadDoc = withIo {
            val params = UnloadArticleDocUseCase.Params(
                progress = progressListenerFlow,
                doc = doc,
            )
            unloadArticleDocUseCase.run(params)
        }

        // A Right holding false also counts as a failure, but only a Left restores the starting
        // status.
        val isSuccess = when (resultUnloadDoc) {
            is Either.Left -> {
                // Failure
                val failure = resultUnloadDoc.a
                setDocStatus(doc.id, startedDocStatus)
                false
            }

            is Either.Right -> {
                // Success
                resultUnloadDoc.b
            }
        }

        if (isSuccess.not()) {
            isAllSuccess = false
            break
        }
    }

    // With an empty list the loop never runs, isAllSuccess stays true, and Success is sent.
    if (isAllSuccess) {
        // All jobs are done
        sendEvent(InventArticleDocumentsViewModel.Event.UnloadCompletedDocs.Success)
    } else {
        // Some jobs are failed
        sendEvent(InventArticleDocumentsViewModel.Event.UnloadCompletedDocs.UnloadDocsFailed)
    }

    // Runs after the event in both outcomes.
    refreshDocs()
}
