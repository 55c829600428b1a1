/*
 * Closes the owner-change-forbidden notice by hiding the sheet; nothing is dispatched.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

suspend fun InventSubjectDocScreenBottomSheetHandler.closeSubjectOwnerChangeForbidden() {
    bottomSheetState.hide()
}
