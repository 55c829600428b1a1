/*
 * Hides the bottom sheet, then passes the action handler a ConfirmChangeSubjectPlace action built
 * from the docDetail and scanInfo given at construction.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

internal class ShowSubjectPlaceWillChangeConfirm(
    private val handler: InventSubjectDocScreenBottomSheetHandler,
    private val actionHandler: InventSubjectDocActionHandler,
    private val docDetail: InventSubjectDocDetail,
    private val scanInfo: InventSubjectScanInfo,
) {
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
        // This runs only after hide has returned, so the action is never handled while the sheet's
        // hide call is still pending.
        actionHandler.handle(
            InventSubjectDocScreenAction.ConfirmChangeSubjectPlace(
                docDetail = docDetail,
                scanInfo = scanInfo,
            )
        )
    }
}
