/*
 * Events of the database screen fall into two groups. BottomSheet asks the user to confirm an
 * export or import, or to pick what to clear. Notification reports work in progress, each kind of
 * success, or a failure with its cause.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import com.galnodex.datamobile.inventory.core.functional.Failure

/** Sheets and notifications of the database screen. */
sealed class SettingsDbScreenEvent {

    sealed class BottomSheet : SettingsDbScreenEvent() {
        data object SelectElementsToClear : BottomSheet()
        data object ShowConfirmExportDb : BottomSheet()
        data object ShowConfirmImportDb : BottomSheet()
    }

    sealed class Notification : SettingsDbScreenEvent() {
        data object InProcess : Notification()
        data object Exported : Notification()
        data object Imported : Notification()
        data object Cleared : Notification()
        data class Failed(val failure: Failure) : Notification()
    }
}
