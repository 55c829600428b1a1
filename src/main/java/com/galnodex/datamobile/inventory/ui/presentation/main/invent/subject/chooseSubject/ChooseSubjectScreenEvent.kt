/*
 * Sealed event types for the choose-subject screen, grouped into empty Notification and
 * BottomSheet hierarchies.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

sealed class ChooseSubjectScreenEvent {
    sealed class Notification {

    }

    sealed class BottomSheet {

    }
}
