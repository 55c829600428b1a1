/*
 * Holds what the article document screen shows: whether it is loading, failed or ready, and the
 * loaded document. The implementation keeps both in Compose state with private setters, so they
 * change only through the two update methods. The remember factory keeps one instance at its place
 * in the composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/** State of the open article document screen: what is shown, and the document once loaded. */
abstract class InventArticleDocScreenState : BaseScreenState() {
    /**
     * Each content state carries a fixed id: USUAL 0, LOADING 1, FAILURE 2.
     */
    enum class ContentState(val id: Int) {
        USUAL(0),
        LOADING(1),
        FAILURE(2)
    }

    abstract val contentState: ContentState
    abstract val doc: InventArticleDoc?

    abstract fun updateContentState(state: ContentState)
    /**
     * Takes a non-null document, so once a document is set it cannot be cleared back to null
     * through this class.
     */
    abstract fun updateDoc(doc: InventArticleDoc)
}

/** Both values are Compose state, so readers recompose when the handler updates them. */
class InventArticleDocScreenStateImpl(
    initialState: InventArticleDocScreenState.ContentState,
    initialDoc: InventArticleDoc?,
) : InventArticleDocScreenState() {
    override var contentState by mutableStateOf(initialState)
        private set
    override var doc by mutableStateOf(initialDoc)
        private set

    override fun updateContentState(state: ContentState) {
        contentState = state
    }

    override fun updateDoc(doc: InventArticleDoc) {
        this.doc = doc
    }
}

/**
 * Remembered without keys, so the arguments only seed the first instance; later calls with other
 * values return the same state.
 */
@Composable
fun rememberInventArticleDocScreenState(
    contentState: InventArticleDocScreenState.ContentState,
    doc: InventArticleDoc? = null,
): InventArticleDocScreenState = remember {
    InventArticleDocScreenStateImpl(contentState, doc)
}
