/*
 * Declares screen state that holds the current article filter, which callers change through
 * updateFilter.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.compose.runtime.Stable

import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

@Stable
abstract class ArticleBookScreenState : BaseScreenState() {
    abstract val filter: ArticlesFilter
    abstract fun updateFilter(filter: ArticlesFilter)
}
