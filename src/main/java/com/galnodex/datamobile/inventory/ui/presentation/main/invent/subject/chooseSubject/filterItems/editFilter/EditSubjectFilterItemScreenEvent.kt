/*
 * Defines the edit-filter screen's event type as a sealed root holding two nested sealed classes,
 * Notification and BottomSheet, both without members.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

//region ==================== NOTIFICATIONS ====================

sealed class EditSubjectFilterItemScreenEvent {
    sealed class Notification

    sealed class BottomSheet
}

//endregion ==================== NOTIFICATIONS ====================
