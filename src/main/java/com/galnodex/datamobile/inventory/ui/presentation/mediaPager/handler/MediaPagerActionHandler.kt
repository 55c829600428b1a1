/*
 * Dispatches pager actions: Refresh and DeleteFile go to the view model, whose results come back
 * as events to the event handler. ShowScreenMenu is passed to showAction together with this
 * handler, so the menu can dispatch DeleteFile back through it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.mediaPager.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerViewModel

/** Loads and deletes through the view model; the menu is shown by [showAction]. */
class MediaPagerActionHandler(
    private val model: MediaPagerViewModel,
    private val navigator: Navigator,
    private val showAction: (MediaPagerActionHandler, MediaPagerScreenAction.ShowScreenMenu) -> Unit,
) : ScreenActionHandler<MediaPagerScreenAction> {

    override fun handle(action: MediaPagerScreenAction) {
        when (action) {
            // Refresh re-runs loadFiles, which drops files that no longer exist on disk.
            MediaPagerScreenAction.Refresh -> model.loadFiles()
            is MediaPagerScreenAction.ShowScreenMenu -> showAction(this, action)
            is MediaPagerScreenAction.DeleteFile -> model.deleteFile(action.page)
        }
    }
}

/**
 * Remembered without keys, so the first model, navigator and showAction are kept for the whole
 * composition.
 */
@Composable
fun rememberMediaPagerActionHandler(
    model: MediaPagerViewModel,
    navigator: Navigator,
    showAction: (MediaPagerActionHandler, MediaPagerScreenAction.ShowScreenMenu) -> Unit,
): MediaPagerActionHandler = remember { MediaPagerActionHandler(model, navigator, showAction) }
