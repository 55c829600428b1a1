/*
 * Contract for editing one subject filter item: edits and save requests come in as calls and go
 * out as events, which the screen state then applies.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class EditSubjectFilterItemViewModel :
    AppViewModel<EditSubjectFilterItemViewModel.Event>() {

    abstract fun changeFilterData(filterItem: SubjectFilterItem)
    abstract fun saveFilter(filterItem: SubjectFilterItem)

    sealed class Event : VMEvent {

        sealed class SaveFilter : Event() {
            data class Success(val filterItem: SubjectFilterItem) : SaveFilter()
            /**
             * Sent instead of Success when the item's filter value is empty, so nothing is saved.
             */
            object FilterValueIsEmptyFail : SaveFilter()
        }

        data class FilterChanged(val filterItem: SubjectFilterItem) : Event()
    }
}
