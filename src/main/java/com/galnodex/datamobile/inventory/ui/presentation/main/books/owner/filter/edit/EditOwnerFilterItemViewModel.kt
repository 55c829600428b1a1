/*
 * Declares the edit screen's two operations and their answers. Saving yields Success with the item
 * or FilterValueIsEmptyFail, which carries nothing, and a data change yields FilterChanged with
 * the item.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class EditOwnerFilterItemViewModel :
    AppViewModel<EditOwnerFilterItemViewModel.Event>() {

    abstract fun changeFilterData(filterItem: OwnerFilterItem)
    abstract fun saveFilter(filterItem: OwnerFilterItem)

    sealed class Event : VMEvent {

        sealed class SaveFilter : Event() {
            data class Success(val filterItem: OwnerFilterItem) : SaveFilter()
            object FilterValueIsEmptyFail : SaveFilter()
        }

        data class FilterChanged(val filterItem: OwnerFilterItem) : Event()
    }
}
