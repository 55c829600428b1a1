/*
 * Groups the subject book screen's one-off events into two sealed families: bottom sheets to open
 * and notifications to show. The bottom sheet cases carry the data the sheet needs, such as
 * subjects or menu items. The notification cases report the stages of image export, unloading
 * changes, and barcode and RFID scans, plus a general failure that carries a Failure.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

sealed class SubjectBookScreenEvent {

    /**
     * The data classes carry the sheet's content; the objects carry nothing.
     */
    sealed class BottomSheet {
        data class ShowSubjectsForOpen(
            val subjects: List<Subject>,
        ) : BottomSheet()

        data class ShowScreenMenu(
            val items: List<SubjectBookAdditionalMenuItem>,
        ) : BottomSheet()

        data object ShowConfirmToUnloadAllImages : BottomSheet()

        data object ShowSelectFilter : BottomSheet()
    }

    sealed class Notification {

        /**
         * This is separate from ImageExport.Failed, so a when over Notification must handle both.
         */
        data class Failed(
            val failure: Failure,
        ) : Notification()

        /** Уведомления при загрузке изображений */
        sealed class ImageExport : Notification() {

            object InProcess : ImageExport()

            object Finished : ImageExport()

            data class Failed(
                val failure: Failure,
            ) : ImageExport()
        }

        /** Уведомления при выгрузке изменений */
        sealed class UnloadUpdatedItems : Notification() {

            object InProcess : UnloadUpdatedItems()

            object Finished : UnloadUpdatedItems()
        }

        /**
         * Уведомления при сканировании штрихкода.
         */
        sealed class ScanBarcode : Notification() {

            /**
             * Loading and Finished mark the start and end of a lookup. SubjectNotFound means the
             * read succeeded but matched no subject.
             */
            object Loading : ScanBarcode()

            object Finished : ScanBarcode()

            /** Штрихкод отсканирован, предмет учёта не найден */
            object SubjectNotFound : ScanBarcode()
        }

        /**
         * Уведомления при сканировании uhf метки.
         */
        sealed class ScanRfid : Notification() {

            object Loading : ScanRfid()

            object Finished : ScanRfid()

            /** Метка считана, предмет учёта не найден */
            object SubjectNotFound : ScanRfid()
        }
    }

}
