/*
 * Maps each creation event of the view model onto what the screen does. OpenDoc becomes a
 * navigate-up action carrying the document id, and InProcess, Finished and Failed become the
 * notifications of the same names. Both consumers suspend, and handle waits for them before it
 * returns.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocViewModel

/** A created document goes back to the list; the creation steps become notifications. */
class CreateArticleDocViewModelEventHandler(
    @Suppress("unused") private val screenState: CreateArticleDocScreenState,
) {
    /**
     * The action consumer receives NavigateUpWithResult, which the action handler turns into a
     * navigate-up with the id as its result.
     */
    suspend fun handle(
        event: CreateArticleDocViewModel.Event,
        actionConsumer: suspend (CreateArticleDocScreenAction) -> Unit,
        notificationConsumer: suspend (CreateArticleDocScreenEvent.Notification) -> Unit,
    ) {
        // Each event leads to exactly one consumer call.
        when (event) {
            is CreateArticleDocViewModel.Event.OpenDoc ->
                actionConsumer(CreateArticleDocScreenAction.NavigateUpWithResult(event.docId))

            CreateArticleDocViewModel.Event.CreateArticleDoc.InProcess ->
                notificationConsumer(CreateArticleDocScreenEvent.Notification.CreateArticleDoc.InProcess)

            CreateArticleDocViewModel.Event.CreateArticleDoc.Finished ->
                notificationConsumer(CreateArticleDocScreenEvent.Notification.CreateArticleDoc.Finished)

            is CreateArticleDocViewModel.Event.CreateArticleDoc.Failed ->
                notificationConsumer(CreateArticleDocScreenEvent.Notification.CreateArticleDoc.Failed(event.failure))
        }
    }
}

/**
 * Remembered without keys, so the first screen state stays bound.
 */
@Composable
fun rememberCreateArticleDocViewModelEventHandler(
    screenState: CreateArticleDocScreenState,
): CreateArticleDocViewModelEventHandler = remember { CreateArticleDocViewModelEventHandler(screenState) }
