/*
 * Pairs one bottom-sheet screen event with its handler and an action handler, so the event can be
 * run later as a single suspending call.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.InventArticleLogConfirmActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.InventArticleLogConfirmScreenBottomSheetHandler

class BottomSheetEventAction(
    private val bottomSheetEventHandler: InventArticleLogConfirmScreenBottomSheetHandler,
    private val event: InventArticleLogConfirmScreenEvent.BottomSheet,
    private val actionHandler: InventArticleLogConfirmActionHandler,
) {

    suspend operator fun invoke() {
        // The action handler is passed along with the event, and the bottom-sheet handler decides
        // whether to use it.
        bottomSheetEventHandler.handle(event, actionHandler)
    }
}
