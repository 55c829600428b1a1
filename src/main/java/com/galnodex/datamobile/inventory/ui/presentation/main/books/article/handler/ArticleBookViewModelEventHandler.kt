/*
 * Translates events from ArticleBookViewModel into effects on the article book screen. The handle
 * method turns each event into one of three things: a screen action sent to onScreenAction, a
 * notification sent to onNotificationEvent, or a filter written into the shared screenState. It
 * may also drop the event. Events of the ScanBarcode, ScanRfid, ImageExport and UnloadUpdatedItems
 * groups go to one private helper per group, and each helper maps the group's progress stages to
 * notifications.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookViewModel

/**
 * Обработчик событий, поступающих от [ArticleBookViewModel].
 * Осуществляет заполнение полей состояния [screenState] и вызов колбэков для нотификации экрана.
 *
 * @property screenState Состояние экрана.
 * */
class ArticleBookViewModelEventHandler(private val screenState: ArticleBookScreenState) {

    /**
     * Both callbacks are suspend functions and are awaited in place, so handle returns only after
     * the chosen action or notification has been delivered. FilterChanged is the only event that
     * changes screenState.
     */
    suspend fun handle(
        event: ArticleBookViewModel.Event,
        onScreenAction: suspend (ArticleBookScreenAction) -> Unit,
        onNotificationEvent: suspend (ArticleBookScreenEvent.Notification) -> Unit
    ) {
        // A when takes its first matching branch, so the found-article cases come before the
        // general ScanBarcode and ScanRfid branches. If they were moved below them, any that is a
        // subtype of those groups would reach a helper whose else branch drops it.
        when (event) {

            is ArticleBookViewModel.Event.ScanBarcode.ManyArticlesFound -> {
                // When several articles match, the screen offers a choice among event.articles.
                // When one matches, its card opens directly by id.
                onScreenAction(ArticleBookScreenAction.ShowSelectArticlesForOpen(event.articles))
            }

            is ArticleBookViewModel.Event.ScanBarcode.OneArticleFound -> {
                onScreenAction(ArticleBookScreenAction.OpenArticleCard(event.article.id))
            }

            is ArticleBookViewModel.Event.ScanRfid.ManyArticlesFound -> {
                // The RFID results are turned into the same screen actions as the barcode results.
                onScreenAction(ArticleBookScreenAction.ShowSelectArticlesForOpen(event.articles))
            }

            is ArticleBookViewModel.Event.ScanRfid.OneArticleFound -> {
                onScreenAction(ArticleBookScreenAction.OpenArticleCard(event.article.id))
            }

            is ArticleBookViewModel.Event.FilterChanged -> screenState.updateFilter(event.filter)
            is ArticleBookViewModel.Event.Failed ->
                onNotificationEvent(ArticleBookScreenEvent.Notification.Failed(event.failure))

            is ArticleBookViewModel.Event.ScanBarcode -> handleScanBarcodeEvent(event, onNotificationEvent)
            is ArticleBookViewModel.Event.ScanRfid -> handleScanRfidEvent(event, onNotificationEvent)
            is ArticleBookViewModel.Event.ImageExport -> handleImageExportEvent(event, onNotificationEvent)
            is ArticleBookViewModel.Event.UnloadUpdatedItems ->
                handleUnloadUpdatedItemsEvent(event, onNotificationEvent)
        }
    }

    /**
     * InProcess becomes the Loading notification, while ArticleNotFound and Finished map to
     * notifications of the same name. Any other ScanBarcode event produces nothing here.
     */
    private suspend fun handleScanBarcodeEvent(
        event: ArticleBookViewModel.Event.ScanBarcode,
        onNotificationEvent: suspend (ArticleBookScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            ArticleBookViewModel.Event.ScanBarcode.InProcess ->
                onNotificationEvent(ArticleBookScreenEvent.Notification.ScanBarcode.Loading)

            ArticleBookViewModel.Event.ScanBarcode.ArticleNotFound ->
                onNotificationEvent(ArticleBookScreenEvent.Notification.ScanBarcode.ArticleNotFound)

            ArticleBookViewModel.Event.ScanBarcode.Finished -> {
                onNotificationEvent(ArticleBookScreenEvent.Notification.ScanBarcode.Finished)
            }

            else -> {}
        }
    }

    /**
     * Works like the barcode helper but sends ScanRfid notifications, and any unmatched ScanRfid
     * event is ignored.
     */
    private suspend fun handleScanRfidEvent(
        event: ArticleBookViewModel.Event.ScanRfid,
        onNotificationEvent: suspend (ArticleBookScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            ArticleBookViewModel.Event.ScanRfid.InProcess ->
                onNotificationEvent(ArticleBookScreenEvent.Notification.ScanRfid.Loading)

            ArticleBookViewModel.Event.ScanRfid.ArticleNotFound ->
                onNotificationEvent(ArticleBookScreenEvent.Notification.ScanRfid.ArticleNotFound)

            ArticleBookViewModel.Event.ScanRfid.Finished -> {
                onNotificationEvent(ArticleBookScreenEvent.Notification.ScanRfid.Finished)
            }

            else -> {}
        }
    }

    /**
     * This helper has no else branch. InProcess, Failed and Finished each become the ImageExport
     * notification of the same name, and Failed passes its failure object on.
     */
    private suspend fun handleImageExportEvent(
        event: ArticleBookViewModel.Event.ImageExport,
        onNotificationEvent: suspend (ArticleBookScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            ArticleBookViewModel.Event.ImageExport.InProcess ->
                onNotificationEvent(ArticleBookScreenEvent.Notification.ImageExport.InProcess)
            is ArticleBookViewModel.Event.ImageExport.Failed ->
                onNotificationEvent(ArticleBookScreenEvent.Notification.ImageExport.Failed(event.failure))

            ArticleBookViewModel.Event.ImageExport.Finished ->
                onNotificationEvent(ArticleBookScreenEvent.Notification.ImageExport.Finished)
        }
    }

    /**
     * Only InProcess and Finished are mapped, each to the UnloadUpdatedItems notification of the
     * same name.
     */
    private suspend fun handleUnloadUpdatedItemsEvent(
        event: ArticleBookViewModel.Event.UnloadUpdatedItems,
        onNotificationEvent: suspend (ArticleBookScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            ArticleBookViewModel.Event.UnloadUpdatedItems.InProcess -> onNotificationEvent(
                ArticleBookScreenEvent.Notification.UnloadUpdatedItems.InProcess
            )

            ArticleBookViewModel.Event.UnloadUpdatedItems.Finished -> onNotificationEvent(
                ArticleBookScreenEvent.Notification.UnloadUpdatedItems.Finished
            )
        }
    }

}
