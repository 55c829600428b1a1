/*
 * Turns the screen's notification events into progress, error and snackbar calls on the
 * NotificationBus. handle checks the event's family and hands it to a private method for that
 * family, which branches on the stage: a start or loading stage shows a progress indicator with an
 * operation-specific message, and an end stage hides it and in most cases shows a success, warning
 * or error snackbar. Messages are read from resourcesProvider when each event arrives. The handler
 * keeps no state of its own, so a progress indicator stays up until an end stage, a failure or
 * another hide call arrives.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenEvent

/**
 * Holds nothing beyond the bus and the string provider it was built with.
 */
public 
class InventArticleDocumentsScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider
) {

    /**
     * Handles notification events and performs actions such as showing progress, showing errors, and displaying snackbars.
     *
     * @param event The event to handle.
     */
    suspend fun handle(event: InventArticleDocumentsScreenEvent.Notification) {
        // Families not listed fall to else and show nothing; the family methods also end in else,
        // so an unlisted stage of a listed family is dropped as well.
        when (event) {
            is InventArticleDocumentsScreenEvent.Notification.Fail -> {
                // Progress is hidden before the error is shown, so a failure also takes down any
                // running progress indicator.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            is InventArticleDocumentsScreenEvent.Notification.Clear -> {
                handleClearNotificationEvent(event)
            }
            is InventArticleDocumentsScreenEvent.Notification.DeleteDoc -> {
                handleDeleteDocNotificationEvent(event)
            }
            is InventArticleDocumentsScreenEvent.Notification.ContinueDoc -> {
                handleContinueDocNotificationEvent(event)
            }
            is InventArticleDocumentsScreenEvent.Notification.UnloadDoc -> {
                handleUnloadDocNotificationEvent(event)
            }
            is InventArticleDocumentsScreenEvent.Notification.DeleteAllDocs -> {
                handleDeleteAllDocsNotificationEvent(event)
            }
            is InventArticleDocumentsScreenEvent.Notification.UnloadAllDocs -> {
                handleUnloadAllDocsNotificationEvent(event)
            }

            is InventArticleDocumentsScreenEvent.Notification.UnloadCompletedDocs -> {
                handleUnloadCompletedDocsNotificationEvent(event)
            }


            is InventArticleDocumentsScreenEvent.Notification.CompleteDoc -> {
                handleCompleteDocNotificationEvent(event)
            }
            is InventArticleDocumentsScreenEvent.Notification.OpenResult -> {
                handleOpenResultNotificationEvent(event)
            }

            else -> Unit
        }
    }



    /**
     * Both branches compare by equality, not by type, so only those exact values match; any other
     * CompleteDoc value falls to else and changes nothing on screen. Loading uses the generic
     * data-loading message.
     */
    private suspend fun handleCompleteDocNotificationEvent(event: InventArticleDocumentsScreenEvent.Notification.CompleteDoc) {
        when (event) {
            InventArticleDocumentsScreenEvent.Notification.CompleteDoc.Loading -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.dialog_doc_data_loading_message))
            )

            InventArticleDocumentsScreenEvent.Notification.CompleteDoc.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(R.string.notification_doc_complete_success)
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Covers the bulk unload of completed documents. Loading shows the same progress text as
     * unloading all documents. Finished only hides progress, while NoDocumentsForUnload warns,
     * Success confirms and UnloadDocsFailed reports that not every document was unloaded. Each of
     * these end stages hides progress itself, so any one of them alone closes the indicator.
     */
    private suspend fun handleUnloadCompletedDocsNotificationEvent(event: InventArticleDocumentsScreenEvent.Notification.UnloadCompletedDocs) {
        when (event) {
            InventArticleDocumentsScreenEvent.Notification.UnloadCompletedDocs.Loading -> {
                notificationBus.showProgress(
                    ProgressParams(message = resourcesProvider.getString(R.string.state_invent_article_doc_unload_all))
                )
            }
            InventArticleDocumentsScreenEvent.Notification.UnloadCompletedDocs.Finished -> {
                notificationBus.hideProgress()
            }

            InventArticleDocumentsScreenEvent.Notification.UnloadCompletedDocs.NoDocumentsForUnload -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.byWarning(
                        resourcesProvider.getString(R.string.notification_no_documents_for_unload)
                    )
                )
            }

            InventArticleDocumentsScreenEvent.Notification.UnloadCompletedDocs.Success -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        resourcesProvider.getString(R.string.notification_all_docs_unloaded)
                    )
                )
            }

            InventArticleDocumentsScreenEvent.Notification.UnloadCompletedDocs.UnloadDocsFailed -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.byError(
                        resourcesProvider.getString(R.string.notification_not_all_docs_unloaded)
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Started shows the clearing progress; Finished hides it and confirms with a success snackbar.
     * Other Clear values are ignored.
     */
    private suspend fun handleClearNotificationEvent(event: InventArticleDocumentsScreenEvent.Notification.Clear) {
        when (event) {
            is InventArticleDocumentsScreenEvent.Notification.Clear.Started -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_invent_article_doc_clear_collected))
            )

            is InventArticleDocumentsScreenEvent.Notification.Clear.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(R.string.notification_doc_cleared)
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Same two-stage pattern for deleting one document: progress while Started, success snackbar
     * after Finished.
     */
    private suspend fun handleDeleteDocNotificationEvent(event: InventArticleDocumentsScreenEvent.Notification.DeleteDoc) {
        when (event) {
            is InventArticleDocumentsScreenEvent.Notification.DeleteDoc.Started -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_invent_article_doc_delete))
            )

            is InventArticleDocumentsScreenEvent.Notification.DeleteDoc.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(R.string.notification_doc_deleted)
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Same two-stage pattern for continuing a document.
     */
    private suspend fun handleContinueDocNotificationEvent(event: InventArticleDocumentsScreenEvent.Notification.ContinueDoc) {
        when (event) {
            is InventArticleDocumentsScreenEvent.Notification.ContinueDoc.Started -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_invent_article_doc_continue))
            )

            is InventArticleDocumentsScreenEvent.Notification.ContinueDoc.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(R.string.notification_doc_continued)
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Hiding progress and the success message come from separate events: Finished only hides the
     * indicator and DocWasUnloaded only shows the snackbar, so a Finished without DocWasUnloaded
     * ends with no message.
     */
    private suspend fun handleUnloadDocNotificationEvent(event: InventArticleDocumentsScreenEvent.Notification.UnloadDoc) {
        when (event) {
            is InventArticleDocumentsScreenEvent.Notification.UnloadDoc.Started -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_invent_article_doc_unload))
            )

            is InventArticleDocumentsScreenEvent.Notification.UnloadDoc.Finished -> {
                notificationBus.hideProgress()
            }

            is InventArticleDocumentsScreenEvent.Notification.UnloadDoc.DocWasUnloaded -> {
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(R.string.notification_doc_unloaded)
                    )
                )
            }

            else -> Unit
        }
    }


    /**
     * Three stages: Started shows progress, Canceled hides it and shows the cancellation warning,
     * Finished hides it and shows a success message.
     */
    private suspend fun handleDeleteAllDocsNotificationEvent(event: InventArticleDocumentsScreenEvent.Notification.DeleteAllDocs) {
        when (event) {
            is InventArticleDocumentsScreenEvent.Notification.DeleteAllDocs.Started -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_invent_article_doc_delete_all))
            )

            is InventArticleDocumentsScreenEvent.Notification.DeleteAllDocs.Canceled -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.byWarning(
                        message = resourcesProvider.getString(R.string.notification_all_docs_delete_cancelled)
                    )
                )
            }

            is InventArticleDocumentsScreenEvent.Notification.DeleteAllDocs.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(R.string.notification_all_docs_deleted)
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Mirrors the delete-all flow for unloading all documents, with its own progress text and
     * cancel and success messages.
     */
    private suspend fun handleUnloadAllDocsNotificationEvent(event: InventArticleDocumentsScreenEvent.Notification.UnloadAllDocs) {
        when (event) {
            is InventArticleDocumentsScreenEvent.Notification.UnloadAllDocs.Started -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_invent_article_doc_unload_all))
            )

            is InventArticleDocumentsScreenEvent.Notification.UnloadAllDocs.Canceled -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.byWarning(
                        message = resourcesProvider.getString(R.string.notification_all_docs_unload_cancelled)
                    )
                )
            }

            is InventArticleDocumentsScreenEvent.Notification.UnloadAllDocs.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(R.string.notification_all_docs_unloaded)
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * DocUnloaded hides any progress still shown and uses the same success message as
     * UnloadDoc.DocWasUnloaded; other OpenResult values do nothing here.
     */
    private suspend fun handleOpenResultNotificationEvent(event: InventArticleDocumentsScreenEvent.Notification.OpenResult) {
        when (event) {
            is InventArticleDocumentsScreenEvent.Notification.OpenResult.DocUnloaded -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(R.string.notification_doc_unloaded)
                    )
                )
            }

            else -> Unit
        }
    }

}

/**
 * remember has no keys: one handler per composition slot, keeping the bus and string provider from
 * the first composition.
 */
@Composable
public fun rememberInventArticleDocumentsScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider
): InventArticleDocumentsScreenNotificationHandler {
    return remember {
        InventArticleDocumentsScreenNotificationHandler(
            notificationBus = notificationBus,
            resourcesProvider = resourcesProvider
        )
    }
}
