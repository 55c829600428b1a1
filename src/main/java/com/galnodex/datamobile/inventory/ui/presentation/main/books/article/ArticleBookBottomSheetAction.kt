/*
 * Binds one bottom-sheet event to its handler and the action handler, so invoking this object
 * later runs the bottom-sheet handler with both without the caller holding either.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookScreenBottomSheetHandler

class ArticleBookBottomSheetAction(
    private val bottomSheetEventHandler: ArticleBookScreenBottomSheetHandler,
    private val event: ArticleBookScreenEvent.BottomSheet,
    private val actionHandler: ArticleBookActionHandler,
) {
    suspend operator fun invoke() {
        bottomSheetEventHandler.handle(event, actionHandler)
    }
}
