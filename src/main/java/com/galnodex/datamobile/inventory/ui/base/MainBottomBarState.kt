/*
 * Remembered holder of optional composable content that is shown above the main bottom bar.
 */
package com.galnodex.datamobile.inventory.ui.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember

@Stable
interface MainBottomBarState {
    var topContent: (@Composable () -> Unit)?
}

@Composable
fun rememberMainBottomBarState(topContent: (@Composable () -> Unit)? = null): MainBottomBarState =
    remember {
        // remember has no keys, so only the first topContent argument is used and later ones are
        // ignored.
        MainBottomBarStateImpl().also { it.topContent = topContent }
    }
