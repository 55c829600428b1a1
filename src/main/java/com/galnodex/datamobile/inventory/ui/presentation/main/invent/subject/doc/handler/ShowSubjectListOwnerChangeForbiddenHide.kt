/*
 * Only closes the bottom sheet; no action is dispatched to the action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

internal suspend fun InventSubjectDocScreenBottomSheetHandler.closeSubjectListOwnerChangeForbidden() {
    bottomSheetState.hide()
}
