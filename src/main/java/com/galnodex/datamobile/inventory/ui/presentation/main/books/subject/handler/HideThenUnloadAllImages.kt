package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenAction

/**
 * Handler for hiding bottom sheet and unloading all images.
 *
 * Hides the bottom sheet, then requests unloading of all images.
 *
 * @property handler Parent handler for bottom sheet operations
 * @property actionHandler Action handler for triggering image unload
 */
internal class HideThenUnloadAllImages(
    private val handler: SubjectBookScreenBottomSheetHandler,
    private val actionHandler: SubjectBookActionHandler
) {
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
        // hide() is awaited, so the unload is dispatched only after it returns. If hide() throws
        // or is cancelled, nothing is unloaded.
        actionHandler.handle(SubjectBookScreenAction.UnloadAllImages)
    }
}
