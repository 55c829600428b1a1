/*
 * Shows the batch confirmation screen's bottom sheets on a shared AppBottomSheetState: a read-only
 * comment sheet and a custom photo grid. The grid does no work itself. Its requests go back as
 * actions through the action handler passed to handle, which gets a file from the view model and
 * launches the camera, and afterwards receives CreatePhoto for the same article.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.base.view.ImagesGridBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The sheets of the batch confirmation: an article's full comment and its photos. */
class InventArticleLogListConfirmScreenBottomSheetHandler(
    private val bottomSheetState: AppBottomSheetState,
    private val resourcesProvider: ResourcesProvider,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun handle(
        event: InventArticleLogListConfirmScreenEvent.BottomSheet,
        actionHandler: InventArticleLogListConfirmActionHandler,
    ) {
        when (event) {
            is InventArticleLogListConfirmScreenEvent.BottomSheet.ShowFullComment -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resourcesProvider.getString(R.string.subtitle_invent_article_log_confirm_comment),
                    message = event.comment,
                    leftButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                    onPositiveButtonClick = { hide() },
                )
            )

            // The camera writes the photo where the view model names it for this article.
            is InventArticleLogListConfirmScreenEvent.BottomSheet.ShowArticleImages -> bottomSheetState.show(
                AppBottomSheetState.Content.Custom {
                    // Both callbacks use event.itemId, so the file request and the CreatePhoto
                    // action refer to the article whose grid is open. RequestCreatePhoto carries
                    // the grid's context and launcher because the action handler needs them to
                    // build the URI and start the camera.
                    ImagesGridBottomSheet(
                        artId = event.itemId,
                        canTakePhoto = event.canTakePhoto,
                        images = event.images,
                        onRequestCreatePhoto = { context, launcher ->
                            actionHandler.handle(InventArticleLogListConfirmScreenAction.RequestCreatePhoto(event.itemId, context, launcher))
                        },
                        onCreatePhoto = { actionHandler.handle(InventArticleLogListConfirmScreenAction.CreatePhoto(event.itemId)) },
                    )
                }
            )
        }
    }

    /**
     * Button callbacks cannot suspend, so the hide is launched on the scope and this method
     * returns at once.
     */
    private fun hide() {
        coroutineScope.launch { bottomSheetState.hide() }
    }
}

@Composable
fun rememberInventArticleLogListConfirmScreenBottomSheetHandler(
    bottomSheetState: AppBottomSheetState,
): InventArticleLogListConfirmScreenBottomSheetHandler {
    // Resources and the scope are read during composition; the scope from rememberCoroutineScope
    // is cancelled when this call leaves the composition, which also cancels any hide still
    // running.
    val resourcesProvider = LocalResources.current
    val coroutineScope = rememberCoroutineScope()
    // remember without keys keeps the first handler even if a different bottomSheetState is passed
    // later.
    return remember { InventArticleLogListConfirmScreenBottomSheetHandler(bottomSheetState, resourcesProvider, coroutineScope) }
}
