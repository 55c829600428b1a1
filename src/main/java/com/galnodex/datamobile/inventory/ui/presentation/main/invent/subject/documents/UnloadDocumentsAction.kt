package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc

/**
 * Действие для выгрузки выбранных документов
 */
internal class UnloadDocumentsAction(
    private val docs: List<InventSubjectDoc>,
    private val viewModel: InventSubjectDocumentsViewModelImpl,
    // Отправка события экрана (sendEvent недоступен вне view model)
    private val sendEvent: suspend (InventSubjectDocumentsViewModel.Event) -> Unit,
) {
    /**
     * Docs are unloaded one by one, in list order, and the loop stops at the first failure. Docs
     * already unloaded stay that way. An empty list sends Success at once.
     */
    suspend operator fun invoke() {
        for (doc in docs) {
            // Сохраняем текущий статус документа
            val docStatus = doc.status

            // Выгружаем документ
            val isAllUnloadedResult = viewModel.withIo { IsAllDocsUnloadedAction(viewModel, doc)() }
            // Only a Left restores the status saved before the call. Right(false) keeps whatever
            // status the use case left.
            val isAllUnloaded = when (isAllUnloadedResult) {
                is Either.Left -> {
                    // Возвращаем исходный статус документа при ошибке
                    viewModel.setDocStatus(doc.id, docStatus)
                    false
                }
                is Either.Right -> isAllUnloadedResult.b
            }

            // refreshDocs runs on both exits so the list shows partial progress.
            if (!isAllUnloaded) {
                sendEvent(InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs.UnloadDocsFailed)
                viewModel.refreshDocs()
                return // Если выгрузка не удалась, прекращаем дальнейшие действия
            }
        }

        sendEvent(InventSubjectDocumentsViewModel.Event.UnloadCompletedDocs.Success)
        viewModel.refreshDocs()
    }
}
