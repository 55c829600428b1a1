package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.galnodex.component.ui.element.snackbar.AppTopSnackbar
import com.galnodex.component.ui.element.snackbar.NotificationSnackbarParams
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams

/**
 * snackbarParams must be a NotificationSnackbarParams, or the cast throws ClassCastException
 * during composition.
 */
private class TopSnackbarContent(
    val statusBarsHeight: Dp,
    val snackbarParams: SnackbarParams,
    val onActionClicked: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Content is inset from the top by statusBarsHeight. A zero height leaves it flush with
        // the top edge.
        AppTopSnackbar(
            modifier = modifier,
            params = snackbarParams as NotificationSnackbarParams,
            onActionClicked = onActionClicked,
            contentPadding = PaddingValues(top = statusBarsHeight),
        )
    }

    private companion object {

        private val modifier = Modifier.fillMaxWidth()
    }
}
