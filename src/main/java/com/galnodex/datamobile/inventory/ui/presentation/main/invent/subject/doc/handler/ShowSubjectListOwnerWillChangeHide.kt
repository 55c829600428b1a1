/*
 * Only closes the bottom sheet; nothing is dispatched, so no owner change is requested.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

internal suspend fun InventSubjectDocScreenBottomSheetHandler.cancelSubjectListOwnerChange() {
    bottomSheetState.hide()
}
