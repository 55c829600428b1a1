/*
 * Routes each event from the article chooser's view model to one of three places: the screen state
 * for filter changes, an action callback for navigation and pick lists, or a suspending
 * notification callback for failures and scan progress. The first handle does the routing. The
 * second handle turns an action handler and a notification handler into those two callbacks, so a
 * screen can pass either plain functions or handler objects. The handler holds only the state it
 * was built with.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleViewModel

/**
 * The filter goes to the state; a chosen article leaves the screen with its barcode; several
 * barcodes or articles are offered to pick; the scan steps become notifications.
 */
class ChooseArticleViewModelEventHandler(
    private val state: ChooseArticleScreenState,
) {
    /**
     * Only onScreenEvent suspends, so handle waits for a notification to finish before it returns,
     * while onAction is called without suspending.
     */
    suspend fun handle(
        event: ChooseArticleViewModel.Event,
        onAction: (ChooseArticleScreenAction) -> Unit,
        onScreenEvent: suspend (ChooseArticleScreenEvent.Notification) -> Unit,
    ) {
        // If a SelectArticle event has no barcode, the screen navigates up with a null barcode
        // value.
        when (event) {
            is ChooseArticleViewModel.Event.Failed -> onScreenEvent(ChooseArticleScreenEvent.Notification.Failed(event.failure))
            is ChooseArticleViewModel.Event.FilterChanged -> state.updateFilter(event.filter)
            is ChooseArticleViewModel.Event.SelectArticle ->
                onAction(ChooseArticleScreenAction.NavigateUpWithResult(event.article, event.barcode?.value))

            is ChooseArticleViewModel.Event.ChooseBarcode ->
                onAction(ChooseArticleScreenAction.ShowBarcodesToSelect(event.article, event.barcodes))

            ChooseArticleViewModel.Event.ScanBarcode.InProcess ->
                onScreenEvent(ChooseArticleScreenEvent.Notification.ScanBarcode.Loading)

            ChooseArticleViewModel.Event.ScanBarcode.Finished ->
                onScreenEvent(ChooseArticleScreenEvent.Notification.ScanBarcode.Finished)

            ChooseArticleViewModel.Event.ScanBarcode.ArticleNotFound ->
                onScreenEvent(ChooseArticleScreenEvent.Notification.ScanBarcode.ArticleNotFound)

            is ChooseArticleViewModel.Event.ScanBarcode.ManyArticlesFound ->
                onAction(ChooseArticleScreenAction.ShowArticlesToSelect(event.articles))
        }
    }

    /**
     * Passes the two handlers' handle methods as references, so their signatures must fit the
     * callback types of the first overload.
     */
    suspend fun handle(
        event: ChooseArticleViewModel.Event,
        actionHandler: ChooseArticleActionHandler,
        notificationHandler: ChooseArticleScreenNotificationHandler,
    ) = handle(event, actionHandler::handle, notificationHandler::handle)
}

/**
 * Remembered without keys, so the handler stays bound to the state given on first composition.
 */
@Composable
fun rememberChooseArticleViewModelEventHandler(state: ChooseArticleScreenState): ChooseArticleViewModelEventHandler =
    remember { ChooseArticleViewModelEventHandler(state) }
