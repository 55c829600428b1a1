/*
 * Backs the output path with Compose snapshot state, so a composable that reads fileOutPath
 * recomposes when updateFileOutPath changes it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf

class SettingsDbScreenStateImpl(initialFileOutPath: String?) : SettingsDbScreenState() {
    private val fileOutPathState = mutableStateOf(initialFileOutPath)
    override val fileOutPath: String? by fileOutPathState

    private fun setFileOutPath(value: String?) {
        fileOutPathState.value = value
    }

    override fun updateFileOutPath(value: String?) {
        // Null is accepted and clears the path.
        setFileOutPath(value)
    }
}
