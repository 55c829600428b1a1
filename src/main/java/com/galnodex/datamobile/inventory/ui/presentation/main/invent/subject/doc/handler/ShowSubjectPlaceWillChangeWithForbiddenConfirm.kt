/*
 * Hides the bottom sheet, then hands the action handler a ConfirmChangeSubjectPlace action
 * carrying the stored docDetail and scanInfo as they are.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

/**
 * Sends the same action as ShowSubjectPlaceWillChangeConfirm and leaves isUseSubjectPlace as it is.
 */
internal class ShowSubjectPlaceWillChangeWithForbiddenConfirm(
    private val handler: InventSubjectDocScreenBottomSheetHandler,
    private val actionHandler: InventSubjectDocActionHandler,
    private val docDetail: InventSubjectDocDetail,
    private val scanInfo: InventSubjectScanInfo,
) {
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
        // The action is built when invoke runs, not at construction, so any change made to the
        // same docDetail instance in between is carried along.
        actionHandler.handle(
            InventSubjectDocScreenAction.ConfirmChangeSubjectPlace(
                docDetail = docDetail,
                scanInfo = scanInfo,
            )
        )
    }
}
