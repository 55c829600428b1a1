/*
 * Groups one-off screen events into two sealed families: notifications reporting binding or
 * deletion progress, results and Failure, and bottom-sheet requests matching the three sheet
 * actions. Because both families are sealed, a `when` over either can be exhaustive.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid

sealed class ArticleRfidsScreenEvent {

    sealed class Notification {
        /**
         * Binding progress has no payload, whereas deletion loading and completion both name the
         * affected ArticleRfid.
         */
        sealed class RfidBinding : Notification() {
            data object Loading : RfidBinding()
            data object Finished : RfidBinding()
        }

        data class RfidDeleteLoading(val rfid: ArticleRfid) : Notification()

        data class RfidDeleted(val rfid: ArticleRfid) : Notification()

        data class Failed(val failure: Failure) : Notification()
    }

    sealed class BottomSheet {
        data object ShowBindRfidPlaceholder : BottomSheet()

        data class ShowBindRfidValue(val epcId: String) : BottomSheet()

        data class ShowConfirmDeleteRfid(val rfid: ArticleRfid) : BottomSheet()
    }
}
