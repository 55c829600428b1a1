package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

import com.galnodex.component.ui.element.snackbar.TopSnackbarHostState
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams

class TopSnackbarContent(
    private val topSnackbarHostState: TopSnackbarHostState,
    private val statusBarsHeight: State<Float>,
    private val snackbarParams: MutableState<SnackbarParams>,
) {
    @Composable
    fun invoke() {
        // Reading both State values here makes this host recompose when the status bar height or
        // the params change.
        TopSnackbarHost(
            hostState = topSnackbarHostState,
            statusBarsHeight = statusBarsHeight.value.dp,
            snackbarParams = snackbarParams.value
        )
    }
}
