/*
 * Callback that stores the given boolean in the never-ask state it was built with, replacing the
 * previous value.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.runtime.MutableState

private data class SetNeverAskState(
    private val isNeverAskState: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(isNeverAsk: Boolean) {
        isNeverAskState.value = isNeverAsk
    }
}
