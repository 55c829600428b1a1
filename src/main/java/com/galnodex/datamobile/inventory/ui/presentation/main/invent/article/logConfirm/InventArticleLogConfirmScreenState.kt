/*
 * Holds what the log confirmation shows and what the user picks, as an abstract class of read-only
 * values with update methods, so only those methods change it. The private implementation backs
 * every value with snapshot state, so composables that read a value recompose when it changes.
 * setLoaded is the one step from LOADING to CONTENT, and it also seeds the write-off, comment and
 * quantity from the loaded line. The remember function keeps one instance per composition
 * position, starting in LOADING, while the plain constructor function serves previews.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/**
 * What the log confirmation shows and what the user chose: the line, the write-off, the comment,
 * the quantity, and the photos of the article (book) and of this log (operation).
 */
abstract class InventArticleLogConfirmScreenState : BaseScreenState() {
    /**
     * Nothing in this class moves the state back to LOADING.
     */
    enum class ContentState { LOADING, CONTENT }

    abstract val contentState: ContentState
    abstract val doc: InventArticleDoc
    abstract val docDetail: InventArticleDocDetail?
    abstract val writeOffs: List<WriteOff>
    abstract val writeOff: WriteOff?
    abstract val comment: String?
    abstract val quantity: Float?
    abstract val isDocHasTask: Boolean
    /**
     * null means not set yet, unlike an empty list; the screen shows 0 photos for both.
     */
    abstract val articleImages: List<ImageData>?
    abstract val operationImages: List<ImageData>?
    abstract val isPhotofixationEnabled: Boolean

    abstract fun setLoaded(docDetail: InventArticleDocDetail, writeOffs: List<WriteOff>, isDocHasTask: Boolean)
    abstract fun updateWriteOff(writeOff: WriteOff?)
    abstract fun updateComment(comment: String?)
    abstract fun updateQuantity(quantity: Float)
    abstract fun updateArticleImages(images: List<ImageData>)
    abstract fun updateOperationImages(images: List<ImageData>)
    abstract fun updatePhotofixationEnabled(isEnabled: Boolean)
}

/**
 * doc is fixed at construction; every other value starts empty, null, false or in the given
 * content state.
 */
private class InventArticleLogConfirmScreenStateImpl(
    override val doc: InventArticleDoc,
    initialContentState: ContentState,
) : InventArticleLogConfirmScreenState() {
    override var contentState by mutableStateOf(initialContentState)
    override var docDetail by mutableStateOf<InventArticleDocDetail?>(null)
    override var writeOffs by mutableStateOf<List<WriteOff>>(emptyList())
    override var writeOff by mutableStateOf<WriteOff?>(null)
    override var comment by mutableStateOf<String?>(null)
    override var quantity by mutableStateOf<Float?>(null)
    override var isDocHasTask by mutableStateOf(false)
    override var articleImages by mutableStateOf<List<ImageData>?>(null)
    override var operationImages by mutableStateOf<List<ImageData>?>(null)
    override var isPhotofixationEnabled by mutableStateOf(false)

    /** The line's own write-off and comment are the starting choice. */
    override fun setLoaded(docDetail: InventArticleDocDetail, writeOffs: List<WriteOff>, isDocHasTask: Boolean) {
        this.docDetail = docDetail
        this.writeOffs = writeOffs
        this.isDocHasTask = isDocHasTask
        // The user's choices start from the values stored on the line, and the update methods
        // overwrite them afterwards; a later setLoaded would overwrite the user's choices again.
        writeOff = docDetail.logWriteOff
        comment = docDetail.comment
        quantity = docDetail.inputQty
        contentState = ContentState.CONTENT
    }

    override fun updateWriteOff(writeOff: WriteOff?) {
        this.writeOff = writeOff
    }

    override fun updateComment(comment: String?) {
        this.comment = comment
    }

    override fun updateQuantity(quantity: Float) {
        this.quantity = quantity
    }

    override fun updateArticleImages(images: List<ImageData>) {
        articleImages = images
    }

    override fun updateOperationImages(images: List<ImageData>) {
        operationImages = images
    }

    override fun updatePhotofixationEnabled(isEnabled: Boolean) {
        isPhotofixationEnabled = isEnabled
    }
}

/**
 * remember has no keys, so a different doc passed later is ignored and the first state is kept.
 */
@Composable
fun rememberInventArticleLogConfirmScreenState(
    doc: InventArticleDoc,
    contentState: InventArticleLogConfirmScreenState.ContentState = InventArticleLogConfirmScreenState.ContentState.LOADING,
): InventArticleLogConfirmScreenState = remember { InventArticleLogConfirmScreenStateImpl(doc, contentState) }

/** A state for previews, starting in [contentState]. */
internal fun newInventArticleLogConfirmScreenState(
    doc: InventArticleDoc,
    contentState: InventArticleLogConfirmScreenState.ContentState,
): InventArticleLogConfirmScreenState = InventArticleLogConfirmScreenStateImpl(doc, contentState)
