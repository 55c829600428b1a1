/*
 * A default provider that throws an error when invoked, used when no ArticleRfidsActionHandler was
 * supplied.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler.ArticleRfidsActionHandler

internal val ArticleRfidsActionHandlerMissing: () -> ArticleRfidsActionHandler = {
    error("No ArticleRfidsActionHandler provided")
}
