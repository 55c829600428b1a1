/*
 * Declares the article card screen's state as abstract read-only properties, each paired with an
 * abstract update or setter method that a subclass implements.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card

import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

abstract class ArticleCardScreenState : BaseScreenState() {
    /**
     * The setLoadingContentState and setUsualContentState methods below switch between these two
     * values.
     */
    enum class ContentState {
        LOADING,
        USUAL
    }

    abstract val contentState: ContentState

    abstract val articleId: String
    abstract val article: Article?
    abstract fun updateArticle(article: Article)

    abstract val images: List<ImageData>
    /**
     * Images and previews are kept in separate lists, and each list has its own update method.
     */
    abstract val previews: List<ImageData>

    abstract fun updateImages(items: List<ImageData>)
    abstract fun updatePreviews(items: List<ImageData>)

    abstract fun setLoadingContentState()

    abstract fun setUsualContentState()
}
