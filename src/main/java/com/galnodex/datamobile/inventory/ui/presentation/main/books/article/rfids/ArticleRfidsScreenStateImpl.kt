/*
 * Compose-backed screen state in which article id and content state sit in mutableStateOf holders
 * behind read-only getters, and rfids is a SnapshotStateList. Reads made during composition are
 * therefore tracked, and writes trigger recomposition. Content state changes only through the
 * loading and usual setters.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid

class ArticleRfidsScreenStateImpl(
    articleId: String,
    initialContentState: ContentState,
): ArticleRfidsScreenState() {

    private val articleIdState = mutableStateOf(articleId)
    private val contentStateState = mutableStateOf(initialContentState)

    override val rfids: SnapshotStateList<ArticleRfid> = emptyList<ArticleRfid>().toMutableStateList()

    override val articleId: String
        get() = articleIdState.value

    override val contentState: ContentState
        get() = contentStateState.value

    private fun setContentState(state: ContentState) {
        contentStateState.value = state
    }

    override fun setLoadingContentState() {
        setContentState(ContentState.LOADING)
    }

    override fun setUsualContentState() {
        setContentState(ContentState.USUAL)
    }

    /**
     * Replaces the contents in place so observers keep the same list instance, and an empty input
     * leaves the list empty.
     */
    override fun updateRfids(list: List<ArticleRfid>) {
        rfids.clear()
        rfids.addAll(list)
    }

}
