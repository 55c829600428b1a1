package com.galnodex.datamobile.inventory.core.bus

/**
 * Events of an inventory document of subjects, shared by its screens.
 */
sealed class InventSubjectDocEvent {
    data object WriteLogCompleted : InventSubjectDocEvent()
    data object CancelLastLogCompleted : InventSubjectDocEvent()
    data object NavigateBackToMainScreen : InventSubjectDocEvent()
}
