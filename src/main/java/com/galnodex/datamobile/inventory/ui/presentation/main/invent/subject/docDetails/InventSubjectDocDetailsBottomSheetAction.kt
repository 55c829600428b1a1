/*
 * Pairs one bottom-sheet event with the handler that processes it, so the event can be run later
 * as a unit. execute passes the stored event and the action handler to the bottom-sheet handler
 * and suspends until that call returns.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.InventSubjectDocDetailsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.InventSubjectDocDetailsScreenBottomSheetHandler

internal class InventSubjectDocDetailsBottomSheetAction(
    private val bottomSheetEventHandler: InventSubjectDocDetailsScreenBottomSheetHandler,
    private val event: InventSubjectDocDetailsScreenEvent.BottomSheet,
    private val actionHandler: InventSubjectDocDetailsActionHandler
) {
    suspend fun execute() {
        bottomSheetEventHandler.handle(
            event,
            actionHandler
        )
    }
}
