/*
 * Holds the printing screen's selection as Compose snapshot state: the content mode, the label
 * count, the chosen subject and article with their barcodes, and whether each book has any
 * records. The interface exposes read-only values, while the implementation keeps private setters,
 * so every change goes through an update method and recomposes readers. Callers store the item and
 * its barcode before switching the mode. No update method clears the other kind of item, so a
 * subject and an article can both be held at once.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

/** What the label is printed for (a subject or an article, with its barcode) and how many. */
interface PrintingScreenState {

    /** WAIT_SCAN until a subject or an article is chosen. */
    enum class ContentState { WAIT_SCAN, SUBJECT, ARTICLE }

    /**
     * Decides which content the screen shows. Only updateState changes it; storing an item does
     * not.
     */
    val state: ContentState
    /**
     * Starts at the constructor value. updateQty stores any number it gets; the positive-number
     * check is done in the quantity sheet before the call.
     */
    val quantity: Int
    val subject: Subject?
    val article: Article?
    val subjectBarcode: String?
    val articleBarcode: String?
    val isSubjectBookExists: Boolean
    /**
     * Both book flags start false until the view model reports whether each repository list is
     * non-empty.
     */
    val isArticleBookExists: Boolean

    fun updateState(state: ContentState)
    fun updateQty(quantity: Int)
    fun updateSubject(subject: Subject)
    fun updateArticle(article: Article)
    fun updateSubjectBarcode(barcode: String?)
    fun updateArticleBarcode(barcode: String?)
    fun updateSubjectBookExists(value: Boolean)
    fun updateArticleBookExists(value: Boolean)
}

/**
 * Every property is backed by mutableStateOf, so a write from any update method triggers
 * recomposition of the composables that read it.
 */
class PrintingScreenStateImpl(quantity: Int) : PrintingScreenState {
    override var state by mutableStateOf(PrintingScreenState.ContentState.WAIT_SCAN)
        private set
    override var quantity by mutableStateOf(quantity)
        private set
    override var subject by mutableStateOf<Subject?>(null)
        private set
    override var article by mutableStateOf<Article?>(null)
        private set
    override var subjectBarcode by mutableStateOf<String?>(null)
        private set
    override var articleBarcode by mutableStateOf<String?>(null)
        private set
    override var isSubjectBookExists by mutableStateOf(false)
        private set
    override var isArticleBookExists by mutableStateOf(false)
        private set

    override fun updateState(state: PrintingScreenState.ContentState) {
        this.state = state
    }

    override fun updateQty(quantity: Int) {
        this.quantity = quantity
    }

    override fun updateSubject(subject: Subject) {
        this.subject = subject
    }

    override fun updateArticle(article: Article) {
        this.article = article
    }

    /**
     * Accepts null so that a found item can be applied with no barcode, as happens when the item
     * has none.
     */
    override fun updateSubjectBarcode(barcode: String?) {
        subjectBarcode = barcode
    }

    override fun updateArticleBarcode(barcode: String?) {
        articleBarcode = barcode
    }

    override fun updateSubjectBookExists(value: Boolean) {
        isSubjectBookExists = value
    }

    override fun updateArticleBookExists(value: Boolean) {
        isArticleBookExists = value
    }
}

/** A state with nothing chosen; [quantity] labels, one when not given. */
@Composable
fun rememberPrintingScreenState(quantity: Int? = null): PrintingScreenState =
    remember { PrintingScreenStateImpl(quantity ?: 1) }
