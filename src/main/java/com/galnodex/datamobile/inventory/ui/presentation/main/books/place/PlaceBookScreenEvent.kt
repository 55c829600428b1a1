/*
 * Defines sealed event types for the storage-place book screen: one bottom-sheet request that
 * opens the list filter, and barcode-scan notifications for a scan in progress, finished, a place
 * not found, or a failure.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * События экрана книги мест хранения.
 */
sealed class PlaceBookScreenEvent {

    /**
     * BottomSheet and Notification are nested inside PlaceBookScreenEvent but do not extend it, so
     * a when over PlaceBookScreenEvent does not cover them.
     */
    sealed class BottomSheet {
        /**
         * Показать фильтр списка
         */
        data object ShowSelectFilter : BottomSheet()
    }

    /**
     * Уведомление
     */
    sealed class Notification {

        /**
         * Сканирование штрихкода
         */
        sealed class BarcodeScan : Notification() {
            data object InProcess : BarcodeScan()
            data object Finished : BarcodeScan()
            data object PlaceNotFound : BarcodeScan()
            /**
             * Failed carries the Failure object along with the notification.
             */
            data class Failed(val failure: Failure) : BarcodeScan()
        }
    }
}
