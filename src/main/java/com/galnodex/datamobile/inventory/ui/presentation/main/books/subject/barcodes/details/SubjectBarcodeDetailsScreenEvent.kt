/*
 * Lists the one-off outputs of the barcode details screen, grouped into notifications and
 * bottom-sheet requests. Each notification group stands for one operation, and most groups pair a
 * Loading stage with a Loaded or Completed one.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details

import com.galnodex.datamobile.inventory.core.functional.Failure

sealed class SubjectBarcodeDetailsScreenEvent {
    sealed class Notification {

        /**
         * Shared by every operation: it carries the Failure but does not say which step produced
         * it.
         */
        data class Failed(val failure: Failure) : Notification()

        sealed class LoadBarcode : Notification() {
            data object Loading : LoadBarcode()
            data object Loaded : LoadBarcode()
        }

        sealed class BarcodeScan : Notification() {
            /**
             * Scanning has a completion signal but no Loading stage.
             */
            data object Completed : BarcodeScan()
        }

        sealed class BarcodeSaveAndPrint : Notification() {
            data object Loading : BarcodeSaveAndPrint()
            /**
             * Unlike BarcodeSave.Completed, this carries a subject id, just as
             * NavigateBackWithPrint does.
             */
            data class Completed(val subjectId: String) : BarcodeSaveAndPrint()
        }

        sealed class BarcodeSave : Notification() {
            data object Loading : BarcodeSave()
            data object Completed : BarcodeSave()
        }
    }

    sealed class BottomSheet {
        data class ShowEditBarcode(val barcode: String) : BottomSheet()
    }
}
