/*
 * Declares the view model contract for the create-document screen. Its two actions are creating a
 * document from a warehouse and a comment, and handling a scanned barcode. Results reach the
 * screen as Event values emitted through AppViewModel.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class CreateArticleDocViewModel : AppViewModel<CreateArticleDocViewModel.Event>() {

    /* Events */
    sealed class Event : VMEvent {
        data class OpenDoc(val docId: String) : Event()
        /**
         * Sealed group of progress events for a creation request, so the screen can match on each
         * subtype.
         */
        sealed class CreateArticleDoc : Event() {
            data object InProcess : CreateArticleDoc()
            data object Finished : CreateArticleDoc()
            data class Failed(val failure: Failure) : CreateArticleDoc()
        }
    }

    /* Actions */
    abstract fun createArticleDoc(warehouse: Warehouse?, comment: String?)
    /**
     * The parameter is nullable, so implementations must handle a scan that produced no data.
     */
    abstract fun onBarcodeScanned(barcodeData: BarcodeData?)
}
