/*
 * Declares the contract of the header view model. loadData and updateDocComment return nothing and
 * report their outcome by emitting Event values, which a screen-side handler then applies.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/** The header of an open article document: its data and its comment. */
abstract class InventArticleDocHeaderViewModel : AppViewModel<InventArticleDocHeaderViewModel.Event>() {

    abstract fun loadData()

    abstract fun updateDocComment(comment: String)

    /**
     * DataLoaded carries every header field at once. CommentUpdated carries only the comment,
     * which is null when a blank text was saved.
     */
    sealed class Event : VMEvent {
        data class DataLoaded(val doc: InventArticleDoc, val warehouse: Warehouse?, val comment: String?) : Event()
        data class CommentUpdated(val comment: String?) : Event()
        data class Failed(val failure: Failure) : Event()
    }
}
