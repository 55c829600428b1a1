/*
 * Screen events for the subject RFIDs screen, sealed so a Kotlin when over them can be exhaustive.
 * They come in two groups: bottom-sheet requests and notifications about deleting or binding an
 * RFID.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid

sealed class SubjectRfidsScreenEvent {

    /**
     * Each subtype picks which bottom sheet to show and carries the data it needs.
     */
    sealed class BottomSheet {
        data object ShowBindRfidPlaceholder : BottomSheet()

        /**
         * Carries the scanned EPC id to bind.
         */
        data class ShowBindRfidValue(val epcId: String) : BottomSheet()

        data class ShowConfirmDeleteRfid(val rfid: SubjectRfid) : BottomSheet()
    }

    /**
     * Reports loading, success or failure of RFID deletion and binding.
     */
    sealed class Notification {

        data class RfidDeleted(val rfid: SubjectRfid): Notification()
        data class RfidDeleteLoading(val rfid: SubjectRfid): Notification()
        /** Событие привязки RFID */
        sealed class RfidBinding : Notification() {
            data object Finished : RfidBinding()
            data object Loading : RfidBinding()
        }

        /** Ошибка */
        data class Failed(val failure: Failure) : Notification()
    }
}
