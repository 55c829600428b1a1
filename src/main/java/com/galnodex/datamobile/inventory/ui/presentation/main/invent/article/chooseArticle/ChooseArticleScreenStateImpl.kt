/*
 * Stores the filter in a Compose mutable state, so composables that read filter recompose after
 * updateFilter writes a new value.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import androidx.compose.runtime.mutableStateOf
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter

class ChooseArticleScreenStateImpl : ChooseArticleScreenState() {

    /**
     * Starts at ALL_DATA; each new instance begins unfiltered.
     */
    private val filterState = mutableStateOf<ArticlesFilter>(ArticlesFilter.ALL_DATA)

    private fun setFilter(filter: ArticlesFilter) {
        filterState.value = filter
    }

    override val filter: ArticlesFilter get() = filterState.value

    override fun updateFilter(value: ArticlesFilter) {
        setFilter(value)
    }
}
