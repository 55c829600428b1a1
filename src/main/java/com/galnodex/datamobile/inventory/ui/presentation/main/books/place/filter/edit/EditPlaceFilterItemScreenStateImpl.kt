/*
 * Keeps the edited filter item in Compose state, so composables that read filterItem recompose
 * whenever updateFilterItem replaces it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem

class EditPlaceFilterItemScreenStateImpl(
    initialFilterItem: PlaceFilterItem,
) : EditPlaceFilterItemScreenState() {

    /**
     * Backing snapshot state: reads through filterItem are tracked, and writes notify those
     * readers.
     */
    private val filterItemState: MutableState<PlaceFilterItem> = mutableStateOf(initialFilterItem)
    private fun setFilterItem(value: PlaceFilterItem) {
        filterItemState.value = value
    }

    override val filterItem: PlaceFilterItem
        get() = filterItemState.value

    override fun updateFilterItem(filterItem: PlaceFilterItem) {
        setFilterItem(filterItem)
    }
}
