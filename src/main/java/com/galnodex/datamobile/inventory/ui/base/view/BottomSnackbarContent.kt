/*
 * Draws the app's bottom snackbar. BottomSnackbarContent hands the caller's modifier, host state
 * and current params to BottomSnackbarHost, while SnackbarContent draws one AppSnackbar with the
 * shared full-width, padded modifier.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.ui.element.snackbar.AppSnackbar
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams

@Composable
internal fun BottomSnackbarContent(
    snackbarModifier: Modifier,
    bottomSnackbarHostState: SnackbarHostState,
    snackbarParams: MutableState<SnackbarParams>
) {
    BottomSnackbarHost(
        modifier = snackbarModifier,
        state = bottomSnackbarHostState,
        params = snackbarParams.value
    )
}

/**
 * The bottom snackbar itself; [performAction] runs on its action button.
 */
@Composable
internal fun SnackbarContent(
    params: SnackbarParams,
    performAction: (() -> Unit)?,
) {
    AppSnackbar(
        modifier = snackbarModifier,
        params = params,
        onActionClicked = { performAction?.invoke() }
    )
}

/**
 * Built once and shared, so recomposition never rebuilds this modifier chain.
 */
private val snackbarModifier = Modifier
    .fillMaxWidth()
    .padding(4.dp)
