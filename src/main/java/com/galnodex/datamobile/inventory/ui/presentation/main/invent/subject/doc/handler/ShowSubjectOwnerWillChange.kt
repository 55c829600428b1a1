/*
 * Confirms an owner change for a single subject detail by hiding the bottom sheet, then forwarding
 * a confirmation.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

suspend fun InventSubjectDocScreenBottomSheetHandler.changeSubjectOwner(
    actionHandler: InventSubjectDocActionHandler,
    docDetail: InventSubjectDocDetail,
    scanInfo: InventSubjectScanInfo
) {
    bottomSheetState.hide()
    // Runs only after hide() returns; the detail and scan info are passed on unchanged.
    actionHandler.handle(InventSubjectDocScreenAction.ConfirmChangeSubjectOwner(docDetail, scanInfo))
}
