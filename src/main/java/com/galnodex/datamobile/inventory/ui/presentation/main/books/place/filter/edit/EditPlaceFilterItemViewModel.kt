/*
 * Declares the two operations of the edit view model and the events it emits: a changed filter, or
 * a save result that either carries the item or reports an empty filter value.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class EditPlaceFilterItemViewModel :
    AppViewModel<EditPlaceFilterItemViewModel.Event>() {

    abstract fun changeFilterData(filterItem: PlaceFilterItem)
    abstract fun saveFilter(filterItem: PlaceFilterItem)

    sealed class Event : VMEvent {

        sealed class SaveFilter : Event() {
            data class Success(val filterItem: PlaceFilterItem) : SaveFilter()
            /**
             * Carries no data, so one shared object serves every occurrence.
             */
            object FilterValueIsEmptyFail : SaveFilter()
        }

        data class FilterChanged(val filterItem: PlaceFilterItem) : Event()
    }
}
