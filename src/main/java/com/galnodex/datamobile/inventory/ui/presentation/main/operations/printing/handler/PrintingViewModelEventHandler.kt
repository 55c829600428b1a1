/*
 * Routes the printing view model's events into the screen. Book flags go straight into the state.
 * Print data and found items become actions on the action handler. Progress, result and failure
 * notices go to the notification handler. For every found-item or choice event, the notification
 * is sent first and the action second, so the step's result notice is handled before the item is
 * applied or a choice sheet opens. Both handlers are passed on each call, and only the state is
 * held.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingViewModel

/**
 * Turns the view model's events into the screen: what was found goes into the state (an empty
 * barcode as none), several candidates are offered by the action handler, the progress and
 * failures are told by the notification handler.
 */
class PrintingViewModelEventHandler(
    private val state: PrintingScreenState,
) {
    /**
     * Every branch maps one event to a state update, a notification, an action, or a notification
     * followed by an action.
     */
    suspend fun handle(
        event: PrintingViewModel.Event,
        actionHandler: PrintingActionHandler,
        notificationHandler: PrintingScreenNotificationHandler,
    ) {
        when (event) {
            is PrintingViewModel.Event.BookExists.Subject -> state.updateSubjectBookExists(event.isExists)
            is PrintingViewModel.Event.BookExists.Article -> state.updateArticleBookExists(event.isExists)
            is PrintingViewModel.Event.PrintData -> actionHandler.handle(PrintingScreenAction.PrintData(event.printData))

            // Initialization and scanning send separate Started and Finished notifications, so
            // each flow can present its progress in its own way.
            PrintingViewModel.Event.Initialize.InProcess ->
                notificationHandler.handle(PrintingScreenEvent.Notification.Initialize.Started)
            is PrintingViewModel.Event.Initialize.SubjectFound -> {
                notificationHandler.handle(PrintingScreenEvent.Notification.Initialize.Finished)
                // Initialization sends an empty string when the item has no barcode, and ifEmpty
                // turns it into null, so the state holds no barcode. For example, a subject with
                // zero barcodes arrives with "" and is applied with null, while a given barcode is
                // kept as it is.
                actionHandler.handle(PrintingScreenAction.ApplySubject(event.subject, event.barcode.ifEmpty { null }))
            }
            is PrintingViewModel.Event.Initialize.ArticleFound -> {
                notificationHandler.handle(PrintingScreenEvent.Notification.Initialize.Finished)
                // Uses the same empty-to-null rule as for subjects.
                actionHandler.handle(PrintingScreenAction.ApplyArticle(event.article, event.barcode.ifEmpty { null }))
            }
            is PrintingViewModel.Event.Initialize.ManySubjectBarcodesFound -> {
                notificationHandler.handle(PrintingScreenEvent.Notification.Initialize.ManySubjectBarcodesFound)
                // The choice sheet applies the picked barcode value to this same subject.
                actionHandler.handle(PrintingScreenAction.ShowSelectSubjectBarcodesFound(event.subject, event.subjectBarcodes))
            }
            is PrintingViewModel.Event.Initialize.ManyArticleBarcodesFound -> {
                notificationHandler.handle(PrintingScreenEvent.Notification.Initialize.ManyArticleBarcodesFound)
                // The choice sheet applies the picked barcode value to this same article.
                actionHandler.handle(PrintingScreenAction.ShowSelectArticleBarcodesFound(event.article, event.articleBarcodes))
            }
            is PrintingViewModel.Event.Initialize.Failed ->
                notificationHandler.handle(PrintingScreenEvent.Notification.Fail(event.failure))

            PrintingViewModel.Event.BarcodeScan.InProcess ->
                notificationHandler.handle(PrintingScreenEvent.Notification.BarcodeScan.Started)
            is PrintingViewModel.Event.BarcodeScan.SubjectFound -> {
                notificationHandler.handle(PrintingScreenEvent.Notification.BarcodeScan.Finished)
                // Scan results carry the barcode that was looked up and apply it unchanged,
                // without the empty-to-null step used for initialization.
                actionHandler.handle(PrintingScreenAction.ApplySubject(event.subject, event.barcode))
            }
            is PrintingViewModel.Event.BarcodeScan.ArticleFound -> {
                notificationHandler.handle(PrintingScreenEvent.Notification.BarcodeScan.Finished)
                actionHandler.handle(PrintingScreenAction.ApplyArticle(event.article, event.barcode))
            }
            is PrintingViewModel.Event.BarcodeScan.ManySubjectsFound -> {
                notificationHandler.handle(PrintingScreenEvent.Notification.BarcodeScan.ManySubjectsFound)
                // Each subject offered is applied with the one scanned barcode, whichever the user
                // picks.
                actionHandler.handle(PrintingScreenAction.ShowSelectSubjectBarcodeFound(event.subjects, event.barcode))
            }
            is PrintingViewModel.Event.BarcodeScan.ManyArticlesFound -> {
                notificationHandler.handle(PrintingScreenEvent.Notification.BarcodeScan.ManyArticlesFound)
                actionHandler.handle(PrintingScreenAction.ShowSelectArticleBarcodeFound(event.articles, event.barcode))
            }
            is PrintingViewModel.Event.BarcodeScan.FoundBoth -> {
                notificationHandler.handle(PrintingScreenEvent.Notification.BarcodeScan.FoundBoth)
                // Subjects and articles are offered together in one choice sheet, all sharing the
                // scanned barcode.
                actionHandler.handle(
                    PrintingScreenAction.ShowSelectBothBarcodeFound(event.subjects, event.articles, event.barcode)
                )
            }
            is PrintingViewModel.Event.BarcodeScan.Failed ->
                notificationHandler.handle(PrintingScreenEvent.Notification.Fail(event.failure))
        }
    }
}

/**
 * The remember call has no keys, so the first state passed stays bound for the composition's
 * lifetime.
 */
@Composable
fun rememberPrintingViewModelEventHandler(state: PrintingScreenState): PrintingViewModelEventHandler =
    remember { PrintingViewModelEventHandler(state) }
