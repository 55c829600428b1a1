/*
 * Confirms a task change for a list of subject details by hiding the bottom sheet, then forwarding
 * a confirmation.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

suspend fun InventSubjectDocScreenBottomSheetHandler.changeSubjectListTask(
    actionHandler: InventSubjectDocActionHandler,
    list: List<InventSubjectDocDetail>,
    scanInfo: InventSubjectScanInfo
) {
    bottomSheetState.hide()
    // Runs only after hide() returns; unlike the forbidden-place variant, no detail is modified
    // first.
    actionHandler.handle(InventSubjectDocScreenAction.ConfirmChangeSubjectListTask(list, scanInfo))
}
