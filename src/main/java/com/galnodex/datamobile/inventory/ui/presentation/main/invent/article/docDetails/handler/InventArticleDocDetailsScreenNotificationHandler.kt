/*
 * Turns notification events from the article document details screen into user feedback: progress
 * overlays, snackbars, error displays and sounds, all sent through NotificationBus. The public
 * handle method is the single entry point. It tests the event against each Notification subtype in
 * a fixed order and stops at the first match. Grouped events go to private helpers, which split
 * them again into their phases, such as in process, finished, failed, plus a few special outcomes.
 * Most helpers follow one pattern: an in-process event shows a progress overlay with a localized
 * message, and a finished or failed event hides it, with a failed event then showing its failure.
 * The class keeps no state of its own, so whether an overlay is visible depends only on the order
 * in which events reach the bus, and an event that matches no check has no effect.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.handler

import com.galnodex.component.domain.FailureNotification
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureResult
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.AcceptTask
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.BarcodeScan
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.ChangeFilter
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.ChangeFilterViewMode
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.CheckArticleLogExists
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.CheckRfidInvented
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.CheckTaskViolated
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.DocMenuAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.FindRfidArticles
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.GenerateDocDetailFromArticle
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.GenerateDocDetailListFromArticleList
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.LoadArticleData
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.LoadImages
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent.Notification.LogAction

/**
 * Обработчик событий уведомлений.
 */
class InventArticleDocDetailsScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
    private val settingsManager: SettingsManager,
    private val soundManager: SoundManager,
) {

    /**
     * Метод обработки событий уведомлений.
     */
    suspend fun handle(event: InventArticleDocDetailsScreenEvent.Notification) {
        // The missing-images case is handled inline with a warning-styled snackbar. It does not
        // call hideProgress, so any overlay left open by LoadImages stays until a LoadImages
        // Finished or Failed event arrives.
        if (event is Notification.ArticleHasNoImages) {
            val params = SnackbarParams.byWarning(
                message = resourcesProvider.getString(R.string.notification_no_images)
            )
            notificationBus.showSnackbar(params)
            // Every branch returns right after acting, so an event triggers at most one branch. If
            // an event type ever matched several checks, the order of these checks would decide
            // which one wins.
            return
        }

        // Events with phases are passed whole to a helper, which does the second-level type check
        // on the event's nested subtypes.
        if (event is Notification.LoadImages) {
            handleLoadImagesEvent(event)
            return
        }

        if (event is Notification.DocMenuAction) {
            handleDocMenuActionNotificationEvent(event)
            return
        }

        if (event is Notification.LogAction) {
            handleLogActionNotificationEvent(event)
            return
        }

        if (event is Notification.BarcodeScan) {
            handleBarcodeScanNotificationEvent(event)
            return
        }

        if (event is Notification.AcceptTask) {
            handleAcceptTaskEvent(event)
            return
        }

        if (event is Notification.CheckRfidInvented) {
            handleCheckRfidInventedEvent(event)
            return
        }

        if (event is Notification.FindRfidArticles) {
            handleFindRfidArticlesEvent(event)
            return
        }

        // This warning has a fixed text and includes no RFID values, unlike
        // FindRfidArticles.NotFound, which lists the values it searched for.
        if (event is Notification.AllowedArticlesNotFound) {
            val params =
                SnackbarParams.byWarning(resourcesProvider.getString(R.string.notification_doc_details_no_available_articles_by_rfid))
            notificationBus.showSnackbar(params)
            return
        }

        if (event is Notification.ArticleReinventForbidden) {
            // The failure is built here from two localized strings rather than taken from the
            // event, and DisplayType.SNACKBAR asks showError to present it as a snackbar. It goes
            // through the error channel, not showSnackbar, so it is displayed the way other
            // failures are.
            val failure = FailureResult(
                title = resourcesProvider.getString(R.string.error_doc_details_article_reinvent_forbidden_title),
                description = resourcesProvider.getString(R.string.error_doc_details_article_reinvent_forbidden_description),
                displayType = FailureNotification.DisplayType.SNACKBAR
            )
            notificationBus.showError(failure)
            return
        }

        if (event is Notification.LoadArticleData) {
            handleLoadArticleDataNotificationEvent(event)
            return
        }

        if (event is Notification.CheckArticleLogExists) {
            handleCheckArticleLogExistsNotificationEvent(event)
            return
        }

        if (event is Notification.ChangeFilterViewMode) {
            handleChangeFilterViewModeNotificationEvent(event)
            return
        }

        if (event is Notification.ChangeFilter) {
            handleChangeFilterNotificationEvent(event)
            return
        }

        if (event is Notification.GenerateDocDetailListFromArticleList) {
            handleGenerateDocDetailListFromArticleListNotificationEvent(event)
            return
        }

        if (event is Notification.GenerateDocDetailFromArticle) {
            handleGenerateDocDetailFromArticleNotificationEvent(event)
            return
        }

        if (event is Notification.PlaySound) {
            // This branch passes the sound carried by the event straight through. Whether it is
            // actually heard is decided inside playSoundIfAllow, not here.
            soundManager.playSoundIfAllow(event.sound)
            return
        }

        if (event is Notification.LoadData.Failed) {
            // LoadData has only its Failed case handled in this class. The progress overlay is
            // hidden before the error is shown, as in every Failed branch here.
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }

        // CheckTaskViolated is the last check, so an event reaching past it matches no branch and
        // the method ends silently.
        if (event is Notification.CheckTaskViolated) {
            handleCheckTaskViolatedEvent(event)
            return
        }
    }

    /**
     * Обработка события уведомления проверки, была ли RFID-метка уже пересчитана.
     */
    private suspend fun handleCheckRfidInventedEvent(event: CheckRfidInvented) {
        if (event is CheckRfidInvented.InProcess) {
            // The in-process message uses the ticket-duplicates string, which the duplicate check
            // shares with no other event in this class.
            val params = ProgressParams(
                message = resourcesProvider.getString(R.string.state_invent_article_doc_details_get_ticket_duplicates),
            )
            notificationBus.showProgress(params)
            return
        }

        // The failure object comes from the event itself and is passed on unchanged after the
        // overlay is hidden.
        if (event is CheckRfidInvented.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }

        // Finished only hides the overlay, with no success message, because the normal result of
        // this check produces no visible feedback here.
        if (event is CheckRfidInvented.Finished) {
            notificationBus.hideProgress()
            return
        }

        // AlreadyInvented shows an error-styled snackbar but does not call hideProgress. If it
        // arrives while the InProcess overlay is up, the overlay stays until a Finished or Failed
        // event hides it.
        if (event is CheckRfidInvented.AlreadyInvented) {
            val params =
                SnackbarParams.byError(message = resourcesProvider.getString(R.string.notification_article_doc_details_rfid_already_invented))
            notificationBus.showSnackbar(params)
            return
        }
    }

    /**
     * Обработка события уведомления поиска номенклатуры по RFID-меткам.
     */
    private suspend fun handleFindRfidArticlesEvent(event: FindRfidArticles) {
        if (event is FindRfidArticles.InProcess) {
            // This reuses the same get_data_by_scan message as BarcodeScan.InProcess, so an RFID
            // lookup and a barcode lookup look the same to the user while they run.
            val params = ProgressParams(
                message = resourcesProvider.getString(R.string.state_invent_article_doc_details_get_data_by_scan),
            )
            notificationBus.showProgress(params)
            return
        }

        if (event is FindRfidArticles.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }

        if (event is FindRfidArticles.Finished) {
            notificationBus.hideProgress()
            return
        }

        // NotFound joins the searched RFID values with joinToString's default ", " separator and
        // puts them into the format string. For example, values ["A1", "B2"] give the argument
        // "A1, B2". This branch does not hide the progress overlay.
        if (event is FindRfidArticles.NotFound) {
            val params = SnackbarParams.byError(
                message = resourcesProvider.getString(
                    R.string.notification_doc_details_no_article_items_found_by_rfid_with_data,
                    event.rfidValues.joinToString()
                )
            )
            notificationBus.showSnackbar(params)
            return
        }
    }

    /**
     * Обработка события уведомления принятия задачи.
     */
    private suspend fun handleAcceptTaskEvent(event: AcceptTask) {
        // Task acceptance uses a Started phase rather than InProcess, and its overlay text is the
        // title string of the doc state update dialog.
        if (event is AcceptTask.Started) {
            val params =
                ProgressParams(message = resourcesProvider.getString(R.string.dialog_doc_state_update_task_title))
            notificationBus.showProgress(params)
            return
        }

        if (event is AcceptTask.Finished) {
            // The success sound is read from settingsManager.sound.successRow at the time of the
            // event and plays before the overlay is hidden. This is the only Finished branch in
            // this class that plays a sound.
            soundManager.playSoundIfAllow(settingsManager.sound.successRow)
            notificationBus.hideProgress()
            return
        }

        // On failure no sound is played; the overlay is hidden and the event's failure is shown.
        if (event is AcceptTask.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }
    }

    /**
     * Обработка события уведомлений получения изображения.
     */
    private suspend fun handleLoadImagesEvent(event: LoadImages) {
        // Image loading follows the three-phase pattern. The separate ArticleHasNoImages event,
        // handled in handle, covers the case with nothing to load.
        if (event is LoadImages.InProcess) {
            val params = ProgressParams(
                message = resourcesProvider.getString(R.string.dialog_invent_article_doc_detail_image_loading_message)
            )
            notificationBus.showProgress(params)
            return
        }

        if (event is LoadImages.Finished) {
            notificationBus.hideProgress()
            return
        }

        if (event is LoadImages.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }
    }

    /**
     * Обработка события уведомления действия в меню документа.
     */
    private suspend fun handleDocMenuActionNotificationEvent(event: DocMenuAction) {
        // The document menu actions split into Delete and ClearCollected, each with its own
        // three-phase helper. Any other DocMenuAction subtype matches neither check and has no
        // effect.
        if (event is DocMenuAction.Delete) {
            handleDeleteDocMenuActionEvent(event)
            return
        }

        if (event is DocMenuAction.ClearCollected) {
            handleClearCollectedDocMenuActionEvent(event)
            return
        }
    }

    /**
     * Обработка события уведомления удаления документа.
     */
    private suspend fun handleDeleteDocMenuActionEvent(event: DocMenuAction.Delete) {
        if (event is DocMenuAction.Delete.InProcess) {
            val params = ProgressParams(
                message = resourcesProvider.getString(R.string.state_invent_article_doc_delete)
            )
            notificationBus.showProgress(params)
            return
        }

        // Delete is one of the few Finished branches that confirm success: the overlay is hidden
        // first, then a success-styled snackbar is shown.
        if (event is DocMenuAction.Delete.Finished) {
            notificationBus.hideProgress()
            val params =
                SnackbarParams.bySuccess(message = resourcesProvider.getString(R.string.notification_doc_deleted))
            notificationBus.showSnackbar(params)
            return
        }

        // On a failed delete no success snackbar appears, only the event's failure after the
        // overlay is hidden.
        if (event is DocMenuAction.Delete.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }
    }

    /**
     * Обработка события уведомления очистки документа.
     */
    private suspend fun handleClearCollectedDocMenuActionEvent(event: DocMenuAction.ClearCollected) {
        if (event is DocMenuAction.ClearCollected.InProcess) {
            val params = ProgressParams(
                message = resourcesProvider.getString(R.string.state_invent_article_doc_clear_collected)
            )
            notificationBus.showProgress(params)
            return
        }

        // Clearing the collected data also confirms success, with a cleared message, after hiding
        // the overlay.
        if (event is DocMenuAction.ClearCollected.Finished) {
            notificationBus.hideProgress()
            val params =
                SnackbarParams.bySuccess(message = resourcesProvider.getString(R.string.notification_doc_cleared))
            notificationBus.showSnackbar(params)
            return
        }

        if (event is DocMenuAction.ClearCollected.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }
    }

    /**
     * Обработка события уведомления действия с журналом пересчета.
     */
    private suspend fun handleLogActionNotificationEvent(event: LogAction) {
        // Here the nested ClearCollected phases are matched directly instead of through a
        // sub-helper, so all log actions are resolved in this one method.
        if (event is LogAction.ClearCollected.InProcess) {
            val params = ProgressParams(
                message = resourcesProvider.getString(R.string.state_invent_article_doc_details_clear_collected_started)
            )
            notificationBus.showProgress(params)
            return
        }

        // Finished uses the doc_details_cleaned message, which is a different resource from the
        // one used when a whole document is cleared from the document menu.
        if (event is LogAction.ClearCollected.Finished) {
            notificationBus.hideProgress()
            val params =
                SnackbarParams.bySuccess(message = resourcesProvider.getString(R.string.notification_doc_details_cleaned))
            notificationBus.showSnackbar(params)
            return
        }

        if (event is LogAction.ClearCollected.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }

        // Print ends with no UI effect. Because it is the last check, the return changes nothing,
        // and any other LogAction subtype likewise falls through with no effect.
        if (event is LogAction.Print) return
    }

    /**
     * Обработка события уведомления сканирования штрихкода.
     */
    private suspend fun handleBarcodeScanNotificationEvent(event: BarcodeScan) {
        // Barcode lookups show the same scan-data message as RFID lookups while they run.
        if (event is BarcodeScan.InProcess) {
            val params = ProgressParams(
                message = resourcesProvider.getString(R.string.state_invent_article_doc_details_get_data_by_scan),
            )
            notificationBus.showProgress(params)
            return
        }

        // Unlike FindRfidArticles.NotFound, this outcome hides the overlay first and uses warning
        // rather than error styling. The scanned barcode is put into the message, so, for example,
        // barcode "4601234" appears in the snackbar text.
        if (event is BarcodeScan.NotFound) {
            notificationBus.hideProgress()
            val params = SnackbarParams.byWarning(
                message = resourcesProvider.getString(
                    R.string.notification_doc_details_no_items_found_by_barcode,
                    event.barcode
                )
            )
            notificationBus.showSnackbar(params)
            return
        }

        // Finished without NotFound means data was found; this branch only hides the overlay and
        // shows no message.
        if (event is BarcodeScan.Finished) {
            notificationBus.hideProgress()
            return
        }

        if (event is BarcodeScan.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }
    }

    /**
     * Обработка события уведомления проверки журнала пересчета документа по данной номенклатуре.
     */
    private suspend fun handleCheckArticleLogExistsNotificationEvent(event: CheckArticleLogExists) {
        // The check for an existing recount log follows the three-phase pattern with its own
        // progress message.
        if (event is CheckArticleLogExists.InProcess) {
            val params = ProgressParams(
                message = resourcesProvider.getString(R.string.state_invent_article_doc_details_check_article_log_exists),
            )
            notificationBus.showProgress(params)
            return
        }

        if (event is CheckArticleLogExists.Finished) {
            notificationBus.hideProgress()
            return
        }

        if (event is CheckArticleLogExists.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }
    }

    /**
     * Обработка события уведомления генерации строк документа из списка номенклатуры.
     */
    private suspend fun handleGenerateDocDetailListFromArticleListNotificationEvent(event: GenerateDocDetailListFromArticleList) {
        // Generating document rows from a list of articles has its own progress message, separate
        // from the single-article case below.
        if (event is GenerateDocDetailListFromArticleList.InProcess) {
            val params = ProgressParams(
                message = resourcesProvider.getString(R.string.state_invent_article_doc_details_generate_doc_detail_list),
            )
            notificationBus.showProgress(params)
            return
        }

        if (event is GenerateDocDetailListFromArticleList.Finished) {
            notificationBus.hideProgress()
            return
        }

        if (event is GenerateDocDetailListFromArticleList.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }
    }

    /**
     * Обработка события уведомления генерации строки документа из номенклатуры.
     */
    private suspend fun handleGenerateDocDetailFromArticleNotificationEvent(event: GenerateDocDetailFromArticle) {
        // Generating one document row from one article shows its own progress message.
        if (event is GenerateDocDetailFromArticle.InProcess) {
            val params = ProgressParams(
                message = resourcesProvider.getString(R.string.state_invent_article_doc_details_generate_doc_detail),
            )
            notificationBus.showProgress(params)
            return
        }

        if (event is GenerateDocDetailFromArticle.Finished) {
            notificationBus.hideProgress()
            return
        }

        if (event is GenerateDocDetailFromArticle.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }
    }

    /**
     * Обработка события уведомления загрузки данных по номенклатуре.
     */
    private suspend fun handleLoadArticleDataNotificationEvent(event: LoadArticleData) {
        // Loading article data follows the same show, then hide or fail, sequence.
        if (event is LoadArticleData.InProcess) {
            val params = ProgressParams(
                message = resourcesProvider.getString(R.string.state_invent_article_doc_details_load_article_data),
            )
            notificationBus.showProgress(params)
            return
        }

        if (event is LoadArticleData.Finished) {
            notificationBus.hideProgress()
            return
        }

        if (event is LoadArticleData.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }
    }

    /**
     * Обработка события уведомления смены режима фильтра.
     */
    private suspend fun handleChangeFilterViewModeNotificationEvent(event: ChangeFilterViewMode) {
        // Only the Failed phase of a filter view-mode change is handled, so other phases have no
        // effect here. hideProgress still runs first and clears any overlay that may be visible
        // before the error appears.
        if (event is ChangeFilterViewMode.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }
    }

    /**
     * Обработка события уведомления смены фильтра.
     */
    private suspend fun handleChangeFilterNotificationEvent(event: ChangeFilter) {
        // A filter change, like a view-mode change, reacts only to failure, hiding any overlay and
        // showing the event's failure.
        if (event is ChangeFilter.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }
    }

    /**
     * Обработка события уведомления проверки задачи.
     */
    private suspend fun handleCheckTaskViolatedEvent(event: CheckTaskViolated) {
        // The task check shows progress with the check_task message while the check runs.
        if (event is CheckTaskViolated.InProcess) {
            val params = ProgressParams(
                message = resourcesProvider.getString(R.string.state_invent_article_doc_details_check_task),
            )
            notificationBus.showProgress(params)
            return
        }

        if (event is CheckTaskViolated.Finished) {
            notificationBus.hideProgress()
            return
        }

        if (event is CheckTaskViolated.Failed) {
            notificationBus.hideProgress()
            notificationBus.showError(event.failure)
            return
        }

        if (event is CheckTaskViolated.TaskViolateForbidden) {
            // If articleName is null, the localized unknown-article-name string is used in its
            // place. So a null name still yields a complete message instead of one with the text
            // "null" in it.
            val message = resourcesProvider.getString(
                R.string.error_article_not_found_in_task_with_data,
                event.articleName ?: resourcesProvider.getString(R.string.title_invent_article_log_unknown_article_name)
            )
            // This snackbar is error-styled, and like AlreadyInvented it leaves any progress
            // overlay for the Finished or Failed event to hide.
            val params = SnackbarParams.byError(
                message = message
            )
            notificationBus.showSnackbar(params)
            return
        }
    }
}
