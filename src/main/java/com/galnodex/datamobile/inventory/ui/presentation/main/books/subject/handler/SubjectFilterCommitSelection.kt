package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import androidx.compose.runtime.MutableState

import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter

/**
 * Handler for filter selection commit actions.
 *
 * Commits the filter selection.
 *
 * @property onCommit Callback to commit the filter selection
 * @property selectedItem State with currently selected filter
 */
class SubjectFilterCommitSelection(
    private val onCommit: (SubjectsFilter) -> Unit,
    private val selectedItem: MutableState<SubjectsFilter>
) {
    operator fun invoke() {
        // The state is read when the handler is called, so the latest selection is committed, not
        // the value held when the handler was built.
        onCommit(selectedItem.value)
    }
}
