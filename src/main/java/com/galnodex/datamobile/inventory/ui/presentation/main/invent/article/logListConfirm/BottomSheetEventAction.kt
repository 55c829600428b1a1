/*
 * Wraps one bottom-sheet event and the action handler it may need into a suspending block that
 * takes a coroutine scope; running the block hands both to the bottom-sheet handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmScreenBottomSheetHandler

import kotlinx.coroutines.CoroutineScope

internal class BottomSheetEventAction(
    private val bottomSheetEventHandler: InventArticleLogListConfirmScreenBottomSheetHandler,
    private val event: InventArticleLogListConfirmScreenEvent.BottomSheet,
    private val actionHandler: InventArticleLogListConfirmActionHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not used; the event and handler captured at construction are
        // passed on unchanged.
        bottomSheetEventHandler.handle(event, actionHandler)
    }
}
