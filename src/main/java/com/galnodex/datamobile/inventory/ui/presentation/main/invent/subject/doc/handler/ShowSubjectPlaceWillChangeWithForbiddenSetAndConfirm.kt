/*
 * Hides the bottom sheet, sets the stored docDetail to use the subject place, and then sends
 * ConfirmChangeSubjectPlace with that detail and the scan info to the action handler, all in order
 * within one suspend call.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

/**
 * docDetail comes before actionHandler here, unlike the other confirm classes, so positional
 * constructor calls must follow this order.
 */
internal class ShowSubjectPlaceWillChangeWithForbiddenSetAndConfirm(
    private val handler: InventSubjectDocScreenBottomSheetHandler,
    private val docDetail: InventSubjectDocDetail,
    private val actionHandler: InventSubjectDocActionHandler,
    private val scanInfo: InventSubjectScanInfo,
) {
    suspend operator fun invoke() {
        // Hide comes first, so the flag is set only after the sheet's hide call has returned.
        handler.bottomSheetState.hide()
        // Set before the action is built, so ConfirmChangeSubjectPlace gets docDetail with
        // isUseSubjectPlace already true; this mutates the instance passed in.
        docDetail.isUseSubjectPlace = true
        actionHandler.handle(
            InventSubjectDocScreenAction.ConfirmChangeSubjectPlace(
                docDetail = docDetail,
                scanInfo = scanInfo,
            )
        )
    }
}
