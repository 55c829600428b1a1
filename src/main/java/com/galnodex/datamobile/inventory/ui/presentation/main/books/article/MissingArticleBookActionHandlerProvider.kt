/*
 * Acts as a default provider that throws IllegalStateException when asked for a handler, so a
 * missing ArticleBookActionHandler fails as soon as it is requested.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookActionHandler

object MissingArticleBookActionHandlerProvider : () -> ArticleBookActionHandler {
    override fun invoke(): ArticleBookActionHandler {
        throw IllegalStateException("No ArticleBookActionHandler provided")
    }
}
