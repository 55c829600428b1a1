/*
 * A callable that, on each invoke, sends ShowSelectFilter with the screen state's current filter
 * to the action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.ChooseArticleActionHandler

private class ShowSelectFilterAction(
    private val actionHandler: ChooseArticleActionHandler,
    private val screenState: ChooseArticleScreenState,
) : () -> Unit {
    override fun invoke() {
        // The filter is read at invoke time, not at construction, so the latest selection is sent.
        actionHandler.handle(
            ChooseArticleScreenAction.ShowSelectFilter(screenState.filter)
        )
    }
}
