/*
 * Confirms the task-exceed prompt for a list of subject details by hiding the bottom sheet, then
 * forwarding the confirmation.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

suspend fun InventSubjectDocScreenBottomSheetHandler.changeSubjectListTaskExceed(
    actionHandler: InventSubjectDocActionHandler,
    list: List<InventSubjectDocDetail>,
    scanInfo: InventSubjectScanInfo
) {
    bottomSheetState.hide()
    // Runs only after hide() returns; the list and scan info are passed on unchanged.
    actionHandler.handle(InventSubjectDocScreenAction.ConfirmSubjectListTaskExceed(list, scanInfo))
}
