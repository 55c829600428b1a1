/*
 * Applies pager events to MediaPagerScreenState: loading toggles the content state, a load or a
 * deletion replaces the file list, and a failed deletion is forwarded to notificationAction. The
 * action callback is accepted alongside, but no branch here calls it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.mediaPager.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerScreenState
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerViewModel

/** Puts the loaded files into the screen state; a failed deletion is told by the notifications. */
class MediaPagerViewModelEventHandler(
    private val uiState: MediaPagerScreenState,
) {
    suspend fun handle(
        event: MediaPagerViewModel.Event,
        actionHandle: (MediaPagerScreenAction) -> Unit,
        notificationAction: suspend (MediaPagerViewModel.Event) -> Unit,
    ) {
        // Each event either updates the state or is forwarded, never both.
        when (event) {
            MediaPagerViewModel.Event.Load.InProcess ->
                uiState.updateContentState(MediaPagerScreenState.ContentState.LOADING)

            is MediaPagerViewModel.Event.Load.Success -> {
                // The list is set before the content state becomes USUAL, so the usual content is
                // shown with the loaded files.
                uiState.updateMediaList(event.files)
                uiState.updateContentState(MediaPagerScreenState.ContentState.USUAL)
            }

            is MediaPagerViewModel.Event.Delete.Success -> uiState.updateMediaList(event.files)
            is MediaPagerViewModel.Event.Delete.Failed -> notificationAction(event)
        }
    }
}

/**
 * Remembered without keys, so the first state passed in is kept.
 */
@Composable
fun rememberMediaPagerViewModelEventHandler(uiState: MediaPagerScreenState): MediaPagerViewModelEventHandler =
    remember { MediaPagerViewModelEventHandler(uiState) }
