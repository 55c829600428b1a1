/*
 * Abstract screen state for an article's barcode list. It holds the article id, the current
 * barcodes and whether content is loading or shown as usual, with setters left for subclasses to
 * implement.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

abstract class ArticleBarcodesScreenState: BaseScreenState() {
    abstract val articleId: String
    abstract val contentState: ContentState
    abstract val barcodes: List<ArticleBarcode>

    abstract fun updateBarcodes(barcodes: List<ArticleBarcode>)
    abstract fun setLoadingContentState()
    abstract fun setUsualContentState()

    enum class ContentState {
        LOADING,
        USUAL
    }
}
