/*
 * Holds the subject book's Compose-observable UI state: the current SubjectsFilter, and the filter
 * items in a snapshot list. Composables that read either one recompose when it changes. filter has
 * a private setter, so updateFilter is the only way to change it from outside.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/** The subjects filter (all, with or without RFID) and the filter items, as the view model reports them. */
class SubjectBookScreenState : BaseScreenState() {

    var filter: SubjectsFilter by mutableStateOf(SubjectsFilter.ALL_DATA)
        private set

    /**
     * This list object is never replaced, only cleared and refilled, so anyone holding a reference
     * to it sees the new items.
     */
    val filterItems: SnapshotStateList<SubjectFilterItem> = emptyList<SubjectFilterItem>().toMutableStateList()

    fun updateFilter(filter: SubjectsFilter) {
        this.filter = filter
    }

    /**
     * The whole list is replaced; passing an empty list leaves no items.
     */
    fun updateFilterItems(items: List<SubjectFilterItem>) {
        filterItems.clear()
        filterItems.addAll(items)
    }
}

@Composable
fun rememberSubjectBookScreenState(): SubjectBookScreenState = remember { SubjectBookScreenState() }
