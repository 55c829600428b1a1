/*
 * Binds one bottom-sheet event to its event handler, action handler and failure handler so the
 * handling can later be run as a single suspending call.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.handlers.failure.FailureHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.InventSubjectDocActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.InventSubjectDocScreenBottomSheetHandler

class InventSubjectDocBottomSheetAction(
    private val bottomSheetEventHandler: InventSubjectDocScreenBottomSheetHandler,
    private val event: InventSubjectDocScreenEvent.BottomSheet,
    private val actionHandler: InventSubjectDocActionHandler,
    private val failureHandler: FailureHandler,
) {
    /**
     * Must be called from a coroutine; it only delegates to the bottom-sheet handler with the
     * arguments stored at construction.
     */
    suspend operator fun invoke() {
        bottomSheetEventHandler.handle(
            event = event,
            actionHandler = actionHandler,
            failureHandler = failureHandler
        )
    }
}
