/*
 * Declares the database-settings view model's operations and the events it emits: a resolved
 * output path, and an in-process, success or failure outcome for each of export, import and clear.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.enums.ClearDatabaseElement
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class SettingsDbViewModel: AppViewModel<SettingsDbViewModel.Event>() {

    abstract fun importDatabase()

    abstract fun exportDatabase()

    abstract fun initFileOutPath()

    /**
     * elements lists which parts of the database to clear; the action handler passes them straight
     * from ClearDbElements.
     */
    abstract fun clearDatabase(elements: List<ClearDatabaseElement>)

    sealed class Event: VMEvent {

        // Path holds a non-null string, unlike the nullable fileOutPath in the screen state.
        data class Path(val fileOutPath: String): Event()

        sealed class Export: Event() {

            object InProcess: Export()

            object Success: Export()

            data class Error(val failure: Failure): Export()

        }

        sealed class Import: Event() {

            object InProcess: Import()

            object Success: Import()

            data class Error(val failure: Failure): Import()

        }

        sealed class Clear: Event() {

            object InProcess: Clear()

            /**
             * Unlike export and import success, clear success carries a flag, isUserWasCleared.
             */
            data class Success(val isUserWasCleared: Boolean): Clear()

            data class Error(val failure: Failure): Clear()

        }

    }

}
