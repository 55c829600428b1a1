/*
 * Turns the screen's Notification events into user feedback: a progress indicator, snackbars and
 * error displays sent to NotificationBus, plus sounds through SoundManager. Most operations report
 * a family of sub-events that follow one pattern: InProcess or Started shows progress with a
 * localized message, Finished hides it, and Failed hides it and then shows the failure carried by
 * the event. The handler keeps no state of its own, so whether progress is visible depends
 * entirely on the bus and on the order of events it receives. The composable helper at the bottom
 * keeps one handler instance across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.domain.FailureNotification
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureResult
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenEvent.Notification

/**
 * Holds only its four collaborators. notificationBus receives every visual output, and
 * resourcesProvider resolves the string resources used as messages. settingsManager is read in one
 * place only, to pick the success sound when a task is accepted. soundManager plays sounds through
 * playSoundIfAllow.
 */
class InventSubjectDocDetailsScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
    private val settingsManager: SettingsManager,
    private val soundManager: SoundManager,
) {

    /**
     * Entry point for every notification the screen emits. Families with several states are passed
     * to a private handler for that family, while single-shot notifications are handled inline.
     * Any Notification subtype without a branch falls into the empty else and produces no
     * feedback, so a new subtype must be added here to be shown.
     */
    suspend fun handle(event: Notification) {
        // Inline cases: PlaySound forwards the event's sound unchanged. SubjectHasNoImages and
        // AllowedSubjectsNotFound show warning snackbars. SubjectReinventForbidden builds a
        // FailureResult with its own title and description and asks for SNACKBAR display, so it
        // goes through the error path rather than the plain snackbar path.
        when (event) {
            is Notification.LoadImages -> handleLoadImagesEvent(event)

            is Notification.DocMenuAction -> handleDocMenuActionNotificationEvent(event)
            is Notification.LogAction -> handleLogActionNotificationEvent(event)

            is Notification.BarcodeScan -> handleBarcodeScanNotificationEvent(event)
            is Notification.CheckRfidInvented -> handleCheckRfidInventedEvent(event)
            is Notification.FindRfidSubjects -> handleFindRfidSubjectsEvent(event)
            is Notification.AcceptTask -> handleAcceptTaskEvent(event)

            is Notification.LoadSubjectData -> handleLoadSubjectDataNotificationEvent(event)
            is Notification.CheckSubjectLogExists -> handleCheckSubjectLogExistsNotificationEvent(
                event
            )

            is Notification.ChangeFilterViewMode -> handleChangeFilterViewModeNotificationEvent(
                event
            )

            is Notification.ChangeFilter -> handleChangeFilterNotificationEvent(event)

            is Notification.GenerateDocDetailListFromSubjectList -> handleGenerateDocDetailListFromSubjectListNotificationEvent(
                event
            )

            is Notification.GenerateDocDetailFromSubject -> handleGenerateDocDetailFromSubjectNotificationEvent(
                event
            )

            is Notification.PlaySound -> soundManager.playSoundIfAllow(event.sound)
            is Notification.SubjectHasNoImages -> notificationBus.showSnackbar(
                SnackbarParams.byWarning(resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.notification_no_images))
            )

            is Notification.AllowedSubjectsNotFound -> notificationBus.showSnackbar(
                SnackbarParams.byWarning(resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.notification_doc_details_no_available_subjects_by_rfid))
            )

            is Notification.SubjectReinventForbidden -> notificationBus.showError(
                FailureResult(
                    title = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.error_doc_details_subject_reinvent_forbidden_title),
                    description = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.error_doc_details_subject_reinvent_forbidden_description),
                    displayType = FailureNotification.DisplayType.SNACKBAR
                )
            )

            else -> {}
        }
    }

    /**
     * Feedback for the check of whether scanned RFID tags were already counted. InProcess, Failed
     * and Finished follow the usual progress pattern. AlreadyInvented only adds an error-style
     * snackbar and does not touch the progress indicator.
     */
    private suspend fun handleCheckRfidInventedEvent(event: Notification.CheckRfidInvented) {
        when (event) {
            is Notification.CheckRfidInvented.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.state_invent_subject_doc_details_get_ticket_duplicates)
                    )
                )
            }

            is Notification.CheckRfidInvented.Failed -> {
                // Progress is hidden before the failure is shown. Every Failed branch in this
                // class uses the same order, so the error never appears while the progress
                // indicator is still up.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            is Notification.CheckRfidInvented.Finished -> {
                notificationBus.hideProgress()
            }

            is Notification.CheckRfidInvented.AlreadyInvented -> {
                // No hideProgress here, so the indicator started by InProcess stays up until a
                // Finished or Failed event for this family arrives.
                notificationBus.showSnackbar(
                    SnackbarParams.byError(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.notification_subject_doc_details_rfid_already_invented),
                    )
                )
            }
        }
    }

    /**
     * Feedback for looking up subjects by RFID values. It reuses the same progress message as
     * BarcodeScan.InProcess. NotFound formats every RFID value into the message with
     * joinToString's default separator, so the values ["A1", "B2"] become "A1, B2". Like
     * AlreadyInvented above, NotFound leaves the progress indicator alone and uses error styling.
     */
    private suspend fun handleFindRfidSubjectsEvent(event: Notification.FindRfidSubjects) {
        when (event) {
            is Notification.FindRfidSubjects.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.state_invent_subject_doc_details_get_data_by_scan)
                    )
                )
            }

            is Notification.FindRfidSubjects.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            is Notification.FindRfidSubjects.Finished -> {
                notificationBus.hideProgress()
            }

            is Notification.FindRfidSubjects.NotFound -> {
                notificationBus.showSnackbar(
                    SnackbarParams.byError(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.notification_doc_details_no_subject_items_found_by_rfid_with_data, event.rfidValues.joinToString())
                    )
                )
            }
        }
    }

    /**
     * Feedback for accepting a task. The first state here is Started, not InProcess. On Finished,
     * the success sound configured in settingsManager.sound.successRow is played before progress
     * is hidden. Failed shows no sound, only the error.
     */
    private suspend fun handleAcceptTaskEvent(event: Notification.AcceptTask) {
        when (event) {
            is Notification.AcceptTask.Started -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.dialog_doc_state_update_task_title)
                    )
                )
            }

            is Notification.AcceptTask.Finished -> {
                soundManager.playSoundIfAllow(settingsManager.sound.successRow)
                notificationBus.hideProgress()
            }

            is Notification.AcceptTask.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }

    /**
     * Progress feedback while subject images load. Finished only hides the indicator, and Failed
     * also shows the failure.
     */
    private suspend fun handleLoadImagesEvent(event: Notification.LoadImages) {
        when (event) {
            is Notification.LoadImages.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.dialog_invent_subject_doc_detail_image_loading_message)
                    )
                )
            }

            is Notification.LoadImages.Finished -> {
                notificationBus.hideProgress()
            }

            is Notification.LoadImages.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }

    /**
     * Only the Delete and ClearCollected menu actions produce feedback. Any other DocMenuAction
     * subtype reaches the empty else and is ignored.
     */
    private suspend fun handleDocMenuActionNotificationEvent(event: Notification.DocMenuAction) {
        when (event) {
            is Notification.DocMenuAction.Delete -> handleDeleteDocMenuActionEvent(event)
            is Notification.DocMenuAction.ClearCollected -> handleClearCollectedDocMenuActionEvent(
                event
            )

            else -> {}
        }
    }

    /**
     * Deleting the document: Finished hides progress and then confirms with a success snackbar, so
     * the user gets feedback on success as well as on failure.
     */
    private suspend fun handleDeleteDocMenuActionEvent(event: Notification.DocMenuAction.Delete) {
        when (event) {
            is Notification.DocMenuAction.Delete.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.state_invent_subject_doc_delete)
                    )
                )
            }

            is Notification.DocMenuAction.Delete.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            is Notification.DocMenuAction.Delete.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.notification_doc_deleted)
                    )
                )
            }
        }
    }

    /**
     * Clearing collected data for the whole document. It has the same shape as Delete, with its
     * own progress and success messages.
     */
    private suspend fun handleClearCollectedDocMenuActionEvent(event: Notification.DocMenuAction.ClearCollected) {
        when (event) {
            is Notification.DocMenuAction.ClearCollected.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.state_invent_subject_doc_clear_collected)
                    )
                )
            }

            is Notification.DocMenuAction.ClearCollected.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            is Notification.DocMenuAction.ClearCollected.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.notification_doc_cleared)
                    )
                )
            }
        }
    }

    /**
     * Log actions are matched on the nested ClearCollected states directly, without a separate
     * sub-handler. Its messages differ from the document-level ClearCollected above. Print is
     * listed on purpose and does nothing here.
     */
    private suspend fun handleLogActionNotificationEvent(event: Notification.LogAction) {
        when (event) {
            is Notification.LogAction.ClearCollected.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.state_invent_subject_doc_details_clear_collected_started)
                    )
                )
            }

            is Notification.LogAction.ClearCollected.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            is Notification.LogAction.ClearCollected.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.notification_doc_details_cleaned)
                    )
                )
            }

            is Notification.LogAction.Print -> {}
        }
    }

    /**
     * Feedback for a barcode scan. Unlike FindRfidSubjects.NotFound, NotFound here first hides
     * progress and then shows a warning, not an error. The scanned barcode is inserted into the
     * message as its format argument.
     */
    private suspend fun handleBarcodeScanNotificationEvent(event: Notification.BarcodeScan) {
        when (event) {
            is Notification.BarcodeScan.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.state_invent_subject_doc_details_get_data_by_scan)
                    )
                )
            }

            is Notification.BarcodeScan.NotFound -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.byWarning(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.notification_doc_details_no_items_found_by_barcode, event.barcode)
                    )
                )
            }

            is Notification.BarcodeScan.Finished -> {
                notificationBus.hideProgress()
            }

            is Notification.BarcodeScan.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }

    /**
     * Progress feedback while the screen checks whether a log exists for a subject. It has only
     * the three standard states.
     */
    private suspend fun handleCheckSubjectLogExistsNotificationEvent(event: Notification.CheckSubjectLogExists) {
        when (event) {
            is Notification.CheckSubjectLogExists.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.state_invent_subject_doc_details_check_subject_log_exists)
                    )
                )
            }

            is Notification.CheckSubjectLogExists.Finished -> {
                notificationBus.hideProgress()
            }

            is Notification.CheckSubjectLogExists.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }

    /**
     * Progress feedback while a doc detail list is generated from a list of subjects. Each state
     * maps one to one to showProgress, hideProgress, or hideProgress followed by showError.
     */
    private suspend fun handleGenerateDocDetailListFromSubjectListNotificationEvent(
        event: Notification.GenerateDocDetailListFromSubjectList,
    ) {
        when (event) {
            is Notification.GenerateDocDetailListFromSubjectList.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.state_invent_subject_doc_details_generate_doc_detail_list)
                    )
                )
            }

            is Notification.GenerateDocDetailListFromSubjectList.Finished -> {
                notificationBus.hideProgress()
            }

            is Notification.GenerateDocDetailListFromSubjectList.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }

    /**
     * Single-subject version of the handler above, with its own progress message and the same
     * three-state handling.
     */
    private suspend fun handleGenerateDocDetailFromSubjectNotificationEvent(event: Notification.GenerateDocDetailFromSubject) {
        when (event) {
            is Notification.GenerateDocDetailFromSubject.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.state_invent_subject_doc_details_generate_doc_detail)
                    )
                )
            }

            is Notification.GenerateDocDetailFromSubject.Finished -> {
                notificationBus.hideProgress()
            }

            is Notification.GenerateDocDetailFromSubject.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }

    /**
     * Progress feedback while subject data loads. Finished and Failed both clear the indicator, so
     * either one ends the InProcess state.
     */
    private suspend fun handleLoadSubjectDataNotificationEvent(event: Notification.LoadSubjectData) {
        when (event) {
            is Notification.LoadSubjectData.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(com.galnodex.datamobile.inventory.R.string.state_invent_subject_doc_details_load_subject_data)
                    )
                )
            }

            is Notification.LoadSubjectData.Finished -> {
                notificationBus.hideProgress()
            }

            is Notification.LoadSubjectData.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }

    /**
     * Only failures of a filter view-mode change are handled. The handler still calls hideProgress
     * first, even though it shows no progress for this family, so any indicator currently up is
     * cleared before the error appears.
     */
    private suspend fun handleChangeFilterViewModeNotificationEvent(event: Notification.ChangeFilterViewMode) {
        when (event) {
            is Notification.ChangeFilterViewMode.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }

    /**
     * Same as the view-mode handler: only Failed is handled, progress is hidden first, and then
     * the failure is shown.
     */
    private suspend fun handleChangeFilterNotificationEvent(event: Notification.ChangeFilter) {
        when (event) {
            is Notification.ChangeFilter.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }
}

/**
 * remember has no keys, so the handler is built once on first composition and the same instance is
 * returned on later recompositions. Dependencies passed in on later calls are ignored, and the
 * handler keeps using the ones it was first built with.
 */
@Composable
fun rememberInventSubjectDocDetailsScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
    settingsManager: SettingsManager,
    soundManager: SoundManager,
): InventSubjectDocDetailsScreenNotificationHandler = remember {
    InventSubjectDocDetailsScreenNotificationHandler(notificationBus, resourcesProvider, settingsManager, soundManager)
}
