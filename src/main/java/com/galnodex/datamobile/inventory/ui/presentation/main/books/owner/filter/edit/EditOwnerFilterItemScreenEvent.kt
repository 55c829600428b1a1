/*
 * Groups edit-screen events into bottom sheets to open and notifications. BottomSheet and
 * Notification do not extend the outer class, which only scopes them by name.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit

sealed class EditOwnerFilterItemScreenEvent {
    sealed class BottomSheet {
        data object ShowInputValue : BottomSheet()
        data object ShowSelectField : BottomSheet()
    }

    sealed class Notification {
        object FilterValueIsEmpty : Notification()
    }
}
