/*
 * A default handler provider that fails when used: invoking it throws IllegalStateException with a
 * fixed message, so a screen that lacks a real action handler stops at once.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.ArticleBarcodesActionHandler

internal object MissingArticleBarcodesActionHandler : () -> ArticleBarcodesActionHandler {
    override fun invoke(): ArticleBarcodesActionHandler {
        error("No ArticleBarcodesActionHandler provided")
    }
}
