/*
 * Compose-observable implementation of the bottom bar state.
 */
package com.galnodex.datamobile.inventory.ui.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
class MainBottomBarStateImpl : MainBottomBarState {
    /**
     * Backed by mutable state, so setting topContent recomposes whatever reads it.
     */
    override var topContent by mutableStateOf<(@Composable () -> Unit)?>(null)
}
