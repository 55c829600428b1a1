package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

/**
 * **InventSubjectDocScreenBottomSheetHandlerShowSubjectTaskWillChangeHide** - Скрытие нижнего листа
 * о смене задания по предмету.
 *
 * ### Описание:
 * Скрывает нижний лист смены. Других действий не выполняет.
 *
 */
internal class InventSubjectDocScreenBottomSheetHandlerShowSubjectTaskWillChangeHide(
    private val handler: InventSubjectDocScreenBottomSheetHandler,
) {
    /**
     * **invoke** - Скрытие нижнего листа смены.
     */
    suspend operator fun invoke() {
        // Only hides the sheet and sends no action, so the task change is not applied.
        handler.bottomSheetState.hide()
    }
}
