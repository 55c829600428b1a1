/*
 * Lists what the place filter list screen can do: open the edit screen for a new or existing item,
 * apply an item returned from it, delete an item, and leave with the filters either saved or all
 * reset.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class PlaceFilterItemsScreenAction : ScreenAction {
    data object Initialize : PlaceFilterItemsScreenAction()
    data object NavigateToAddNewItem : PlaceFilterItemsScreenAction()
    data class NavigateToEditItem(val item: PlaceFilterItem) : PlaceFilterItemsScreenAction()
    /** An item added or edited on the edit screen. */
    data class AddOrUpdateItem(val item: PlaceFilterItem) : PlaceFilterItemsScreenAction()
    /**
     * Removes just this item; the view model decides how it matches the item in its list.
     */
    data class DeleteItem(val item: PlaceFilterItem) : PlaceFilterItemsScreenAction()
    data object SaveFiltersAndExit : PlaceFilterItemsScreenAction()
    data object ResetAllFiltersAndExit : PlaceFilterItemsScreenAction()
}
