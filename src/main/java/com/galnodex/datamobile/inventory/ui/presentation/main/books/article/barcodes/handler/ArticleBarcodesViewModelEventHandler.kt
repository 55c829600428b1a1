/*
 * Routes ArticleBarcodesViewModel events three ways. Receiving events write into
 * ArticleBarcodesScreenState. Deleting events and failures go out through the suspending
 * notification callback. A scanned barcode comes back as an OpenBarcodeForCreate screen action.
 * The state is the only thing held, and both callbacks are passed per call, so the caller decides
 * where notifications and actions end up.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesViewModel.Event

/**
 * Receiving events change the screen state; deleting events become notifications; a scanned
 * barcode opens the form to add it.
 */
class ArticleBarcodesViewModelEventHandler(private val state: ArticleBarcodesScreenState) {

    /**
     * Suspends only while a notification callback runs; the state updates and the action callback
     * are plain calls.
     */
    suspend fun handle(
        event: Event,
        actionCallback: (ArticleBarcodesScreenAction) -> Unit,
        notificationCallback: suspend (ArticleBarcodesScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            Event.BarcodeReceiving.InProcess -> state.setLoadingContentState()
            is Event.BarcodeReceiving.Barcodes -> {
                // The list is filled before the loading state is left.
                state.updateBarcodes(event.barcodes)
                state.setUsualContentState()
            }
            is Event.BarcodeReceiving.Failed -> {
                // A failed load still leaves the loading state, so the screen does not stay on
                // loading behind the error.
                state.setUsualContentState()
                notificationCallback(ArticleBarcodesScreenEvent.Notification.Failed(event.failure))
            }
            is Event.BarcodeDeleting.InProcess ->
                notificationCallback(ArticleBarcodesScreenEvent.Notification.BarcodeDeleteLoading(event.barcode))
            is Event.BarcodeDeleting.Deleted ->
                notificationCallback(ArticleBarcodesScreenEvent.Notification.BarcodeDeleted(event.barcode))
            is Event.BarcodeDeleting.Failed ->
                notificationCallback(ArticleBarcodesScreenEvent.Notification.Failed(event.failure))
            is Event.BarcodeScan.BarcodeData ->
                actionCallback(ArticleBarcodesScreenAction.OpenBarcodeForCreate(event.barcode))
        }
    }
}

/**
 * Without keys, the handler keeps the state object it was first given.
 */
@Composable
fun rememberArticleBarcodesViewModelEventHandler(state: ArticleBarcodesScreenState): ArticleBarcodesViewModelEventHandler =
    remember { ArticleBarcodesViewModelEventHandler(state) }
