package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams

/**
 * Passed as the scaffold's snackbar host, but draws into bottomSnackbarHostState.
 */
internal class BottomSnackbarContent(
    private val snackbarModifier: Modifier,
    private val bottomSnackbarHostState: SnackbarHostState,
    private val snackbarParams: MutableState<SnackbarParams>
) : @Composable (SnackbarHostState) -> Unit {
    @Composable
    override fun invoke(it: SnackbarHostState) {
        BottomSnackbarHost(
            modifier = snackbarModifier,
            hostState = bottomSnackbarHostState,
            params = snackbarParams.value
        )
    }
}
