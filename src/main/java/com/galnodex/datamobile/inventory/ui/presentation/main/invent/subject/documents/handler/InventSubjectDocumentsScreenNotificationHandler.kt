/*
 * Turns notification events from the invent subject documents screen into calls on a
 * NotificationBus. Each event either shows a progress indicator with a localized message when an
 * operation starts, or hides it and may show a success, warning or error snackbar for the outcome.
 * handle sends each Notification subtype to a private method for that operation, which then
 * matches the concrete state. Strings are read from ResourcesProvider only when an event is
 * handled. A composable factory keeps one handler instance across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenEvent.Notification

/**
 * Holds no state of its own besides the two dependencies. A progress indicator shown for a Started
 * or Loading event stays visible until a later event for that operation, or a Fail, calls
 * hideProgress.
 */
class InventSubjectDocumentsScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider
) {

    /**
     * Suspends while the bus calls run, so events are handled in the order the caller awaits them.
     * Subtypes not listed here fall to else and produce no visible change.
     */
    suspend fun handle(event: Notification) {
        when (event) {
            is Notification.Clear -> handleClearNotificationEvent(event)
            is Notification.DeleteDoc -> handleDeleteDocNotificationEvent(event)
            is Notification.ContinueDoc -> handleContinueDocNotificationEvent(event)
            is Notification.DeleteAllDocs -> handleDeleteAllDocsNotificationEvent(event)
            is Notification.UnloadDoc -> handleUnloadDocNotificationEvent(event)
            is Notification.UnloadAllDocs -> handleUnloadAllDocsNotificationEvent(event)
            is Notification.UnloadCompletedDocs -> handleUnloadCompletedDocsNotificationEvent(event)
            is Notification.CompleteDoc -> handleCompleteDocNotificationEvent(event)
            is Notification.OpenResult -> handleOpenResultNotificationEvent(event)
            is Notification.Fail -> {
                // Progress is hidden first, whichever operation showed it, so the error is not
                // left underneath a spinner.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
            else -> Unit
        }
    }

    /**
     * Loading opens progress with the data-loading message. Finished closes it and reports
     * success. Any other CompleteDoc state is ignored.
     */
    private suspend fun handleCompleteDocNotificationEvent(event: Notification.CompleteDoc) {
        when (event) {
            Notification.CompleteDoc.Loading -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_doc_data_loading_message)
                    )
                )
            }

            Notification.CompleteDoc.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(resourcesProvider.getString(R.string.notification_doc_complete_success))
                )
            }

            else -> Unit
        }
    }

    /**
     * Loading reuses the same progress message as UnloadAllDocs.Started. Each outcome state hides
     * the progress itself, so no separate Finished event is needed after it. If a Finished event
     * follows anyway, hideProgress is simply called a second time.
     */
    private suspend fun handleUnloadCompletedDocsNotificationEvent(
        event: Notification.UnloadCompletedDocs
    ) {
        when (event) {
            Notification.UnloadCompletedDocs.Loading -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_invent_subject_doc_unload_all)
                    )
                )
            }

            // Only closes the progress. The result message comes from one of the outcome states
            // below.
            Notification.UnloadCompletedDocs.Finished -> {
                notificationBus.hideProgress()
            }

            // Reported as a warning rather than an error, since nothing was unloaded but nothing
            // failed.
            Notification.UnloadCompletedDocs.NoDocumentsForUnload -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.byWarning(
                        resourcesProvider.getString(R.string.notification_no_documents_for_unload)
                    )
                )
            }

            Notification.UnloadCompletedDocs.Success -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        resourcesProvider.getString(R.string.notification_all_docs_unloaded)
                    )
                )
            }

            // A partial failure is shown as an error snackbar with a fixed string. showError is
            // not used here, because no failure object is carried by this state.
            Notification.UnloadCompletedDocs.UnloadDocsFailed -> {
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
     * Started shows progress with the clear-collected message. Finished hides it and confirms the
     * clear with a success snackbar.
     */
    private suspend fun handleClearNotificationEvent(event: Notification.Clear) {
        when (event) {
            is Notification.Clear.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(resourcesProvider.getString(R.string.notification_doc_cleared))
                )
            }

            is Notification.Clear.Started -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_invent_subject_doc_clear_collected)
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Same Started/Finished pattern as Clear, with the delete strings.
     */
    private suspend fun handleDeleteDocNotificationEvent(event: Notification.DeleteDoc) {
        when (event) {
            is Notification.DeleteDoc.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(resourcesProvider.getString(R.string.notification_doc_deleted))
                )
            }

            is Notification.DeleteDoc.Started -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_invent_subject_doc_delete)
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Same Started/Finished pattern, with the continue strings.
     */
    private suspend fun handleContinueDocNotificationEvent(event: Notification.ContinueDoc) {
        when (event) {
            is Notification.ContinueDoc.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(resourcesProvider.getString(R.string.notification_doc_continued))
                )
            }

            is Notification.ContinueDoc.Started -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_invent_subject_doc_continue)
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Both Finished and Canceled close the progress. Cancellation is shown as a warning, so an
     * interrupted bulk delete is not reported as a success.
     */
    private suspend fun handleDeleteAllDocsNotificationEvent(event: Notification.DeleteAllDocs) {
        when (event) {
            is Notification.DeleteAllDocs.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(resourcesProvider.getString(R.string.notification_all_docs_deleted))
                )
            }

            is Notification.DeleteAllDocs.Canceled -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.byWarning(
                        resourcesProvider.getString(R.string.notification_all_docs_delete_cancelled)
                    )
                )
            }

            is Notification.DeleteAllDocs.Started -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_invent_subject_doc_delete_all)
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * A successful single unload is reported by two separate states. DocWasUnloaded shows the
     * snackbar without touching progress, and Finished hides progress without any message. Because
     * of this, Finished alone leaves no confirmation on screen.
     */
    private suspend fun handleUnloadDocNotificationEvent(event: Notification.UnloadDoc) {
        when (event) {
            is Notification.UnloadDoc.Finished -> {
                notificationBus.hideProgress()
            }

            is Notification.UnloadDoc.DocWasUnloaded -> {
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(resourcesProvider.getString(R.string.notification_doc_unloaded))
                )
            }

            is Notification.UnloadDoc.Started -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_invent_subject_doc_unload)
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Mirrors DeleteAllDocs: Started shows progress, Finished reports success and Canceled shows a
     * warning, each after hiding progress.
     */
    private suspend fun handleUnloadAllDocsNotificationEvent(event: Notification.UnloadAllDocs) {
        when (event) {
            is Notification.UnloadAllDocs.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(resourcesProvider.getString(R.string.notification_all_docs_unloaded))
                )
            }

            is Notification.UnloadAllDocs.Canceled -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.byWarning(
                        resourcesProvider.getString(R.string.notification_all_docs_unload_cancelled)
                    )
                )
            }

            is Notification.UnloadAllDocs.Started -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_invent_subject_doc_unload_all)
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Only DocUnloaded is acted on. It hides progress and shows the same unloaded message as
     * UnloadDoc.DocWasUnloaded, so both paths read the same to the user.
     */
    private suspend fun handleOpenResultNotificationEvent(event: Notification.OpenResult) {
        when (event) {
            is Notification.OpenResult.DocUnloaded -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(resourcesProvider.getString(R.string.notification_doc_unloaded))
                )
            }

            else -> Unit
        }
    }
}

/**
 * remember has no keys, so the handler is built on first composition and reused afterwards. If
 * later recompositions pass a different notificationBus or resourcesProvider, those are ignored
 * until this call leaves composition and enters it again.
 */
@Composable
fun rememberInventSubjectDocumentsScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider
): InventSubjectDocumentsScreenNotificationHandler = remember {
    InventSubjectDocumentsScreenNotificationHandler(notificationBus, resourcesProvider)
}
