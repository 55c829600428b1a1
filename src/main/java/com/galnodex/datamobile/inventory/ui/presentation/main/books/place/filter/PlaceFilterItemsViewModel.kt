package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/** Holds the place book's filter items while they are added, edited and deleted. */
abstract class PlaceFilterItemsViewModel : AppViewModel<PlaceFilterItemsViewModel.Event>() {

    sealed class Event : VMEvent {
        /** Carries the full list, which replaces the screen's list. */
        data class FilterItemsChanged(val items: List<PlaceFilterItem>) : Event()
    }

    abstract fun initialize()
    abstract fun addOrUpdateFilterItem(item: PlaceFilterItem)
    abstract fun deleteFilter(item: PlaceFilterItem)
}
