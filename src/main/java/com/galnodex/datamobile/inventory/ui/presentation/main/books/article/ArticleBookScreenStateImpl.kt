/*
 * Backs the article filter with Compose snapshot state that starts at ALL_DATA, so composables
 * that read filter recompose when it changes.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter

class ArticleBookScreenStateImpl : ArticleBookScreenState() {
    override var filter by mutableStateOf(ArticlesFilter.ALL_DATA)
        /**
         * The private setter leaves updateFilter as the only way to change the filter from
         * outside.
         */
        private set

    override fun updateFilter(filter: ArticlesFilter) {
        this.filter = filter
    }
}
