/*
 * Collects organization-choice results from navigation and turns a chosen organization into a
 * filter change. When a result arrives, it is first removed from the saved state under
 * "choose_organization". Then, if the organization has a name, a ChangeFilterData action goes to
 * the action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import androidx.lifecycle.SavedStateHandle

import com.galnodex.datamobile.inventory.domain.enums.invent.subject.PlaceFilterField
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.EditPlaceFilterItemActionHandler

import kotlinx.coroutines.flow.FlowCollector

internal class EditPlaceFilterItemChooseOrganizationCollector(
    private val savedState: SavedStateHandle,
    private val actionHandler: EditPlaceFilterItemActionHandler,
    private val screenState: EditPlaceFilterItemScreenState,
) : FlowCollector<NavigatorResult.ChooseOrganization?> {
    override suspend fun emit(value: NavigatorResult.ChooseOrganization?) {
        value?.let {
            savedState.remove<NavigatorResult.ChooseOrganization>("choose_organization")
            val organization = value.organization
            // A null name leaves the filter as it is, but the saved result has already been
            // removed.
            organization.name?.let { name ->
                val filterItem = screenState.filterItem.copy(
                    filterBy = PlaceFilterField.ORGANIZATION,
                    filterValue = name
                )
                actionHandler.handle(EditPlaceFilterItemScreenAction.ChangeFilterData(filterItem))
            }
        }
    }
}
