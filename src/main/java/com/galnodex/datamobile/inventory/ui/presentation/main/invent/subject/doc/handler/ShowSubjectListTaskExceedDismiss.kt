/*
 * Dismisses the task-exceed prompt by hiding the sheet; no action is dispatched.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

suspend fun InventSubjectDocScreenBottomSheetHandler.cancelSubjectListTaskExceed() {
    bottomSheetState.hide()
}
