/*
 * Hides the document bottom sheet and then dispatches the unload action again. Dispatch waits for
 * the suspending hide to return.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

internal suspend fun InventSubjectDocScreenBottomSheetHandler.retryUnloadDoc(
    actionHandler: InventSubjectDocActionHandler
) {
    bottomSheetState.hide()
    actionHandler.handle(InventSubjectDocScreenAction.UnloadDoc)
}
