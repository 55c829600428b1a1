/*
 * Keeps the article card's screen state in Compose snapshot state, so composables that read it
 * recompose when the article, images, previews or content state change. Writes go only through the
 * update and set methods, because the property setters are private. The article id is fixed at
 * construction, and the article stays null until updateArticle is called.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.Article

/** Starts loading; the loaded article switches it to the usual content. */
class ArticleCardScreenStateImpl(override val articleId: String) : ArticleCardScreenState() {
    /**
     * Starts as LOADING, so the screen shows loading until setUsualContentState is called.
     */
    override var contentState: ContentState by mutableStateOf(ContentState.LOADING)
        private set
    /**
     * Null means no article has been received yet; setting a loaded article does not change
     * contentState by itself.
     */
    override var article: Article? by mutableStateOf(null)
        private set
    override val images: SnapshotStateList<ImageData> = emptyList<ImageData>().toMutableStateList()
    override val previews: SnapshotStateList<ImageData> = emptyList<ImageData>().toMutableStateList()

    override fun updateArticle(article: Article) {
        this.article = article
    }

    /**
     * Clear then addAll replaces the contents in place, so the list object stays the same for
     * anyone holding it; an empty items list leaves it empty.
     */
    override fun updateImages(items: List<ImageData>) {
        images.clear()
        images.addAll(items)
    }

    override fun updatePreviews(items: List<ImageData>) {
        previews.clear()
        previews.addAll(items)
    }

    override fun setLoadingContentState() {
        contentState = ContentState.LOADING
    }

    /**
     * The only way out of LOADING; nothing here switches it automatically.
     */
    override fun setUsualContentState() {
        contentState = ContentState.USUAL
    }
}

@Composable
fun rememberArticleCardScreenState(articleId: String): ArticleCardScreenState =
    remember { ArticleCardScreenStateImpl(articleId) }
