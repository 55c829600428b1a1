/*
 * Turns each event from the doc details view model into an effect on the screen. An event becomes
 * a screen action sent to onScreenAction, a notification sent to onNotificationEvent, a write to
 * the shared InventArticleDocDetailsScreenState, or a mix of these. handle picks the branch by
 * event type. Events that come in stages (InProcess, Failed, Finished and the like) go to one
 * private method per group, which maps each stage onto the matching notification. Both callbacks
 * are suspend functions and are awaited one after another, so the effects of one event happen in
 * the order they are written.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.handler

import com.galnodex.datamobile.inventory.domain.entities.invent.article.RfidValueWithArticleId
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModel.Event.DocFilterViewMode
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModel.Event.DocMenuAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModel.Event.DocMenuAction.ClearCollected
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModel.Event.LoadData
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModel.Event.LoadImages
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModel.Event.RequestConfirm

/**
 * Holds no state of its own besides screenState, which is given at construction. Only the
 * LoadData, LoadImages, DocFilterViewMode and ChangeFilter paths write to it. Each call to handle
 * deals with one event and returns once its callbacks have finished.
 */
class InventArticleDocDetailsViewModelEventHandler(
    private val screenState: InventArticleDocDetailsScreenState
) {
    /**
     * onScreenAction receives navigation, dialog and confirm requests, and onNotificationEvent
     * receives progress and result notices. Some events only change screenState, and a few lead to
     * nothing at all. A caller that passes events in one by one sees their effects in the same
     * order, because each callback is awaited before the next step runs.
     */
    suspend fun handle(
        event: InventArticleDocDetailsViewModel.Event,
        onScreenAction: suspend (InventArticleDocDetailsScreenAction) -> Unit,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            // To ViewModel events:
            is InventArticleDocDetailsViewModel.Event.VerifyAndInsert.DocDetail -> {
                // The single doc detail and its scan info are passed on unchanged as a request to
                // verify and insert them.
                onScreenAction(
                    InventArticleDocDetailsScreenAction.VerifyAndInsertDocDetail(
                        event.docDetail,
                        event.scanInfo
                    )
                )
            }

            is InventArticleDocDetailsViewModel.Event.VerifyAndInsert.DocDetailList -> {
                // Same as the single case, for a list; the list is handed over as it is, whether
                // or not it is empty.
                onScreenAction(
                    InventArticleDocDetailsScreenAction.VerifyAndInsertDocDetailList(
                        event.docDetailList,
                        event.scanInfo
                    )
                )
            }

            // Scan events:
            is InventArticleDocDetailsViewModel.Event.BarcodeScan.FoundMultiple.Articles -> {
                // Branches of this when are tried top to bottom and the first match wins. This
                // specific FoundMultiple.Articles branch has to stay above the general BarcodeScan
                // branch further down, so a scan that matched several articles opens the selection
                // here instead of reaching handleBarcodeScanEvent.
                onScreenAction(
                    InventArticleDocDetailsScreenAction.ShowSelectFromArticles(
                        event.articles,
                        event.scanInfo
                    )
                )
            }

            // Confirm events:
            InventArticleDocDetailsViewModel.Event.ArticleReinventForbidden -> {
                // A forbidden reinvent is reported only as a notification and not as a confirm
                // dialog, so no article or scan info goes to the screen.
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.ArticleReinventForbidden)
            }

            is InventArticleDocDetailsViewModel.Event.ArticleAlreadyInventedInCurrentDoc -> {
                // The article and the scan info go with the confirm request for an article already
                // counted in this document.
                onScreenAction(
                    InventArticleDocDetailsScreenAction.ShowConfirmAlreadyInventedInCurrentDocArticle(
                        event.article,
                        event.scanInfo
                    )
                )
            }

            is InventArticleDocDetailsViewModel.Event.ArticleAlreadyInventedInOtherDoc -> {
                // Differs from the branch above only in which confirm action is built; both pass
                // the article and the scan info on.
                onScreenAction(
                    InventArticleDocDetailsScreenAction.ShowConfirmAlreadyInventedInOtherDocArticle(
                        event.article,
                        event.scanInfo
                    )
                )
            }

            is InventArticleDocDetailsViewModel.Event.RequestConfirm -> {
                // RequestConfirm has an item form and a list form; handleNavigateToLogConfirmEvent
                // builds the matching confirm action.
                handleNavigateToLogConfirmEvent(event, onScreenAction)
            }

            is InventArticleDocDetailsViewModel.Event.AfterDocMenuOperation.Exit -> {
                // Both after-menu outcomes become screen actions with no data: Exit becomes
                // NavigateBack and Refresh becomes RefreshData.
                onScreenAction(InventArticleDocDetailsScreenAction.NavigateBack)
            }

            is InventArticleDocDetailsViewModel.Event.AfterDocMenuOperation.Refresh -> {
                onScreenAction(InventArticleDocDetailsScreenAction.RefreshData)
            }

            is InventArticleDocDetailsViewModel.Event.RequestSelectBarcodeForManualEnter -> {
                // The article id travels together with its barcodes, so the screen's barcode
                // choice for manual entry belongs to that article.
                onScreenAction(
                    InventArticleDocDetailsScreenAction.ShowSelectArticleBarcode(
                        event.articleId,
                        event.barcodes
                    )
                )
            }

            // Notification events:
            is InventArticleDocDetailsViewModel.Event.LoadData -> {
                // Besides notifying on failure, this path writes the loaded doc details, filter
                // and task flag into screenState.
                handleLoadDataEvent(event, onNotificationEvent)
            }

            is InventArticleDocDetailsViewModel.Event.LoadImages -> {
                // Image events need both callbacks, because one stage opens a sheet through a
                // screen action while the others only notify.
                handleLoadImagesEvent(event, onScreenAction, onNotificationEvent)
            }

            is InventArticleDocDetailsViewModel.Event.DocMenuAction -> {
                // Document menu results for Delete and ClearCollected; they map to notifications
                // only.
                handleDocMenuActionEvent(event, onNotificationEvent)
            }

            is InventArticleDocDetailsViewModel.Event.LogAction -> {
                // Log actions: task acceptance and clearing collected items from the log.
                handleLogActionEvent(event, onNotificationEvent)
            }

            is InventArticleDocDetailsViewModel.Event.DocFilterViewMode -> {
                // Changes of the filter view mode; a success writes screenState and a failure
                // notifies.
                handleChangeFilterViewModeEvent(event, onNotificationEvent)
            }

            is InventArticleDocDetailsViewModel.Event.BarcodeScan -> handleBarcodeScanEvent(
                event,
                onNotificationEvent
            )

            is InventArticleDocDetailsViewModel.Event.CheckRfidInvented -> {
                // RFID invented checks map stage by stage onto their notifications.
                handleCheckRfidInventedEvent(event, onNotificationEvent)
            }

            is InventArticleDocDetailsViewModel.Event.FindRfidArticles -> {
                // The RFID article search maps stage by stage onto its notifications, and NotFound
                // keeps the RFID values.
                handleFindRfidArticlesEvent(event, onNotificationEvent)
            }

            is InventArticleDocDetailsViewModel.Event.CheckArticleLogExists -> {
                // The article log check maps its three stages onto the notifications of the same
                // name.
                handleCheckArticleLogExistsEvent(event, onNotificationEvent)
            }

            is InventArticleDocDetailsViewModel.Event.GenerateDocDetailFromArticle -> {
                // Generating doc details, for a single article here and for a list below, reports
                // progress through the CheckArticleLogExists notifications; see the handlers
                // further down.
                handleGenerateDocDetailFromArticleEvent(event, onNotificationEvent)
            }

            is InventArticleDocDetailsViewModel.Event.GenerateDocDetailListFromArticleList -> {
                handleGenerateDocDetailListFromArticleListEvent(event, onNotificationEvent)
            }

            is InventArticleDocDetailsViewModel.Event.ChangeFilter -> {
                // Filter changes write both the filter and an in-process flag into screenState.
                handleChangeFilterEvent(event, onNotificationEvent)
            }

            // AllowedArticlesNotFound is matched by value and not with is, because it is a single
            // object carrying no data. It maps straight to the notification of the same name.
            InventArticleDocDetailsViewModel.Event.AllowedArticlesNotFound -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.AllowedArticlesNotFound)
            }

            is InventArticleDocDetailsViewModel.Event.LoadArticle -> handleLoadArticleEvent(
                event,
                onNotificationEvent
            )

            is InventArticleDocDetailsViewModel.Event.CheckTaskViolated -> handleCheckTaskViolatedEvent(
                event,
                onNotificationEvent
            )

            is InventArticleDocDetailsViewModel.Event.CheckArticleLogListExists.Failed -> Unit

            is InventArticleDocDetailsViewModel.Event.CheckArticleLogListExists.Finished -> Unit

            is InventArticleDocDetailsViewModel.Event.CheckArticleLogListExists.InProcess -> Unit
        }
    }

    /**
     * For the list form, each element is rebuilt as an RfidValueWithArticleId from its rfidValue
     * and articleId. Order and count are kept, so an empty list yields a ConfirmArticleList with
     * an empty list. The item form passes the article id and the scan info through as they are.
     */
    private suspend fun handleNavigateToLogConfirmEvent(
        event: RequestConfirm,
        onScreenAction: suspend (InventArticleDocDetailsScreenAction) -> Unit
    ) {
        when (event) {
            is RequestConfirm.ArticleItem -> {
                onScreenAction(
                    InventArticleDocDetailsScreenAction.ConfirmArticleItem(
                        event.articleId,
                        event.scanInfo
                    )
                )
            }

            is RequestConfirm.ArticleList -> {
                // Example: a list of two tags, A with article 5 and B with article 7, becomes
                // [RfidValueWithArticleId(A, 5), RfidValueWithArticleId(B, 7)] in that order. The
                // scan info is passed unchanged.
                onScreenAction(
                    InventArticleDocDetailsScreenAction.ConfirmArticleList(
                        list = event.list.map { rfidValue ->
                            RfidValueWithArticleId(
                                rfidValue = rfidValue.rfidValue,
                                articleId = rfidValue.articleId
                            )
                        },
                        scanInfo = event.scanInfo
                    )
                )
            }
        }
    }

    /**
     * Only the Failed stage notifies the screen. Finished and RefreshPreviousDocDetail write to
     * screenState and send no notification.
     */
    private suspend fun handleLoadDataEvent(
        event: LoadData,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is LoadData.Failed -> onNotificationEvent(
                InventArticleDocDetailsScreenEvent.Notification.LoadData.Failed(
                    event.failure
                )
            )

            is LoadData.Finished -> {
                // All three values come from the one Finished event and are stored in this order:
                // previous doc detail, then filter, then whether the doc has a task.
                // RefreshPreviousDocDetail below updates only the first of these.
                screenState.updateLastDocDetails(event.previousArticleDocDetail)
                screenState.updateFilter(event.filter)
                screenState.updateDocHasTask(event.isDocHasTask)
            }

            is LoadData.RefreshPreviousDocDetail -> screenState.updateLastDocDetails(
                event.previousArticleDocDetail
            )
        }
    }

    /**
     * Keeps the last images in screenState in step with the image load. They are cleared when a
     * load starts, filled when it finishes, and left alone on failure. UpdateBottomSheet does not
     * touch them at all.
     */
    private suspend fun handleLoadImagesEvent(
        event: LoadImages,
        onScreenAction: suspend (InventArticleDocDetailsScreenAction) -> Unit,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            LoadImages.InProcess -> {
                // Clearing before the InProcess notice means screenState holds no images from an
                // earlier load while this one runs. If the load then fails, they stay null,
                // because Failed does not write them.
                screenState.updateLastImages(null)
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.LoadImages.InProcess)
            }

            is LoadImages.Failed -> onNotificationEvent(
                InventArticleDocDetailsScreenEvent.Notification.LoadImages.Failed(
                    event.failure
                )
            )

            is LoadImages.Finished -> {
                // The images are stored before Finished is sent, so anything reacting to Finished
                // can already read them from screenState.
                screenState.updateLastImages(event.images)
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.LoadImages.Finished)
            }

            is LoadImages.UpdateBottomSheet -> {
                // The load is over: its progress goes before the images' sheet shows.
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.LoadImages.Finished)
                // The images and the item id travel inside the action itself; this branch does not
                // write them to screenState.
                onScreenAction(
                    InventArticleDocDetailsScreenAction.RequestShowArticleImages(
                        event.images,
                        event.itemId
                    )
                )
            }
        }
    }

    /**
     * Splits document menu results by action, so that Delete and ClearCollected each map to their
     * own family of notifications.
     */
    private suspend fun handleDocMenuActionEvent(
        event: DocMenuAction,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is DocMenuAction.Delete -> handleDeleteDocMenuActionEvent(event, onNotificationEvent)

            is DocMenuAction.ClearCollected -> handleClearCollectedDocMenuActionEvent(
                event,
                onNotificationEvent
            )
        }
    }

    /**
     * Each delete stage maps one to one onto the notification of the same name, and Failed carries
     * the failure on unchanged.
     */
    private suspend fun handleDeleteDocMenuActionEvent(
        event: DocMenuAction.Delete,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            DocMenuAction.Delete.InProcess -> onNotificationEvent(
                InventArticleDocDetailsScreenEvent.Notification.DocMenuAction.Delete.InProcess
            )

            is DocMenuAction.Delete.Failed -> onNotificationEvent(
                InventArticleDocDetailsScreenEvent.Notification.DocMenuAction.Delete.Failed(
                    event.failure
                )
            )

            DocMenuAction.Delete.Finished -> onNotificationEvent(
                InventArticleDocDetailsScreenEvent.Notification.DocMenuAction.Delete.Finished
            )
        }
    }

    /**
     * Maps onto the DocMenuAction.ClearCollected notifications. These are separate from the
     * LogAction.ClearCollected ones sent by handleLogActionEvent, so the two kinds of clearing
     * stay apart on screen.
     */
    private suspend fun handleClearCollectedDocMenuActionEvent(
        event: DocMenuAction.ClearCollected,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            ClearCollected.InProcess -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.DocMenuAction.ClearCollected.InProcess)
            }

            is ClearCollected.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.DocMenuAction.ClearCollected.Failed(
                        event.failure
                    )
                )
            }

            ClearCollected.Finished -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.DocMenuAction.ClearCollected.Finished)
            }
        }
    }

    /**
     * The AcceptTask InProcess stage is sent as the Started notification. The others map onto
     * notifications of the same name, and failures carry their failure on.
     */
    private suspend fun handleLogActionEvent(
        event: InventArticleDocDetailsViewModel.Event.LogAction,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            InventArticleDocDetailsViewModel.Event.LogAction.AcceptTask.InProcess -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.AcceptTask.Started)
            }

            is InventArticleDocDetailsViewModel.Event.LogAction.AcceptTask.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.AcceptTask.Failed(event.failure)
                )
            }

            InventArticleDocDetailsViewModel.Event.LogAction.AcceptTask.Finished -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.AcceptTask.Finished)
            }

            InventArticleDocDetailsViewModel.Event.LogAction.ClearCollected.InProcess -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.LogAction.ClearCollected.InProcess)

            }

            is InventArticleDocDetailsViewModel.Event.LogAction.ClearCollected.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.LogAction.ClearCollected.Failed(
                        event.failure
                    )
                )
            }

            InventArticleDocDetailsViewModel.Event.LogAction.ClearCollected.Finished -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.LogAction.ClearCollected.Finished)
            }

            InventArticleDocDetailsViewModel.Event.LogAction.Print -> {

            }
        }
    }

    /**
     * A failed view mode change only notifies and leaves screenState as it is. A successful one
     * only updates the view mode in screenState and sends no notification.
     */
    private suspend fun handleChangeFilterViewModeEvent(
        event: DocFilterViewMode,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is DocFilterViewMode.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.ChangeFilterViewMode.Failed(
                        event.failure
                    )
                )
            }

            is DocFilterViewMode.Changed -> {
                screenState.updateFilterViewMode(event.viewMode)
            }
        }
    }

    /**
     * Each scan stage maps onto the BarcodeScan notification of the same name. NotFound carries
     * the scanned barcode from the event into the notification.
     */
    private suspend fun handleBarcodeScanEvent(
        event: InventArticleDocDetailsViewModel.Event.BarcodeScan,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            InventArticleDocDetailsViewModel.Event.BarcodeScan.InProcess -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.BarcodeScan.InProcess)
            }

            is InventArticleDocDetailsViewModel.Event.BarcodeScan.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.BarcodeScan.Failed(event.failure)
                )
            }

            is InventArticleDocDetailsViewModel.Event.BarcodeScan.NotFound -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.BarcodeScan.NotFound(event.barcode)
                )
            }

            InventArticleDocDetailsViewModel.Event.BarcodeScan.Finished -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.BarcodeScan.Finished)
            }

            is InventArticleDocDetailsViewModel.Event.BarcodeScan.FoundMultiple -> {

            }
        }
    }

    /**
     * AlreadyInvented has a notification of its own apart from Finished, so the screen can tell an
     * RFID that is already counted from a check that simply ended.
     */
    private suspend fun handleCheckRfidInventedEvent(
        event: InventArticleDocDetailsViewModel.Event.CheckRfidInvented,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            InventArticleDocDetailsViewModel.Event.CheckRfidInvented.InProcess -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.CheckRfidInvented.InProcess)
            }

            is InventArticleDocDetailsViewModel.Event.CheckRfidInvented.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.CheckRfidInvented.Failed(event.failure)
                )
            }

            InventArticleDocDetailsViewModel.Event.CheckRfidInvented.Finished -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.CheckRfidInvented.Finished)
            }

            InventArticleDocDetailsViewModel.Event.CheckRfidInvented.AlreadyInvented -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.CheckRfidInvented.AlreadyInvented)
            }
        }
    }

    /**
     * NotFound passes the RFID values from the event into the notification; the other stages carry
     * only the failure or nothing.
     */
    private suspend fun handleFindRfidArticlesEvent(
        event: InventArticleDocDetailsViewModel.Event.FindRfidArticles,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            InventArticleDocDetailsViewModel.Event.FindRfidArticles.InProcess -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.FindRfidArticles.InProcess)
            }

            is InventArticleDocDetailsViewModel.Event.FindRfidArticles.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.FindRfidArticles.Failed(event.failure)
                )
            }

            InventArticleDocDetailsViewModel.Event.FindRfidArticles.Finished -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.FindRfidArticles.Finished)
            }

            is InventArticleDocDetailsViewModel.Event.FindRfidArticles.NotFound -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.FindRfidArticles.NotFound(event.rfidValues)
                )
            }
        }
    }

    /**
     * InProcess and Finished are matched with is, so any data those stages hold is dropped; only
     * Failed passes its failure on.
     */
    private suspend fun handleCheckArticleLogExistsEvent(
        event: InventArticleDocDetailsViewModel.Event.CheckArticleLogExists,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventArticleDocDetailsViewModel.Event.CheckArticleLogExists.InProcess -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.CheckArticleLogExists.InProcess)
            }

            is InventArticleDocDetailsViewModel.Event.CheckArticleLogExists.Finished -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.CheckArticleLogExists.Finished)
            }

            is InventArticleDocDetailsViewModel.Event.CheckArticleLogExists.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.CheckArticleLogExists.Failed(
                        event.failure
                    )
                )
            }
        }
    }

    /**
     * All three stages reuse the CheckArticleLogExists notifications. On screen, generating a doc
     * detail therefore shows the same progress as a log existence check.
     */
    private suspend fun handleGenerateDocDetailFromArticleEvent(
        event: InventArticleDocDetailsViewModel.Event.GenerateDocDetailFromArticle,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is InventArticleDocDetailsViewModel.Event.GenerateDocDetailFromArticle.InProcess -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.CheckArticleLogExists.InProcess)
            }

            is InventArticleDocDetailsViewModel.Event.GenerateDocDetailFromArticle.Finished -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.CheckArticleLogExists.Finished)
            }

            is InventArticleDocDetailsViewModel.Event.GenerateDocDetailFromArticle.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.CheckArticleLogExists.Failed(
                        event.failure
                    )
                )
            }
        }
    }

    /**
     * Same mapping as handleGenerateDocDetailFromArticleEvent, for the list form; it also uses the
     * CheckArticleLogExists notifications.
     */
    private suspend fun handleGenerateDocDetailListFromArticleListEvent(
        event: InventArticleDocDetailsViewModel.Event.GenerateDocDetailListFromArticleList,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is InventArticleDocDetailsViewModel.Event.GenerateDocDetailListFromArticleList.InProcess -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.CheckArticleLogExists.InProcess)
            }

            is InventArticleDocDetailsViewModel.Event.GenerateDocDetailListFromArticleList.Finished -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.CheckArticleLogExists.Finished)
            }

            is InventArticleDocDetailsViewModel.Event.GenerateDocDetailListFromArticleList.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.CheckArticleLogExists.Failed(
                        event.failure
                    )
                )
            }
        }
    }

    /**
     * Tracks a running filter change with a flag in screenState. InProcess sets the flag, and only
     * Failed or Finished clear it again, so a change that never reports either leaves it set.
     */
    private suspend fun handleChangeFilterEvent(
        event: InventArticleDocDetailsViewModel.Event.ChangeFilter,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            InventArticleDocDetailsViewModel.Event.ChangeFilter.InProcess -> {
                // No notification is sent when a change starts; the flag in screenState is the
                // only sign that one is running.
                screenState.updateChangeFilterInProcess(true)
            }

            is InventArticleDocDetailsViewModel.Event.ChangeFilter.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.ChangeFilter.Failed(event.failure)
                )
                // The flag is cleared after the failure notice has been handled. The filter in
                // screenState stays the one from before the change.
                screenState.updateChangeFilterInProcess(false)
            }

            is InventArticleDocDetailsViewModel.Event.ChangeFilter.Finished -> {
                // The new filter is stored before the flag drops. So once the state shows the
                // change as done, it already holds the new filter.
                screenState.updateFilter(event.filter)
                screenState.updateChangeFilterInProcess(false)
            }
        }
    }

    /**
     * Article loading is reported through the LoadArticleData notifications. The stages map one to
     * one, and Failed carries its failure on.
     */
    private suspend fun handleLoadArticleEvent(
        event: InventArticleDocDetailsViewModel.Event.LoadArticle,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            InventArticleDocDetailsViewModel.Event.LoadArticle.InProcess -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.LoadArticleData.InProcess)
            }

            is InventArticleDocDetailsViewModel.Event.LoadArticle.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.LoadArticleData.Failed(
                        event.failure
                    )
                )
            }

            InventArticleDocDetailsViewModel.Event.LoadArticle.Finished -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.LoadArticleData.Finished)
            }
        }
    }

    /**
     * Besides the usual three stages, a forbidden task violation gets a notification of its own.
     */
    private suspend fun handleCheckTaskViolatedEvent(
        event: InventArticleDocDetailsViewModel.Event.CheckTaskViolated,
        onNotificationEvent: suspend (InventArticleDocDetailsScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            InventArticleDocDetailsViewModel.Event.CheckTaskViolated.InProcess -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.CheckTaskViolated.InProcess)
            }

            is InventArticleDocDetailsViewModel.Event.CheckTaskViolated.Failed -> {
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.CheckTaskViolated.Failed(
                        event.failure
                    )
                )
            }

            InventArticleDocDetailsViewModel.Event.CheckTaskViolated.Finished -> {
                onNotificationEvent(InventArticleDocDetailsScreenEvent.Notification.CheckTaskViolated.Finished)
            }

            is InventArticleDocDetailsViewModel.Event.CheckTaskViolated.TaskViolateForbidden -> {
                // Only the article's name goes into the notification, not the article itself.
                onNotificationEvent(
                    InventArticleDocDetailsScreenEvent.Notification.CheckTaskViolated.TaskViolateForbidden(
                        event.article.name
                    )
                )
            }
        }
    }
}
