/*
 * Closes the bottom sheet, then passes the given list and scan info unchanged to the action
 * handler as a confirm owner change action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

internal suspend fun InventSubjectDocScreenBottomSheetHandler.changeSubjectListOwner(
    actionHandler: InventSubjectDocActionHandler,
    list: List<InventSubjectDocDetail>,
    scanInfo: InventSubjectScanInfo
) {
    bottomSheetState.hide()
    // Runs only after the awaited hide returns, so the sheet is already closed when the confirmed
    // action is handled.
    actionHandler.handle(
        InventSubjectDocScreenAction.ConfirmChangeSubjectListOwner(
            list = list,
            scanInfo = scanInfo
        )
    )
}
