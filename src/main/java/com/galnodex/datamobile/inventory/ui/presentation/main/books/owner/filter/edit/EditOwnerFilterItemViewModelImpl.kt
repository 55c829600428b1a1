/*
 * Holds no state: each call only sends an event from inside launchOnMain. Saving is refused when
 * the item's filterValue is empty; only emptiness is checked, nothing else about the item.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem

class EditOwnerFilterItemViewModelImpl : EditOwnerFilterItemViewModel() {

    override fun saveFilter(filterItem: OwnerFilterItem) {
        launchOnMain {
            if (filterItem.filterValue.isEmpty()) {
                sendEvent(Event.SaveFilter.FilterValueIsEmptyFail)
            } else {
                sendEvent(Event.SaveFilter.Success(filterItem))
            }
        }
    }

    override fun changeFilterData(filterItem: OwnerFilterItem) {
        launchOnMain {
            sendEvent(Event.FilterChanged(filterItem))
        }
    }
}
