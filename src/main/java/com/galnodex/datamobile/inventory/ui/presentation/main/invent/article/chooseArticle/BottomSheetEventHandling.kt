/*
 * Holds one bottom-sheet screen event as a suspending block that takes a coroutine scope, so it
 * can be launched later. When run, it hands the stored event and the action handler to the
 * bottom-sheet handler; the scope argument itself is not read.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.ChooseArticleActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.ChooseArticleScreenBottomSheetHandler
import kotlinx.coroutines.CoroutineScope

private class BottomSheetEventHandling(
    private val bottomSheetEventHandler: ChooseArticleScreenBottomSheetHandler,
    private val event: ChooseArticleScreenEvent.BottomSheet,
    private val actionHandler: ChooseArticleActionHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bottomSheetEventHandler.handle(event, actionHandler)
    }
}
