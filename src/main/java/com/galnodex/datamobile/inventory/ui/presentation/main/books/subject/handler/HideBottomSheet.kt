package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

/**
 * Handler for hiding the bottom sheet.
 *
 * Simple handler for hiding bottom sheet without additional actions.
 *
 * @property handler Parent handler with bottom sheet state
 */
internal class HideBottomSheet(
    private val handler: SubjectBookScreenBottomSheetHandler
) {
    /**
     * This suspends, so it must run in a coroutine, such as the handler's coroutineScope.
     */
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
    }
}
