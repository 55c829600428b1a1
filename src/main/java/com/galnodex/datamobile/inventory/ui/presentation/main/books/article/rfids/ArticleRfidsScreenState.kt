package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/**
 * State of the Article Rfids screen.
 */
abstract class ArticleRfidsScreenState : BaseScreenState() {

    /**
     * Content state of the screen.
     */
    abstract val contentState: ContentState

    /**
     * ID of the article
     */
    abstract val articleId: String

    /**
     * List of rfids
     */
    abstract val rfids: List<ArticleRfid>

    /**
     * Sets the loading content state.
     */
    abstract fun setLoadingContentState()

    /**
     * Sets the usual content state.
     */
    abstract fun setUsualContentState()

    /**
     * Updates the rfids.
     */
    abstract fun updateRfids(list: List<ArticleRfid>)

    /**
     * Content state of the screen.
     *
     * @property LOADING Loading content state.
     * @property USUAL Usual content state.
     */
    enum class ContentState {
        // Implementations fix the starting value. rememberArticleRfidsScreenState starts at USUAL
        // unless told otherwise, so a load should call setLoadingContentState first and
        // setUsualContentState when it ends.
        LOADING, USUAL
    }

}
