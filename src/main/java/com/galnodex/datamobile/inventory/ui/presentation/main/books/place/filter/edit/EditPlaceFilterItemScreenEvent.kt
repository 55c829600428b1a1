/*
 * Groups notification and bottom-sheet events in two nested sealed hierarchies, neither of which
 * extends EditPlaceFilterItemScreenEvent itself.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

sealed class EditPlaceFilterItemScreenEvent {
    sealed class Notification {
        object FilterValueIsEmpty : Notification()
    }

    sealed class BottomSheet {
        data object ShowSelectField : BottomSheet()
        data object ShowInputValue : BottomSheet()
    }
}
