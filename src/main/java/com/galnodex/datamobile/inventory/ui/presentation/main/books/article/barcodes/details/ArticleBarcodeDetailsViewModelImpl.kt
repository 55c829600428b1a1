/*
 * Loads an article's barcode for the details form, saves the edited value and passes on scans,
 * reporting every step as an Event instead of returning results. initialize looks the barcode up
 * only when the form opens to update one, and it keeps the record it finds in initialBarcode. save
 * and saveAndPrint both write a copy of that record with the new value, so a save that runs before
 * the load finishes starts from the empty template. Use-case calls run inside withIo, and events
 * are sent from launchOnMain.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.SaveArticleBarcodeUseCase

class ArticleBarcodeDetailsViewModelImpl(
    private val articleId: String,
    private val operation: TypeOpenBarcodeForm,
    private val barcodeValue: String,
    private val getArticleBarcodesUseCase: GetArticleBarcodesUseCase,
    private val saveArticleBarcodeUseCase: SaveArticleBarcodeUseCase,
) : ArticleBarcodeDetailsViewModel() {

    /**
     * Template that save copies with only the value replaced, so a loaded barcode keeps its other
     * fields. For a new barcode it starts with just articleId and an empty value.
     */
    private var initialBarcode = ArticleBarcode(articleId = articleId, value = "")

    override fun initialize() {
        // With any other operation nothing is loaded, and the form starts from the empty template.
        if (operation == TypeOpenBarcodeForm.UPDATE_BC) {
            launchOnMain {
                sendEvent(Event.LoadBarcode.InProcess)
                withIo {
                    // Fetches every barcode of the article and then picks the one whose value
                    // equals barcodeValue exactly. For example, barcodes [A, B] with barcodeValue
                    // B give Loaded(B).
                    getArticleBarcodesUseCase.run(
                        GetArticleBarcodesUseCase.Params(articleId = articleId)
                    )
                }.also { result ->
                    if (result is Either.Left) {
                        sendEvent(Event.LoadBarcode.Failed(result.a))
                    }
                    if (result is Either.Right) {
                        // No match, which includes an empty list, sends NotFound and leaves
                        // initialBarcode as the template, so a later save copies only articleId
                        // plus the typed value.
                        result.b.firstOrNull { it.value == barcodeValue }.also {
                            if (it != null) {
                                sendEvent(Event.LoadBarcode.Loaded(it))
                                // Set only after the Loaded event is sent. A save that starts
                                // before this point still copies the template.
                                initialBarcode = it
                            } else {
                                sendEvent(Event.LoadBarcode.NotFound)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes initialBarcode with only its value replaced. For example, a loaded barcode "111"
     * saved as "222" keeps its other fields and gets value "222". The value is passed on without
     * any check here.
     */
    override fun save(barcode: String) {
        launchOnMain {
            sendEvent(Event.Save.InProcess)
            withIo {
                saveArticleBarcodeUseCase.run(
                    SaveArticleBarcodeUseCase.Params(
                        barcode = initialBarcode.copy(value = barcode)
                    )
                )
            }.also { result ->
                if (result is Either.Left) {
                    sendEvent(Event.Save.Failed(result.a))
                }
                if (result is Either.Right) {
                    sendEvent(Event.Save.Saved)
                }
            }
        }
    }

    /**
     * Saves in the same way as save, but reports through BarcodeSaveAndPrint events, whose Saved
     * carries articleId.
     */
    override fun saveAndPrint(barcode: String) {
        launchOnMain {
            sendEvent(Event.BarcodeSaveAndPrint.InProcess)
            withIo {
                saveArticleBarcodeUseCase.run(
                    SaveArticleBarcodeUseCase.Params(
                        barcode = initialBarcode.copy(value = barcode)
                    )
                )
            }.also { result ->
                if (result is Either.Left) {
                    sendEvent(Event.BarcodeSaveAndPrint.Failed(result.a))
                }
                if (result is Either.Right) {
                    // The event carries articleId so the next step knows which article to print
                    // for.
                    sendEvent(Event.BarcodeSaveAndPrint.Saved(articleId))
                }
            }
        }
    }

    /**
     * Only forwards the scanned value as an event. Nothing is saved.
     */
    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        launchOnMain {
            sendEvent(Event.BarcodeScan.BarcodeData(barcodeData.value))
        }
    }
}
