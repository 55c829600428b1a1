package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/** Holds the owner book's filter items while they are added, edited and deleted. */
abstract class OwnerFilterItemsViewModel : AppViewModel<OwnerFilterItemsViewModel.Event>() {

    sealed class Event : VMEvent {
        /** Carries the full list, which replaces the screen's list. */
        data class FilterItemsChanged(val items: List<OwnerFilterItem>) : Event()
    }

    abstract fun initialize()
    abstract fun addOrUpdateFilterItem(item: OwnerFilterItem)
    abstract fun deleteFilter(item: OwnerFilterItem)
}
