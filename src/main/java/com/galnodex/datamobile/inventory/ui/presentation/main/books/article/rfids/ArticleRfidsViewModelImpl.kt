/*
 * Implements the RFID screen's view model for a single article id. Each operation runs inside
 * launchOnMain: it sends its InProcess event, runs the use case inside withIo, and then sends
 * Failed or the result depending on the side of the returned value. A successful delete or bind
 * calls loadData again, so after Deleted or Finished the screen receives a fresh RfidReceiving
 * sequence.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.BindRfidToArticleUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.DeleteArticleRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.GetArticleRfidsUseCase

/**
 * articleId is fixed at construction and used by both loading and binding, so one instance serves
 * one article.
 */
class ArticleRfidsViewModelImpl(
    private val articleId: String,
    private val getArticleRfidsUseCase: GetArticleRfidsUseCase,
    private val deleteArticleRfidUseCase: DeleteArticleRfidUseCase,
    private val bindRfidToArticleUseCase: BindRfidToArticleUseCase,
) : ArticleRfidsViewModel() {

    override fun loadData() {
        launchOnMain {
            // InProcess is sent before the use case runs, so the screen can show loading before
            // any result arrives.
            sendEvent(Event.RfidReceiving.InProcess)
            withIo {
                getArticleRfidsUseCase.run(GetArticleRfidsUseCase.Params(articleId))
            }.onLeft {
                // On failure no Rfids event is sent, so the screen keeps whatever list it had.
                sendEvent(Event.RfidReceiving.Failed(it))
            }.onRight {
                sendEvent(Event.RfidReceiving.Rfids(it))
            }
        }
    }

    override fun deleteRfid(rfid: ArticleRfid) {
        launchOnMain {
            // The rfid is sent with InProcess and again with Deleted, so both events name the same
            // tag.
            sendEvent(Event.RfidDeleting.InProcess(rfid))
            withIo {
                deleteArticleRfidUseCase.run(DeleteArticleRfidUseCase.Params(rfid))
            }.onLeft {
                sendEvent(Event.RfidDeleting.Failed(it))
            }.onRight {
                // Deleted is sent before the reload is started, so listeners see it ahead of the
                // reload's InProcess.
                sendEvent(Event.RfidDeleting.Deleted(rfid))
                // Refresh the list after a successful deletion
                loadData()
            }
        }
    }

    override fun bindRfid(epcId: String) {
        launchOnMain {
            sendEvent(Event.RfidBinding.InProcess)
            withIo {
                // The epc id is paired with this view model's articleId, so the tag is bound to
                // the article this instance was created for.
                bindRfidToArticleUseCase.run(BindRfidToArticleUseCase.Params(articleId, epcId))
            }.onLeft {
                sendEvent(Event.RfidBinding.Failed(it))
            }.onRight {
                // Finished comes before the reload's own events, in the same order as a delete.
                sendEvent(Event.RfidBinding.Finished)
                // The new tag shows in the reloaded list
                loadData()
            }
        }
    }
}
