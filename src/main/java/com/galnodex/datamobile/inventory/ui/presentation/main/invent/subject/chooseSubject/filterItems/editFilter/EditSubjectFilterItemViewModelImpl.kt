/*
 * Checks and forwards filter edits without storing anything; each call sends exactly one event
 * from a coroutine started on the main dispatcher.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem

class EditSubjectFilterItemViewModelImpl : EditSubjectFilterItemViewModel() {

    override fun saveFilter(filterItem: SubjectFilterItem) {
        launchOnMain {
            // Only an empty filter value is refused; any other item goes back unchanged inside
            // Success.
            if (filterItem.filterValue.isEmpty()) {
                sendEvent(Event.SaveFilter.FilterValueIsEmptyFail)
            } else {
                sendEvent(Event.SaveFilter.Success(filterItem))
            }
        }
    }

    override fun changeFilterData(filterItem: SubjectFilterItem) {
        launchOnMain {
            sendEvent(Event.FilterChanged(filterItem))
        }
    }
}
