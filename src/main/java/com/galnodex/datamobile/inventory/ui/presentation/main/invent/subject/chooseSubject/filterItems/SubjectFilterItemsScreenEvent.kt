/*
 * Sealed event hierarchy with empty nested Notification and BottomSheet classes.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems

sealed class SubjectFilterItemsScreenEvent {
    sealed class Notification

    sealed class BottomSheet
}
