/*
 * Keeps the owner filters in the list passed at construction and, after each change, sends that
 * list in FilterItemsChanged. Each call does its work inside launchOnMain. The event holds this
 * list object itself, not a snapshot.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem

class OwnerFilterItemsViewModelImpl(
    private val filterItems: MutableList<OwnerFilterItem>
) : OwnerFilterItemsViewModel() {

    override fun initialize() {
        launchOnMain {
            sendEvent(
                OwnerFilterItemsViewModel.Event.FilterItemsChanged(
                    items = filterItems
                )
            )
        }
    }

    override fun deleteFilter(item: OwnerFilterItem) {
        launchOnMain {
            // Removes the first equal item; when none matches, the unchanged list is still sent.
            filterItems.remove(item)

            sendEvent(
                OwnerFilterItemsViewModel.Event.FilterItemsChanged(
                    items = filterItems
                )
            )
        }
    }

    /**
     * An item replaces any item with its id, then the list is sorted by id; for example, ids 1 and
     * 3 plus a new 2 give 1, 2, 3.
     */
    override fun addOrUpdateFilterItem(item: OwnerFilterItem) {
        launchOnMain {
            filterItems
                .removeAll { it.id == item.id }

            filterItems
                .add(item)

            if(filterItems.size > 1) {
                filterItems.sortBy { it.id }
            }

            sendEvent(
                OwnerFilterItemsViewModel.Event.FilterItemsChanged(
                    items = filterItems
                )
            )
        }
    }
}
