/*
 * Defines every action the edit-owner-filter-item screen can send: saving, leaving with a finished
 * item, entering a value, choosing the filter field and picking an organization or place. Because
 * the class is sealed, a `when` over these actions can be exhaustive with no else branch.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.OwnerFilterField
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class EditOwnerFilterItemScreenAction : ScreenAction {
    data object Save : EditOwnerFilterItemScreenAction()
    /**
     * Carries the whole OwnerFilterItem, while Save carries no data.
     */
    data class ExitWithItem(val item: OwnerFilterItem) : EditOwnerFilterItemScreenAction()
    data object ShowInputValue : EditOwnerFilterItemScreenAction()
    data class InputValue(val value: String) : EditOwnerFilterItemScreenAction()
    data object ShowSelectField : EditOwnerFilterItemScreenAction()
    data class ChangeFilterBy(val value: OwnerFilterField) : EditOwnerFilterItemScreenAction()
    data class ChangeFilterData(val filterItem: OwnerFilterItem) : EditOwnerFilterItemScreenAction()
    data object NavigateSelectOrganization : EditOwnerFilterItemScreenAction()
    data object NavigateSelectPlace : EditOwnerFilterItemScreenAction()
}
