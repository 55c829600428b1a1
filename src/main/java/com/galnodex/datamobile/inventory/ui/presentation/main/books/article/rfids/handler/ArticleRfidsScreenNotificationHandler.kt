/*
 * Turns the article RFID screen's notification events into notification bus calls. A progress
 * message is shown while an RFID is deleted or bound, a success snackbar after a deletion, and the
 * failure's error. Each event that ends an operation hides the progress first, so the progress a
 * loading event opened is closed by the matching deleted, failed or binding-finished event.
 * Unmatched events do nothing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsScreenEvent

class ArticleRfidsScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) {

    /**
     * The deletion progress shows a fixed message; the rfid the loading event carries is not used.
     */
    suspend fun handle(event: ArticleRfidsScreenEvent.Notification) {
        when (event) {
            is ArticleRfidsScreenEvent.Notification.RfidDeleteLoading -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_rfid_delete_title),
                    )
                )
            }
            is ArticleRfidsScreenEvent.Notification.RfidDeleted -> {
                // Closed before the snackbar, so the success message does not appear under the
                // deletion progress.
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(R.string.notification_rfid_remove_success)
                    )
                )
            }
            is ArticleRfidsScreenEvent.Notification.Failed -> {
                // A failure can end a deletion or a binding, so whichever progress is open is
                // closed before the error.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
            // A finished binding only closes the progress; unlike a deletion, no success snackbar
            // follows.
            ArticleRfidsScreenEvent.Notification.RfidBinding.Finished -> {
                notificationBus.hideProgress()
            }
            ArticleRfidsScreenEvent.Notification.RfidBinding.Loading -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_rfid_binding_title),
                    )
                )
            }
            else -> Unit
        }
    }
}

@Composable
fun rememberArticleRfidsScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
): ArticleRfidsScreenNotificationHandler {
    // Without keys the handler is built once; later bus or provider arguments are not picked up.
    return remember {
        ArticleRfidsScreenNotificationHandler(notificationBus, resourcesProvider)
    }
}
