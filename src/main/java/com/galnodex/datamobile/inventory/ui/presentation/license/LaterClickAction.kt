/*
 * Click handler that reports the current never-ask flag to the later callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.runtime.MutableState

private data class LaterClickAction(
    private val onLaterClick: (Boolean) -> Unit,
    private val isNeverAskState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Reads the state at click time, not when this object was built.
        onLaterClick(isNeverAskState.value)
    }
}
