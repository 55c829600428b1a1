/*
 * Places the top snackbar below the status bars. On each composition the class reads the
 * status-bar height and the current SnackbarParams from Compose state and passes them, with the
 * shared host state, to TopSnackbarHost. The separate function draws a single snackbar at full
 * width.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galnodex.component.ui.element.snackbar.AppTopSnackbar
import com.galnodex.component.ui.element.snackbar.TopSnackbarHostState
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams

class TopSnackbarContent(
    private val topSnackbarHostState: TopSnackbarHostState,
    private val statusBarsHeight: State<Float>,
    private val snackbarParams: MutableState<SnackbarParams>,
) {
    @Composable
    fun invoke() {
        // statusBarsHeight holds a plain Float that becomes Dp here, so 24f turns into 24.dp of
        // top inset.
        TopSnackbarHost(
            state = topSnackbarHostState,
            statusBarsHeight = statusBarsHeight.value.dp,
            params = snackbarParams.value
        )
    }
}

/**
 * The top snackbar itself, inset from the top by [statusBarsHeight]; a zero height leaves it
 * flush with the top edge. [performAction] runs on its action button.
 */
@Composable
internal fun TopSnackbarContent(
    statusBarsHeight: Dp,
    params: SnackbarParams,
    performAction: (() -> Unit)?,
) {
    // With a null performAction, a click on the action button does nothing and does not throw.
    AppTopSnackbar(
        modifier = Modifier.fillMaxWidth(),
        params = params,
        onActionClicked = { performAction?.invoke() },
        contentPadding = PaddingValues(top = statusBarsHeight),
    )
}
