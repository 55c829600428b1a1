/*
 * Turns notification events from the inventory subject document screen into user feedback:
 * progress indicators, error displays, snackbars and sounds. The public handle method picks a
 * private handler by event family, and each handler then branches on the phase of that operation.
 * Most families follow one pattern: InProcess shows a progress indicator with a message from
 * string resources, while Failed and Finished hide it first and then show an error or a success
 * message. The class keeps no mutable state of its own, and sound choices are read from
 * SettingsManager each time a log write finishes.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenEvent

/**
 * All output goes through the injected collaborators: NotificationBus for progress, errors and
 * snackbars, ResourcesProvider for message text, and SettingsManager with SoundManager for scan
 * feedback sounds.
 */
class InventSubjectDocScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
    private val settingsManager: SettingsManager,
    private val soundManager: SoundManager
) {
    /**
     * Entry point for every screen notification, suspending while the bus shows feedback.
     * Notification subtypes not named here fall to the else branch and produce no feedback.
     */
    suspend fun handle(event: InventSubjectDocScreenEvent.Notification) {
        when (event) {
            is InventSubjectDocScreenEvent.Notification.CompleteDoc -> handleCompleteDocNotificationEvent(
                event
            )
            is InventSubjectDocScreenEvent.Notification.LoadData -> handleLoadDataEvent(event)
            is InventSubjectDocScreenEvent.Notification.UnloadDoc -> handleUnloadDocEvent(event)
            is InventSubjectDocScreenEvent.Notification.UnloadDocCsv -> handleUnloadDocCsvEvent(event)
            is InventSubjectDocScreenEvent.Notification.WriteLog -> handleWriteLogNotificationEvent(event)
            is InventSubjectDocScreenEvent.Notification.CancelLastRow -> handleCancelLastRowNotificationEvent(
                event
            )
            is InventSubjectDocScreenEvent.Notification.ChangAllowManualInputQty -> handleChangAllowManualInputQtyNotificationEvent(
                event
            )
            else -> Unit
        }
    }

    /**
     * Completing a document shows its progress with the data loading message, not a message of its
     * own, and ends with a success snackbar on Finished.
     */
    private suspend fun handleCompleteDocNotificationEvent(event: InventSubjectDocScreenEvent.Notification.CompleteDoc) {
        when (event) {
            is InventSubjectDocScreenEvent.Notification.CompleteDoc.Failed -> {
                // Hiding comes before the error in every Failed branch, so the progress indicator
                // is already dismissed when the failure is shown.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
            is InventSubjectDocScreenEvent.Notification.CompleteDoc.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_doc_data_loading_message)
                    )
                )
            }
            is InventSubjectDocScreenEvent.Notification.CompleteDoc.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(
                            R.string.notification_doc_complete_success
                        )
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Loading gives feedback only for the warning outcomes; InProcess, Finished and Failed are
     * matched on purpose and do nothing. Each warning subtype maps to its own message, so a
     * missing owner, a missing place and both missing give three different texts.
     */
    private suspend fun handleLoadDataEvent(event: InventSubjectDocScreenEvent.Notification.LoadData) {
        when (event) {
            is InventSubjectDocScreenEvent.Notification.LoadData.InProcess,
            is InventSubjectDocScreenEvent.Notification.LoadData.Finished,
            is InventSubjectDocScreenEvent.Notification.LoadData.Failed -> Unit

            is InventSubjectDocScreenEvent.Notification.LoadData.Warning.OwnerNotLoaded -> {
                // Warnings appear as snackbars rather than errors, and no progress is hidden here
                // because this handler never shows one for loading.
                notificationBus.showSnackbar(
                    SnackbarParams.byWarning(
                        message = resourcesProvider.getString(R.string.notification_warning_invent_doc_owner_not_found)
                    )
                )
            }
            is InventSubjectDocScreenEvent.Notification.LoadData.Warning.OwnerAndPlaceNotLoaded -> {
                notificationBus.showSnackbar(
                    SnackbarParams.byWarning(
                        message = resourcesProvider.getString(R.string.notification_warning_invent_doc_owner_and_place_not_found)
                    )
                )
            }
            is InventSubjectDocScreenEvent.Notification.LoadData.Warning.PlaceNotLoaded -> {
                notificationBus.showSnackbar(
                    SnackbarParams.byWarning(
                        message = resourcesProvider.getString(R.string.notification_warning_invent_doc_place_not_found)
                    )
                )
            }
        }
    }

    /**
     * A plain unload only hides the progress on Finished and shows no success message, unlike the
     * CSV unload below.
     */
    private suspend fun handleUnloadDocEvent(event: InventSubjectDocScreenEvent.Notification.UnloadDoc) {
        when (event) {
            is InventSubjectDocScreenEvent.Notification.UnloadDoc.InProcess -> {
                // The same unload message string is used for the CSV unload, so the user sees the
                // same progress text for both kinds of export.
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_invent_subject_doc_unload)
                    )
                )
            }
            is InventSubjectDocScreenEvent.Notification.UnloadDoc.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
            is InventSubjectDocScreenEvent.Notification.UnloadDoc.Finished -> {
                notificationBus.hideProgress()
            }
            else -> Unit
        }
    }

    /**
     * The CSV unload follows the shared pattern and adds a success snackbar once the document has
     * been unloaded.
     */
    private suspend fun handleUnloadDocCsvEvent(csv: InventSubjectDocScreenEvent.Notification.UnloadDocCsv) {
        when (csv) {
            is InventSubjectDocScreenEvent.Notification.UnloadDocCsv.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_invent_subject_doc_unload)
                    )
                )
            }
            is InventSubjectDocScreenEvent.Notification.UnloadDocCsv.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(csv.failure)
            }
            is InventSubjectDocScreenEvent.Notification.UnloadDocCsv.Finished -> {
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

    /**
     * Writing a scan log shows its own progress message; on Finished the feedback is a sound, not
     * a snackbar.
     */
    private suspend fun handleWriteLogNotificationEvent(log: InventSubjectDocScreenEvent.Notification.WriteLog) {
        when (log) {
            is InventSubjectDocScreenEvent.Notification.WriteLog.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_invent_subject_doc_details_write_log)
                    )
                )
            }
            is InventSubjectDocScreenEvent.Notification.WriteLog.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(log.failure)
            }
            is InventSubjectDocScreenEvent.Notification.WriteLog.Finished -> {
                // Completed rows get their own sound when it is enabled, otherwise the plain scan sound
                if (log.isCompleteRow && settingsManager.sound.successRow.isEnabled) {
                    // Example: with isCompleteRow true and the successRow sound enabled, the row
                    // sound plays; with isCompleteRow true but successRow disabled, the check
                    // fails and the successScan sound plays instead. Either way the playback goes
                    // through playSoundIfAllow.
                    soundManager.playSoundIfAllow(settingsManager.sound.successRow)
                } else {
                    soundManager.playSoundIfAllow(settingsManager.sound.successScan)
                }
                // The sound is requested before the progress indicator is hidden.
                notificationBus.hideProgress()
            }
            else -> Unit
        }
    }

    /**
     * Cancelling the last row has four outcomes: progress, failure, success, and the case where
     * there is no row to cancel.
     */
    private suspend fun handleCancelLastRowNotificationEvent(row: InventSubjectDocScreenEvent.Notification.CancelLastRow) {
        when (row) {
            is InventSubjectDocScreenEvent.Notification.CancelLastRow.InProcess -> {
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.dialog_invent_subject_doc_cancel_last_row)
                    )
                )
            }
            is InventSubjectDocScreenEvent.Notification.CancelLastRow.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(row.failure)
            }
            is InventSubjectDocScreenEvent.Notification.CancelLastRow.Finished -> {
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.bySuccess(
                        message = resourcesProvider.getString(
                            R.string.notification_invent_subject_doc_cancel_last_log_success
                        )
                    )
                )
            }
            is InventSubjectDocScreenEvent.Notification.CancelLastRow.HasNotLastLogForCancel -> {
                // An empty cancel is reported as a warning snackbar rather than through showError,
                // after the progress is hidden as in the other end states.
                notificationBus.hideProgress()
                notificationBus.showSnackbar(
                    SnackbarParams.byWarning(
                        message = resourcesProvider.getString(R.string.error_invent_subject_doc_has_not_row_to_cancel)
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Changing whether manual quantity input is allowed gives feedback only on failure; every
     * other phase falls to the else branch. The Failed branch still calls hideProgress before
     * showing the error, the same order as the other handlers, although this handler never shows a
     * progress indicator itself.
     */
    private suspend fun handleChangAllowManualInputQtyNotificationEvent(event: InventSubjectDocScreenEvent.Notification.ChangAllowManualInputQty) {
        when (event) {
            is InventSubjectDocScreenEvent.Notification.ChangAllowManualInputQty.Failed -> {
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
            else -> Unit
        }
    }
}
