/*
 * Hides the bottom sheet, then sends a ConfirmSubjectTaskExceed action with the stored docDetail
 * and scanInfo to the action handler, in one suspend call.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

internal class ShowSubjectTaskExceedConfirm(
    private val handler: InventSubjectDocScreenBottomSheetHandler,
    private val actionHandler: InventSubjectDocActionHandler,
    private val docDetail: InventSubjectDocDetail,
    private val scanInfo: InventSubjectScanInfo,
) {
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
        // Unlike the place confirms, this builds ConfirmSubjectTaskExceed, and it runs only after
        // hide has returned.
        actionHandler.handle(
            InventSubjectDocScreenAction.ConfirmSubjectTaskExceed(
                docDetail = docDetail,
                scanInfo = scanInfo,
            )
        )
    }
}
