/*
 * Declares the view model of an article's RFID list: loading the RFIDs, deleting one and binding
 * an EPC. Each of these is reported through its own group of events: in progress, result and
 * Failed.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class ArticleRfidsViewModel : AppViewModel<ArticleRfidsViewModel.Event>() {
    abstract fun loadData()
    abstract fun deleteRfid(rfid: ArticleRfid)
    abstract fun bindRfid(epcId: String)

    sealed class Event : VMEvent {
        sealed class RfidReceiving : Event() {
            object InProcess : RfidReceiving()
            data class Failed(val failure: Failure) : RfidReceiving()
            data class Rfids(val rfids: List<ArticleRfid>) : RfidReceiving()
        }

        sealed class RfidDeleting : Event() {
            /**
             * InProcess and Deleted both carry the RFID, so the screen can tell which entry the
             * events refer to.
             */
            data class InProcess(val rfid: ArticleRfid) : RfidDeleting()
            data class Deleted(val rfid: ArticleRfid) : RfidDeleting()
            data class Failed(val failure: Failure) : RfidDeleting()
        }

        sealed class RfidBinding : Event() {
            object InProcess : RfidBinding()
            data class Failed(val failure: Failure) : RfidBinding()
            /**
             * Binding finishes without any data, unlike receiving, which delivers the RFID list.
             */
            object Finished : RfidBinding()
        }
    }
}
