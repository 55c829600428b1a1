/*
 * Describes the notifications the barcode details screen reacts to and a request to open an edit
 * bottom sheet. Loading and saving each pair a Loading case with a finished case, and Failed
 * carries the Failure for any of them.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import com.galnodex.datamobile.inventory.core.functional.Failure

sealed class ArticleBarcodeDetailsScreenEvent {

    sealed class Notification {
        data class Failed(val failure: Failure) : Notification()

        sealed class LoadBarcode : Notification() {
            data object Loading : LoadBarcode()
            data object Loaded : LoadBarcode()
        }

        sealed class BarcodeSave : Notification() {
            data object Loading : BarcodeSave()
            data object Completed : BarcodeSave()
        }

        sealed class BarcodeSaveAndPrint : Notification() {
            data object Loading : BarcodeSaveAndPrint()
            /**
             * Unlike the plain save's Completed object, this case carries an article id.
             */
            data class Completed(val articleId: String) : BarcodeSaveAndPrint()
        }

        sealed class BarcodeScan : Notification() {
            data object Completed : BarcodeScan()
        }
    }

    sealed class BottomSheet {
        /**
         * Carries the barcode string for the edit sheet.
         */
        data class ShowEditBarcode(val barcode: String) : BottomSheet()
    }
}
