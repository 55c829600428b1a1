/*
 * Keeps filter items in the mutable list it is given, changes it inside launchOnMain, then sends
 * the whole list as a FilterItemsChanged event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem

class SubjectFilterItemsViewModelImpl(private val filterItems: MutableList<SubjectFilterItem>) : SubjectFilterItemsViewModel() {
    override fun initialize() {
        launchOnMain {
            // Sends the constructor contents so the screen starts in step with this list.
            sendEvent(Event.FilterItemsChanged(filterItems))
        }
    }

    override fun deleteFilter(item: SubjectFilterItem) {
        launchOnMain {
            // remove matches by equals and drops only the first match; a missing item still sends
            // an event.
            filterItems.remove(item)
            sendEvent(Event.FilterItemsChanged(filterItems))
        }
    }

    override fun addOrUpdateFilterItem(item: SubjectFilterItem) {
        launchOnMain {
            // Replace any item with the same id, then keep the list ordered by id
            filterItems.removeAll { it.id == item.id }
            filterItems.add(item)
            // Example: ids 1, 3 plus new 2 give 1, 3, 2, sorted to 1, 2, 3.
            if (filterItems.size > 1) filterItems.sortBy { it.id }
            sendEvent(Event.FilterItemsChanged(filterItems))
        }

    }
}
