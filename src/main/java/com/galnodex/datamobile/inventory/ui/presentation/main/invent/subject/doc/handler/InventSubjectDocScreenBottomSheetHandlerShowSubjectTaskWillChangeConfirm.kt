package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

/**
 * **InventSubjectDocScreenBottomSheetHandlerShowSubjectTaskWillChangeConfirm** - Подтверждение смены
 * задания по предмету с нижнего листа.
 *
 * ### Описание:
 * Скрывает нижний лист, после чего передаёт действие подтверждения смены задания.
 *
 */
internal class InventSubjectDocScreenBottomSheetHandlerShowSubjectTaskWillChangeConfirm(
    private val handler: InventSubjectDocScreenBottomSheetHandler,
    private val actionHandler: InventSubjectDocActionHandler,
    private val docDetail: InventSubjectDocDetail,
    private val scanInfo: InventSubjectScanInfo,
) {
    /**
     * **invoke** - Подтверждение смены задания по предмету.
     */
    suspend operator fun invoke() {
        // The sheet is hidden first. The action is sent only after hide returns, and it is not
        // sent if hide throws.
        handler.bottomSheetState.hide()
        // The document detail and scan info are fixed when the handler is created. The
        // confirmation carries those values, not any later ones.
        actionHandler.handle(InventSubjectDocScreenAction.ConfirmChangeSubjectTask(docDetail, scanInfo))
    }
}
