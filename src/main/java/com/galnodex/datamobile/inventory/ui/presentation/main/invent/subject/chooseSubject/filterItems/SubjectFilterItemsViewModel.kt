/*
 * Declares the view model contract for filter items: initialize, add or update, and delete, with
 * changes published as events that the screen state applies.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class SubjectFilterItemsViewModel : AppViewModel<SubjectFilterItemsViewModel.Event>() {

    sealed class Event : VMEvent {
        /**
         * Carries the full current list rather than a diff, so the state replaces everything.
         */
        data class FilterItemsChanged(val filterItems: List<SubjectFilterItem>) : Event()
    }

    abstract fun initialize()
    abstract fun addOrUpdateFilterItem(item: SubjectFilterItem)
    abstract fun deleteFilter(item: SubjectFilterItem)


}
