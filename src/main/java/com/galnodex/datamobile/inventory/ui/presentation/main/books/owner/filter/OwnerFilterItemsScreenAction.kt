/*
 * Lists the actions the owner filter items screen can send to its action handler. The handler
 * turns every one into a view model call or a navigation step.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class OwnerFilterItemsScreenAction : ScreenAction {
    /**
     * Sent once per entry into composition, so the view model publishes its current list.
     */
    data object Initialize : OwnerFilterItemsScreenAction()
    data object NavigateToAddNewItem : OwnerFilterItemsScreenAction()
    data class NavigateToEditItem(val item: OwnerFilterItem) : OwnerFilterItemsScreenAction()
    /** An item added or edited on the edit screen. */
    data class AddOrUpdateItem(val item: OwnerFilterItem) : OwnerFilterItemsScreenAction()
    /**
     * The view model matches the item by equality, not by id alone.
     */
    data class DeleteItem(val item: OwnerFilterItem) : OwnerFilterItemsScreenAction()
    data object SaveFiltersAndExit : OwnerFilterItemsScreenAction()
    data object ResetAllFiltersAndExit : OwnerFilterItemsScreenAction()
}
