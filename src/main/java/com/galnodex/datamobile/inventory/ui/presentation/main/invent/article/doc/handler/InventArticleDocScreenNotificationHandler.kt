/*
 * Turns the inventory article document screen's notification events into feedback on a shared
 * notification bus: progress indicators, snackbars and error displays. Most long-running
 * operations (cancel last row, unload, complete, CSV unload, write log) follow one pattern.
 * InProcess shows a progress indicator with a localized message, and Finished or Failed hides it,
 * then may show a success snackbar or the failure. A progress shown by one event stays on the bus
 * until a later event for the same operation calls hideProgress. All text comes from the resources
 * provider at the moment each event is handled.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.handler

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocScreenEvent

/**
 * Holds no state of its own; every visible effect goes through notificationBus, with messages
 * resolved through resourcesProvider.
 */
class InventArticleDocScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider
) {
    /**
     * Dispatches on the concrete event subtype. Subtypes with an empty branch, or none at all,
     * fall through with no output because of the final else, so a newly added event type compiles
     * without a branch here.
     */
    suspend fun handle(event: InventArticleDocScreenEvent.Notification) {
        when (event) {

            is InventArticleDocScreenEvent.Notification.Failed -> {
                // Hides any progress first, so an indicator left by an earlier InProcess does not
                // stay over the error.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
            is InventArticleDocScreenEvent.Notification.TaskChange.TaskViolateForbidden -> {
                with(event) {
                    // A null article or a null name falls back to an empty string, so the
                    // formatted message is still built with its placeholder filled.
                    val strArticle = docDetail.article?.name ?: ""

                    SnackbarParams
                        .byError(
                            resourcesProvider.getString(
                                R.string.error_article_not_found_in_task_with_data, strArticle
                            )
                        )
                        .let { notificationBus.showSnackbar(it) }
                }
            }
            is InventArticleDocScreenEvent.Notification.TaskChange.ListTaskViolateForbidden -> {
                // Uses a fixed message with no formatting arguments, unlike the single-article
                // case above.
                SnackbarParams
                    .byError(
                        resourcesProvider.getString(
                            R.string.error_article_list_not_found_in_task
                        )
                    )
                    .let { notificationBus.showSnackbar(it) }
            }

            // Load data
            is InventArticleDocScreenEvent.Notification.LoadData.InProcess -> {}
            is InventArticleDocScreenEvent.Notification.LoadData.Finished -> {}
            is InventArticleDocScreenEvent.Notification.LoadData.Failed -> {}
            is InventArticleDocScreenEvent.Notification.LoadData.Warning.WarehouseNotLoaded -> {
                // Reported only as a warning, with no hideProgress, since LoadData.InProcess shows
                // no progress.
                SnackbarParams
                    .byWarning(
                        resourcesProvider.getString(R.string.notification_warning_invent_doc_warehouse_not_found)
                    )
                    .let { notificationBus.showSnackbar(it) }
            }
            // Cancel last row log
            is InventArticleDocScreenEvent.Notification.CancelLastRow.InProcess -> {
                // This progress stays visible until Finished, Failed or HasNotLastLogForCancel
                // hides it.
                ProgressParams(
                    message = resourcesProvider.getString(R.string.dialog_invent_article_doc_cancel_last_row)
                ).let { notificationBus.showProgress(it) }
            }
            is InventArticleDocScreenEvent.Notification.CancelLastRow.Finished -> {
                notificationBus.hideProgress()
                SnackbarParams.bySuccess(
                    resourcesProvider.getString(R.string.notification_invent_article_doc_cancel_last_log_success)
                )
                    .let { notificationBus.showSnackbar(it) }
            }
            is InventArticleDocScreenEvent.Notification.CancelLastRow.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
            is InventArticleDocScreenEvent.Notification.CancelLastRow.HasNotLastLogForCancel -> {
                // A missing row to cancel is shown as a warning snackbar, not as an error, after
                // the progress is hidden.
                notificationBus.hideProgress()
                SnackbarParams
                    .byWarning(
                        resourcesProvider.getString(R.string.error_invent_article_doc_has_not_row_to_cancel)
                    )
                    .let { notificationBus.showSnackbar(it) }
            }
            // Unload doc
            is InventArticleDocScreenEvent.Notification.UnloadDoc.InProcess -> {
                // Uses the same message as the CSV unload at the UnloadDocCsv branch, so both
                // operations look alike to the user.
                ProgressParams(
                    message = resourcesProvider.getString(R.string.state_invent_article_doc_unload)
                ).let { notificationBus.showProgress(it) }
            }
            is InventArticleDocScreenEvent.Notification.UnloadDoc.Finished -> {
                // For UnloadDoc, both Finished and Failed only hide the progress; neither shows a
                // snackbar or an error here.
                notificationBus.hideProgress()
            }
            is InventArticleDocScreenEvent.Notification.UnloadDoc.Failed -> {
                notificationBus.hideProgress()
            }
            // Complete doc
            is InventArticleDocScreenEvent.Notification.CompleteDoc.InProcess -> {
                // Reuses the general loading message rather than a completion-specific one.
                ProgressParams(
                    message = resourcesProvider.getString(R.string.dialog_doc_data_loading_message)
                ).let { notificationBus.showProgress(it) }
            }
            is InventArticleDocScreenEvent.Notification.CompleteDoc.Finished -> {
                notificationBus.hideProgress()
                SnackbarParams
                    .bySuccess(
                        resourcesProvider.getString(R.string.notification_doc_complete_success)
                    )
                    .let { notificationBus.showSnackbar(it) }
            }
            is InventArticleDocScreenEvent.Notification.CompleteDoc.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
            // Unload doc csv
            is InventArticleDocScreenEvent.Notification.UnloadDocCsv.InProcess -> {
                ProgressParams(
                    message = resourcesProvider.getString(R.string.state_invent_article_doc_unload)
                ).let { notificationBus.showProgress(it) }
            }
            is InventArticleDocScreenEvent.Notification.UnloadDocCsv.Finished -> {
                notificationBus.hideProgress()
                SnackbarParams
                    .bySuccess(
                        resourcesProvider.getString(R.string.notification_doc_unloaded)
                    )
                    .let { notificationBus.showSnackbar(it) }
            }
            is InventArticleDocScreenEvent.Notification.UnloadDocCsv.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
            // Change allow manual input qty
            is InventArticleDocScreenEvent.Notification.ChangAllowManualInputQty.InProcess -> {}
            is InventArticleDocScreenEvent.Notification.ChangAllowManualInputQty.Finished -> {}
            is InventArticleDocScreenEvent.Notification.ChangAllowManualInputQty.Failed -> {
                // Hides progress as other failures do, although this operation's InProcess branch
                // shows none.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
            // Write log
            is InventArticleDocScreenEvent.Notification.WriteLog.InProcess -> {
                ProgressParams(
                    message = resourcesProvider.getString(R.string.state_invent_article_doc_details_write_log)
                ).let { notificationBus.showProgress(it) }
            }
            is InventArticleDocScreenEvent.Notification.WriteLog.Finished -> {
                // Only hides the progress; a successful log write gives no snackbar.
                notificationBus.hideProgress()
            }
            is InventArticleDocScreenEvent.Notification.WriteLog.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            else -> {}
        }
    }
}
