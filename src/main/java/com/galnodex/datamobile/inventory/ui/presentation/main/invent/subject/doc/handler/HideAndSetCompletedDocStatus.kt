/*
 * Hides the document bottom sheet, then marks the document completed. The action is dispatched
 * only after the suspending hide call returns.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

internal suspend fun InventSubjectDocScreenBottomSheetHandler.completeUnloadDoc(
    actionHandler: InventSubjectDocActionHandler
) {
    bottomSheetState.hide()
    actionHandler.handle(InventSubjectDocScreenAction.SetCompletedDocStatus)
}
