/*
 * Defines a state holder that exposes an optional output path with an updater, plus a composable
 * factory for it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

abstract class SettingsDbScreenState : BaseScreenState() {
    abstract val fileOutPath: String?

    abstract fun updateFileOutPath(value: String?)
}

@Composable
fun rememberSettingsDataBaseScreenState(initialFileOutPath: String? = null): SettingsDbScreenState {
    // initialFileOutPath is used only on first composition; later values passed here are ignored.
    return remember { SettingsDbScreenStateImpl(initialFileOutPath) }
}
