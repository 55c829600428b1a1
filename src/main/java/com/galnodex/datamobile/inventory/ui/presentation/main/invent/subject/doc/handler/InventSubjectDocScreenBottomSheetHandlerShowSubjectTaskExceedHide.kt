package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

/**
 * **InventSubjectDocScreenBottomSheetHandlerShowSubjectTaskExceedHide** - Скрытие нижнего листа
 * о превышении задания по предмету.
 *
 * ### Описание:
 * Скрывает нижний лист. Других действий не выполняет.
 *
 */
internal class InventSubjectDocScreenBottomSheetHandlerShowSubjectTaskExceedHide(
    private val handler: InventSubjectDocScreenBottomSheetHandler,
) {
    /**
     * **invoke** - Скрытие нижнего листа о превышении задания.
     */
    suspend operator fun invoke() {
        // Only hides the sheet and sends no action, so dismissing the exceed notice does not
        // change the document.
        handler.bottomSheetState.hide()
    }
}
