/*
 * Declares the barcode details form's model: commands to load, save, and save and print, plus a
 * scan hook, all answered only through Event values. Loading ends in Failed, in Loaded with the
 * record, or in NotFound, and saving ends in Failed or Saved. Save-and-print returns the article
 * id on success, so printing can be opened for that article. A scan is only handed back as its
 * text.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import com.galnodex.component.device.terminal.barcode.BarcodeData as ScannedBarcode

/** The form of one article barcode: load it (when editing), save it, or save it and print. */
abstract class ArticleBarcodeDetailsViewModel : AppViewModel<ArticleBarcodeDetailsViewModel.Event>() {

    abstract fun initialize()

    abstract fun save(barcode: String)

    abstract fun saveAndPrint(barcode: String)

    abstract fun onBarcodeScanned(barcodeData: ScannedBarcode)

    sealed class Event : VMEvent {
        sealed class LoadBarcode : Event() {
            object InProcess : LoadBarcode()
            data class Failed(val failure: Failure) : LoadBarcode()
            data class Loaded(val barcode: ArticleBarcode) : LoadBarcode()
            object NotFound : LoadBarcode()
        }

        sealed class Save : Event() {
            object InProcess : Save()
            data class Failed(val failure: Failure) : Save()
            object Saved : Save()
        }

        sealed class BarcodeSaveAndPrint : Event() {
            object InProcess : BarcodeSaveAndPrint()
            data class Failed(val failure: Failure) : BarcodeSaveAndPrint()
            data class Saved(val articleId: String) : BarcodeSaveAndPrint()
        }

        sealed class BarcodeScan : Event() {
            /**
             * This nested name matches the scanner's BarcodeData type, which is why that type is
             * imported under the alias ScannedBarcode.
             */
            data class BarcodeData(val barcode: String) : BarcodeScan()
        }
    }
}
