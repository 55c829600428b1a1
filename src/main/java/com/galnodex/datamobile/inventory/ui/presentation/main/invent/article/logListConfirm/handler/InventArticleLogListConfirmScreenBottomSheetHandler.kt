package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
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

            is InventArticleLogListConfirmScreenEvent.BottomSheet.ShowArticleImages -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resourcesProvider.getString(R.string.title_invent_article_log_confirm_photos, event.images.size),
                    message = event.images.joinToString("\n") { it.imageFile.name },
                    leftButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                    onPositiveButtonClick = { hide() },
                )
            )
        }
    }

    private fun hide() {
        coroutineScope.launch { bottomSheetState.hide() }
    }
}

@Composable
fun rememberInventArticleLogListConfirmScreenBottomSheetHandler(
    bottomSheetState: AppBottomSheetState,
): InventArticleLogListConfirmScreenBottomSheetHandler {
    val resourcesProvider = LocalResources.current
    val coroutineScope = rememberCoroutineScope()
    return remember { InventArticleLogListConfirmScreenBottomSheetHandler(bottomSheetState, resourcesProvider, coroutineScope) }
}
