/*
 * Defines the view model contract for the migration prompt: it starts migration, stores the
 * never-ask choice, and receives migration progress as a MigrationListener. Outcomes reach the UI
 * as Event values through the AppViewModel base.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * ViewModel.
 */
abstract class InventoryMigrationViewModel :
    AppViewModel<InventoryMigrationViewModel.Event>(), MigrationListener {

    /**
     * Выполнить миграцию
     */
    abstract fun runMigration()

    /**
     * Не спрашивать больше и не выполнять миграцию
     */
    abstract fun setNeverAskForMigration(isNeverAskForMigration: Boolean)

    // Events
    sealed class Event : VMEvent {
        // Groups the progress, result and failure events of one migration run.
        sealed class Migration : Event() {
            object InProcess : Migration()
            data class Finished(val isSuccess: Boolean) : Migration()
            /**
             * Carries the loaded quantity for a single SqlTable, so progress can be shown per
             * table.
             */
            data class TableProgressChanged(val sqlTable: MigrationListener.SqlTable, val qtyLoaded: Int) : Migration()
            data class Failed(val failure: Failure) : Migration()
        }

        // Kept outside the Migration group because it reports the never-ask setting, not migration
        // progress.
        data class UpdateNeverAskForMigration(val isNeverAskForMigration: Boolean) : Event()
    }
}
