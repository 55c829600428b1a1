package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.domain.entities.ShortDocInfo
import com.galnodex.datamobile.inventory.domain.enums.DocStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenState

class InventSubjectDocumentsViewModelEventHandler(private val screenState: InventSubjectDocumentsScreenState) {

    suspend operator fun invoke(event: InventSubjectDocumentsScreenEvent.Subject) {
        when (event) {
            is InventSubjectDocumentsScreenEvent.Subject.LoadData -> onLoadData(event.subjectId)
            is InventSubjectDocumentsScreenEvent.Subject.UpdateDocs -> onUpdateDocs(event.docsWithStatuses)
            is InventSubjectDocumentsScreenEvent.Subject.ActionError -> onActionError()
        }
    }

    private fun onLoadData(subjectId: String) {
        screenState.subjectId = subjectId
    }

    private fun onUpdateDocs(docsWithStatuses: Map<ShortDocInfo, DocStatus>) {
        // toMutableMap copies the entries, so later changes to the caller's map do not reach the
        // screen state.
        screenState.docsWithStatuses = docsWithStatuses.toMutableMap()
        // A successful update ends both the initial load and a pull-to-refresh, whichever one
        // started it.
        screenState.isLoading = false
        screenState.isRefreshing = false
    }

    /**
     * On failure the data is left as it was, and only the progress flags are cleared so no spinner
     * is left running.
     */
    private fun onActionError() {
        screenState.isLoading = false
        screenState.isRefreshing = false
    }
}

/**
 * remember has no key, so the first handler is kept across recompositions even if a different
 * screenState is passed later.
 */
@Composable
fun rememberInventSubjectDocumentsViewModelEventHandler(
    screenState: InventSubjectDocumentsScreenState,
) = remember { InventSubjectDocumentsViewModelEventHandler(screenState) }
