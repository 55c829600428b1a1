/*
 * Switches the document's filter view mode between fast scan and filter, and stores the choice
 * through the use case on the IO context. The in-memory doc changes only after the store succeeds.
 * A failure sends a Failed event and keeps the old mode.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocFilterViewModeUseCase

internal suspend fun InventSubjectDocDetailsViewModelImpl.switchFilterViewModeBlock(isEnabled: Boolean) {
    // For example, isEnabled = true gives FAST_SCAN and false gives FILTER.
    val viewMode =
        if (isEnabled) InventDocFilterViewMode.FAST_SCAN else InventDocFilterViewMode.FILTER
    withIo {
        updateSubjectDocFastScanModeUseCase.run(
            UpdateSubjectDocFilterViewModeUseCase.Params(docId, doc.filter, viewMode)
        )
    }.also { result ->
        if (result is Either.Left) {
            sendEvent(InventSubjectDocDetailsViewModel.Event.DocFilterViewMode.Failed(result.a))
        }
        if (result is Either.Right) {
            // This is set only after the store succeeded, so the in-memory mode never runs ahead
            // of the stored one.
            doc.filterViewMode = viewMode
            if (doc.filterViewMode == InventDocFilterViewMode.FAST_SCAN) {
                // Images load only if a previous line with a subject exists. A null anywhere in
                // the chain skips loading.
                docInfo.previousSubjectDocDetail?.subject?.id?.let {
                    loadImages(it)
                }
            }
            // Changed goes out last, once doc already holds the new mode.
            sendEvent(InventSubjectDocDetailsViewModel.Event.DocFilterViewMode.Changed(viewMode))
        }
    }
}
