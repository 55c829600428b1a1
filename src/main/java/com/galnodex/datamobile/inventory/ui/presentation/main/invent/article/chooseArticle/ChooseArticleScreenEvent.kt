/*
 * Models the events a screen emits: notifications about a failure or barcode-scan progress, and
 * requests to open a bottom sheet for picking a filter, a barcode or an article. Notification and
 * BottomSheet do not extend ChooseArticleScreenEvent; they are separate sealed hierarchies nested
 * under it, so each is matched in its own `when`.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter

sealed class ChooseArticleScreenEvent{
    sealed class Notification {
        data class Failed(val failure: Failure) : Notification()
        /**
         * Scan outcomes are objects without data, so the UI only needs to know which state was
         * reached.
         */
        sealed class ScanBarcode : Notification() {
            data object Loading : ScanBarcode()
            data object ArticleNotFound : ScanBarcode()
            data object Finished : ScanBarcode()
        }
    }
    sealed class BottomSheet {
        /**
         * Carries the active filter so the sheet can mark it as selected.
         */
        data class ShowSelectFilter(
            val currentFilter: ArticlesFilter
        ) : ChooseArticleScreenEvent.BottomSheet()
        data class ShowBarcodesToSelect(
            val article: Article,
            val barcodes: List<ArticleBarcode>
        ) : ChooseArticleScreenEvent.BottomSheet()

        data class ShowArticlesToSelect(
            val articles: List<Article>
        ) : ChooseArticleScreenEvent.BottomSheet()
    }
}
