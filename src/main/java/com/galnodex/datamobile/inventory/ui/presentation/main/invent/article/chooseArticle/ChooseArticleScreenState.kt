/*
 * Declares the state contract for the choose-article screen, which holds the current articles
 * filter. It also provides a composable factory that creates the implementation.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

abstract class ChooseArticleScreenState : BaseScreenState() {
    abstract val filter: ArticlesFilter
    abstract fun updateFilter(value: ArticlesFilter)
}

@Composable
fun rememberChooseArticleScreenState(): ChooseArticleScreenState {
    // remember has no keys, so one instance is kept across recompositions. A new one, with a reset
    // filter, is built when the call leaves and re-enters the composition.
    return remember {
        ChooseArticleScreenStateImpl()
    }
}
