package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenAction

import kotlinx.coroutines.launch

/**
 * Handler for navigation to filter editing screen.
 *
 * Hides menu and navigates to filter management screen.
 *
 * @property handler Parent handler for bottom sheet operations
 * @property actionHandler Action handler for triggering navigation
 */
internal class NavigateToEditFilterHandler(
    private val handler: SubjectBookScreenBottomSheetHandler,
    private val actionHandler: SubjectBookActionHandler
) {
    operator fun invoke() {
        // Launching here lets a plain callback call this. Navigation waits for hide() to return
        // and does not happen if the coroutine is cancelled during the hide.
        handler.coroutineScope.launch {
            handler.bottomSheetState.hide()
            actionHandler.handle(SubjectBookScreenAction.NavigateToEditFilter)
        }
    }
}
