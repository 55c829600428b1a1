package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.ChooseArticleActionHandler

// Default factory for the local action handler; fails when none has been provided.
private object MissingChooseArticleActionHandler : () -> ChooseArticleActionHandler {
    override fun invoke(): ChooseArticleActionHandler {
        // error() throws IllegalStateException, so reaching the screen without a provided handler
        // fails on first use.
        error("No ChooseArticleActionHandler provided")
    }
}
