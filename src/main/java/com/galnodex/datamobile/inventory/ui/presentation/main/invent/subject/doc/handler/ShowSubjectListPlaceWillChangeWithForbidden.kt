package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

suspend fun InventSubjectDocScreenBottomSheetHandler.cancelSubjectListPlaceWithForbidden(
    list: List<InventSubjectDocDetail>,
    actionHandler: InventSubjectDocActionHandler,
    scanInfo: InventSubjectScanInfo
) {
    bottomSheetState.hide()
    // Each detail is changed in place, so the caller's objects change too; the confirm action
    // receives them with isUseSubjectPlace already true.
    list.forEach {
        it.isUseSubjectPlace = true
    }
    actionHandler.handle(InventSubjectDocScreenAction.ConfirmChangeSubjectListPlace(list, scanInfo))
}
