/*
 * Creates the bottom sheet state for the migration prompt; it always starts in the COMMIT state
 * and carries the given never-ask flag.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Состояние шторки.
 */
@Composable
fun rememberInventoryMigrationBottomSheetState(isNeverAskForMigration: Boolean): InventoryMigrationBottomSheetState {
    // remember has no keys here, so the state is built once; a later change to
    // isNeverAskForMigration does not rebuild it.
    return remember {
        InventoryMigrationBottomSheetStateImpl(
            state = InventoryMigrationBottomSheetState.State.COMMIT,
            isNeverAskForMigration = isNeverAskForMigration,
        )
    }
}
