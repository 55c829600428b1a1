/*
 * Loads and deletes the barcodes of one article and forwards scanned barcodes, reporting each step
 * as an Event. Each action runs inside launchOnMain, sends an in-process event, calls its use case
 * inside withIo, then sends a failure event for a Left result or a success event for a Right. A
 * successful deletion calls loadData again, so a Deleted event is followed by a new
 * BarcodeReceiving sequence.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase

class ArticleBarcodesViewModelImpl(
    private val articleId: String,
    private val getArticleBarcodesUseCase: GetArticleBarcodesUseCase,
    private val deleteArticleBarcodeUseCase: DeleteArticleBarcodeUseCase
) : ArticleBarcodesViewModel() {

    override fun loadData() {
        launchOnMain {
            sendEvent(Event.BarcodeReceiving.InProcess)
            val params = GetArticleBarcodesUseCase.Params(articleId)
            val result = withIo { getArticleBarcodesUseCase.run(params) }
            result.onLeft {
                sendEvent(Event.BarcodeReceiving.Failed(it))
            }
            result.onRight {
                sendEvent(Event.BarcodeReceiving.Barcodes(it))
            }
        }
    }

    /**
     * The barcode itself goes into InProcess and Deleted, so observers can tell which row the
     * event is about.
     */
    override fun deleteBarcode(barcode: ArticleBarcode) {
        launchOnMain {
            sendEvent(Event.BarcodeDeleting.InProcess(barcode))
            val params = DeleteArticleBarcodeUseCase.Params(barcode)
            val result = withIo { deleteArticleBarcodeUseCase.run(params) }
            result.onLeft {
                sendEvent(Event.BarcodeDeleting.Failed(it))
            }
            result.onRight {
                // Deleted is sent before the reload starts.
                sendEvent(Event.BarcodeDeleting.Deleted(barcode))
                // Refresh the list after a successful deletion
                loadData()
            }
        }
    }

    /**
     * No use case runs here; only the scanned value is passed on as an event.
     */
    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        launchOnMain {
            sendEvent(Event.BarcodeScan.BarcodeData(barcodeData.value))
        }
    }
}
