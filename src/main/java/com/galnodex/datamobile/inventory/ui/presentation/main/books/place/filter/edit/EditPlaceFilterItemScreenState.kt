/*
 * Abstract contract for the edit screen's state, which exposes the current place filter item and
 * lets callers replace it as a whole.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

abstract class EditPlaceFilterItemScreenState : BaseScreenState() {
    abstract val filterItem: PlaceFilterItem
    abstract fun updateFilterItem(filterItem: PlaceFilterItem)
}
