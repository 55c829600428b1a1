/*
 * Closes the bottom sheet, then passes the given list and scan info unchanged to the action
 * handler as a confirm place change action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

internal suspend fun InventSubjectDocScreenBottomSheetHandler.changeSubjectListPlaceWithForbidden(
    actionHandler: InventSubjectDocActionHandler,
    list: List<InventSubjectDocDetail>,
    scanInfo: InventSubjectScanInfo
) {
    bottomSheetState.hide()
    // Sends the same action type as changeSubjectListPlace, so the action handler gets no marker
    // telling this path apart from the plain confirm.
    actionHandler.handle(
        InventSubjectDocScreenAction.ConfirmChangeSubjectListPlace(
            list = list,
            scanInfo = scanInfo
        )
    )
}
