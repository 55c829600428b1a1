/*
 * Routes one bottom sheet screen event to the bottom sheet handler and hands it the action handler
 * as well. The call suspends until that handler returns.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler.CreateArticleDocActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler.CreateArticleDocScreenBottomSheetHandler

internal suspend fun handleBottomSheetEvent(
    bottomSheetEventHandler: CreateArticleDocScreenBottomSheetHandler,
    event: CreateArticleDocScreenEvent.BottomSheet,
    actionHandler: CreateArticleDocActionHandler
) {
    bottomSheetEventHandler.handle(event, actionHandler)
}
