package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenAction

import kotlinx.coroutines.launch

/**
 * Handler for filter selection.
 *
 * Triggers action to apply selected filter setting.
 *
 * @property handler Parent handler for bottom sheet operations
 * @property actionHandler Action handler for processing filter
 */
internal class SelectFilterHandler(
    private val handler: SubjectBookScreenBottomSheetHandler,
    private val actionHandler: SubjectBookActionHandler
) {
    operator fun invoke(selectedFilter: SubjectsFilter) {
        // Launching in the handler's scope lets a non-suspending click callback call this. The
        // filter is applied only after hide() returns, and not if the coroutine is cancelled
        // first.
        handler.coroutineScope.launch {
            handler.bottomSheetState.hide()
            actionHandler.handle(
                SubjectBookScreenAction.SetFilter(selectedFilter)
            )
        }
    }
}
