/*
 * Holds what the document header displays as Compose snapshot state, so composables that read doc,
 * warehouse or comment recompose when these change. Outside code only reads the values, and only
 * setData and updateComment write them. The private implementation is reachable only through the
 * remember function, which keeps one instance across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse

/** What the header shows: the document, its warehouse and its comment. */
interface InventArticleDocHeaderScreenState {
    /**
     * All three values are null until setData is first called.
     */
    val doc: InventArticleDoc?
    val comment: String?
    val warehouse: Warehouse?

    fun setData(doc: InventArticleDoc, warehouse: Warehouse?, comment: String?)

    /**
     * Replaces only the comment and leaves doc and warehouse as setData left them.
     */
    fun updateComment(comment: String?)
}

private class InventArticleDocHeaderScreenStateImpl : InventArticleDocHeaderScreenState {
    override var doc: InventArticleDoc? by mutableStateOf(null)
        private set
    override var comment: String? by mutableStateOf(null)
        private set
    override var warehouse: Warehouse? by mutableStateOf(null)
        private set

    override fun setData(doc: InventArticleDoc, warehouse: Warehouse?, comment: String?) {
        this.doc = doc
        this.warehouse = warehouse
        this.comment = comment
    }

    override fun updateComment(comment: String?) {
        this.comment = comment
    }
}

@Composable
fun rememberInventDocHeaderScreenState(): InventArticleDocHeaderScreenState =
    remember { InventArticleDocHeaderScreenStateImpl() }
