/*
 * Holds the Compose-observable state of the article barcodes screen: the article id, a loading or
 * usual content mode, and the barcode list. Each value is backed by snapshot state, so composables
 * that read it recompose when it changes. Outside code can change it only through the three
 * methods.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenState.ContentState

internal class ArticleBarcodesScreenStateImpl(
    articleId: String,
    initialContentState: ContentState
) : ArticleBarcodesScreenState() {

    private val articleIdState = mutableStateOf(articleId)
    override val articleId: String get() = articleIdState.value

    private val _contentState = mutableStateOf(initialContentState)
    override var contentState: ContentState
        get() = _contentState.value
        private set(state) { _contentState.value = state }

    /**
     * A snapshot list that is refilled in place rather than replaced, so composables keep
     * observing the same instance.
     */
    override var barcodes: SnapshotStateList<ArticleBarcode> = emptyList<ArticleBarcode>().toMutableStateList()
        private set

    override fun setLoadingContentState() {
        contentState = ContentState.LOADING
    }

    override fun setUsualContentState() {
        contentState = ContentState.USUAL
    }

    /**
     * Clears and then adds, so the list ends up equal to the given one, and an empty input leaves
     * it empty.
     */
    override fun updateBarcodes(list: List<ArticleBarcode>) {
        barcodes.apply {
            clear()
            addAll(list)
        }
    }
}
