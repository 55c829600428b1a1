/*
 * Turns view model events of the article barcode details screen into changes to screenState,
 * notifications and navigation actions. The screen passes in the handleAction and
 * handleNotification callbacks. This class decides which of them run and in what order, and the
 * only state it changes is the edited barcode. Save-and-print events go to a separate method
 * because finishing them also needs the article id and the current field text.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsViewModel

class ArticleBarcodeDetailsViewModelEventHandler(
    private val screenState: ArticleBarcodeDetailsScreenState
) {

    suspend fun handle(
        event: ArticleBarcodeDetailsViewModel.Event,
        handleAction: suspend (ArticleBarcodeDetailsScreenAction) -> Unit,
        handleNotification: suspend (ArticleBarcodeDetailsScreenEvent.Notification) -> Unit,
    ) {
        // Failures in loading, saving and save-and-print all become the same Failed notification,
        // so that notification alone does not say which step failed.
        when (event) {
            is ArticleBarcodeDetailsViewModel.Event.LoadBarcode.Failed -> {
                handleNotification(
                    ArticleBarcodeDetailsScreenEvent.Notification.Failed(event.failure)
                )
            }

            is ArticleBarcodeDetailsViewModel.Event.LoadBarcode.Loaded -> {
                // The field is filled before the Loaded notification is sent.
                screenState.updateBarcode(event.barcode.value)
                handleNotification(
                    ArticleBarcodeDetailsScreenEvent.Notification.LoadBarcode.Loaded
                )
            }

            is ArticleBarcodeDetailsViewModel.Event.LoadBarcode.InProcess -> {
                handleNotification(
                    ArticleBarcodeDetailsScreenEvent.Notification.LoadBarcode.Loading
                )
            }

            is ArticleBarcodeDetailsViewModel.Event.LoadBarcode.NotFound -> {
                // A barcode that is not found is not treated as an error. The field is cleared,
                // and the same Loaded notification as on success is sent.
                screenState.updateBarcode("")
                handleNotification(
                    ArticleBarcodeDetailsScreenEvent.Notification.LoadBarcode.Loaded
                )
            }

            is ArticleBarcodeDetailsViewModel.Event.Save.Failed -> {
                handleNotification(
                    ArticleBarcodeDetailsScreenEvent.Notification.Failed(event.failure)
                )
            }

            is ArticleBarcodeDetailsViewModel.Event.Save.InProcess -> {
                handleNotification(
                    ArticleBarcodeDetailsScreenEvent.Notification.BarcodeSave.Loading
                )
            }

            is ArticleBarcodeDetailsViewModel.Event.Save.Saved -> {
                // A plain save navigates first and notifies afterwards. Save-and-print does the
                // opposite and notifies before navigating.
                handleAction.invoke(ArticleBarcodeDetailsScreenAction.NavigateBack)
                handleNotification(
                    ArticleBarcodeDetailsScreenEvent.Notification.BarcodeSave.Completed
                )
            }

            is ArticleBarcodeDetailsViewModel.Event.BarcodeScan.BarcodeData -> {
                // A scan replaces whatever text the field holds. Nothing is saved.
                screenState.updateBarcode(event.barcode)
                handleNotification(
                    ArticleBarcodeDetailsScreenEvent.Notification.BarcodeScan.Completed
                )
            }

            is ArticleBarcodeDetailsViewModel.Event.BarcodeSaveAndPrint -> {
                // Every BarcodeSaveAndPrint subtype goes to the helper, including InProcess.
                handleBarcodeSaveAndPrintEvent(
                    event = event,
                    handleAction = handleAction,
                    handleNotification = handleNotification,
                )
            }

            // Other events need no handling here
            else -> Unit
        }
    }

    private suspend fun handleBarcodeSaveAndPrintEvent(
        event: ArticleBarcodeDetailsViewModel.Event.BarcodeSaveAndPrint,
        handleAction: suspend (ArticleBarcodeDetailsScreenAction) -> Unit,
        handleNotification: suspend (ArticleBarcodeDetailsScreenEvent.Notification) -> Unit,
    ) {
        // This when names all three subtypes, so adding a new subtype of the sealed class means
        // adding a branch here.
        when (event) {
            is ArticleBarcodeDetailsViewModel.Event.BarcodeSaveAndPrint.Failed -> {
                handleNotification(
                    ArticleBarcodeDetailsScreenEvent.Notification.Failed(event.failure)
                )
            }

            // Matched without is because InProcess is an object.
            ArticleBarcodeDetailsViewModel.Event.BarcodeSaveAndPrint.InProcess -> {
                handleNotification(
                    ArticleBarcodeDetailsScreenEvent.Notification.BarcodeSaveAndPrint.Loading
                )
            }

            is ArticleBarcodeDetailsViewModel.Event.BarcodeSaveAndPrint.Saved -> {
                val articleId = event.articleId

                handleNotification(
                    ArticleBarcodeDetailsScreenEvent.Notification.BarcodeSaveAndPrint.Completed(
                        articleId = articleId
                    )
                )

                // Takes the field text as it is when Saved is handled, not a value carried by the
                // event. A null field is sent as an empty string.
                val barcode = screenState.editingBarcode
                handleAction(
                    ArticleBarcodeDetailsScreenAction.NavigateBackWithPrint(
                        articleId = articleId,
                        barcode = barcode.orEmpty()
                    )
                )
            }
        }
    }
}
