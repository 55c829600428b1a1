/*
 * Turns the article chooser's notification events into calls on the notification bus. It shows
 * loading progress while a scan is looked up and hides it when done. It also shows a not-found
 * warning or an error.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleScreenEvent

/** Progress while a scan is looked up, a warning when it names no article, errors. */
class ChooseArticleScreenNotificationHandler(
    private val bus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) {
    /**
     * Not suspending: each bus call is made directly.
     */
    fun handle(event: ChooseArticleScreenEvent.Notification) {
        when (event) {
            is ChooseArticleScreenEvent.Notification.Failed -> {
                // Progress is hidden first, so a failure during a lookup does not leave the
                // spinner on screen under the error.
                bus.hideProgress()
                bus.showError(event.failure)
            }

            // The progress text is the shared loading message, not one specific to scanning.
            ChooseArticleScreenEvent.Notification.ScanBarcode.Loading ->
                bus.showProgress(ProgressParams(resourcesProvider.getString(R.string.dialog_loading_message)))

            ChooseArticleScreenEvent.Notification.ScanBarcode.Finished -> bus.hideProgress()
            ChooseArticleScreenEvent.Notification.ScanBarcode.ArticleNotFound ->
                bus.showWarning(resourcesProvider.getString(R.string.error_article_not_found))
        }
    }
}

/**
 * Built once per composition, so arguments passed on later recompositions are ignored.
 */
@Composable
fun rememberChooseArticleScreenNotificationHandler(
    bus: NotificationBus,
    resourcesProvider: ResourcesProvider,
): ChooseArticleScreenNotificationHandler = remember { ChooseArticleScreenNotificationHandler(bus, resourcesProvider) }
