/*
 * Compose-observable holder of the migration sheet: the current step, the never-ask flag and
 * loaded counts per table, each backed by mutableStateOf so writes recompose readers. Setters are
 * private, so changes go only through the interface's update methods.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * State of the migration sheet: the question, the run in progress, its end.
 */
interface InventoryMigrationBottomSheetState {
    val state: State
    val isNeverAskForMigration: Boolean
    val progress: Map<MigrationListener.SqlTable, Int>

    fun updateState(state: State)
    fun updateNeverAskForMigration(isNeverAsk: Boolean)
    fun updateProgress(sqlTable: MigrationListener.SqlTable, qtyLoaded: Int)

    enum class State { COMMIT, IN_PROCESS, SUCCESS, FAILED }
}

class InventoryMigrationBottomSheetStateImpl(
    state: InventoryMigrationBottomSheetState.State,
    isNeverAskForMigration: Boolean,
) : InventoryMigrationBottomSheetState {
    override var state by mutableStateOf(state)
        private set
    override var isNeverAskForMigration by mutableStateOf(isNeverAskForMigration)
        private set
    /**
     * Progress always starts empty; only updateProgress fills it.
     */
    override var progress by mutableStateOf(emptyMap<MigrationListener.SqlTable, Int>())
        private set

    override fun updateState(state: InventoryMigrationBottomSheetState.State) {
        this.state = state
    }

    override fun updateNeverAskForMigration(isNeverAsk: Boolean) {
        isNeverAskForMigration = isNeverAsk
    }

    override fun updateProgress(sqlTable: MigrationListener.SqlTable, qtyLoaded: Int) {
        // Builds a new map instead of mutating, so the state sees a changed value and recomposes.
        // The same table overwrites its earlier count while keeping its first-seen position.
        progress = progress + (sqlTable to qtyLoaded)
    }
}
