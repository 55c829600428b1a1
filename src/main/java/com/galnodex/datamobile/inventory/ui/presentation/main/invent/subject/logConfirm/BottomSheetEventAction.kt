/*
 * Wraps one bottom-sheet event with the handler that processes it and the action handler that
 * handler needs, so the pair can be run later as a single call.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.InventSubjectLogConfirmActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.InventSubjectLogConfirmScreenBottomSheetHandler

class BottomSheetEventAction(
    private val bottomSheetEventHandler: InventSubjectLogConfirmScreenBottomSheetHandler,
    private val event: InventSubjectLogConfirmScreenEvent.BottomSheet,
    private val actionHandler: InventSubjectLogConfirmActionHandler
) {
    /**
     * Suspending, so it must run in a coroutine; it returns whatever the bottom-sheet handler
     * returns.
     */
    suspend operator fun invoke() = bottomSheetEventHandler.handle(event, actionHandler)
}
