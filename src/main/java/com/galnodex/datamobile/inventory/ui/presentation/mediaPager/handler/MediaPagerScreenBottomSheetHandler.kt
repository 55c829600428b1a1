/*
 * Shows a confirmation sheet before deleting the photo of a page. Confirming hides the sheet in
 * the given scope and dispatches DeleteFile through the action handler with the page captured from
 * the menu action. Cancelling only hides the sheet.
 */
package com.galnodex.datamobile.inventory.ui.presentation.mediaPager.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerScreenAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The pager's menu: deleting the photo of the page shown, after a question. */
class MediaPagerScreenBottomSheetHandler(
    private val resources: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Suspends while the sheet is shown. The page is fixed when the menu opens, so a later swipe
     * does not change which file is deleted.
     */
    suspend fun handle(action: MediaPagerScreenAction.ShowScreenMenu, actionHandler: MediaPagerActionHandler) {
        // The left button is the positive Delete and the right is the negative Cancel. The button
        // callbacks are not suspending, so each hide is launched in coroutineScope, and deletion
        // is dispatched without waiting for the hide to finish.
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = resources.getString(R.string.dialog_media_pager_delete_title),
                question = resources.getString(R.string.dialog_media_pager_delete_question),
                leftButtonData = positiveBottomSheetButtonData(resources.getString(R.string.action_delete)),
                rightButtonData = negativeBottomSheetButtonData(resources.getString(R.string.action_cancel)),
                onPositiveButtonClick = {
                    coroutineScope.launch { bottomSheetState.hide() }
                    actionHandler.handle(MediaPagerScreenAction.DeleteFile(action.page))
                },
                onNegativeButtonClick = { coroutineScope.launch { bottomSheetState.hide() } },
            )
        )
    }
}

@Composable
fun rememberMediaPagerScreenBottomSheetHandler(
    resources: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): MediaPagerScreenBottomSheetHandler = remember {
    // Remembered without keys, so the first resources, sheet state and scope are kept.
    MediaPagerScreenBottomSheetHandler(resources, bottomSheetState, coroutineScope)
}
