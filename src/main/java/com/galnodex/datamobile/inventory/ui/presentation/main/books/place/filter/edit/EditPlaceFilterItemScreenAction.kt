/*
 * Defines the closed set of actions, each a ScreenAction, that the place filter item editor
 * accepts. The data variants carry a PlaceFilterItem, a PlaceFilterField or typed text, while the
 * object variants carry no payload.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.PlaceFilterField
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class EditPlaceFilterItemScreenAction : ScreenAction {
    data class ChangeFilterData(val filterItem: PlaceFilterItem) : EditPlaceFilterItemScreenAction()
    data class ChangeFilterBy(val value: PlaceFilterField) : EditPlaceFilterItemScreenAction()
    /**
     * Holds the text exactly as given; nothing in this type checks it for emptiness.
     */
    data class InputValue(val value: String) : EditPlaceFilterItemScreenAction()
    data class ExitWithItem(val item: PlaceFilterItem) : EditPlaceFilterItemScreenAction()
    data object NavigateSelectOrganization : EditPlaceFilterItemScreenAction()
    /**
     * These two objects share names with the BottomSheet events in EditPlaceFilterItemScreenEvent.
     */
    data object ShowInputValue : EditPlaceFilterItemScreenAction()
    data object ShowSelectField : EditPlaceFilterItemScreenAction()
    data object Save : EditPlaceFilterItemScreenAction()
}
