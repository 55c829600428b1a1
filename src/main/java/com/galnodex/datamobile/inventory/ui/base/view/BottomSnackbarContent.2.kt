package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.ui.element.snackbar.AppSnackbar
import com.galnodex.component.ui.element.snackbar.NotificationSnackbarParams
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams

/**
 * Row-scoped snackbar content. params must be a NotificationSnackbarParams, or the cast throws
 * ClassCastException during composition.
 */
private class BottomSnackbarContent(
    val params: SnackbarParams,
    val onActionClicked: () -> Unit,
) : @Composable (RowScope.() -> Unit) {

    @Composable
    override fun invoke(rowScope: RowScope) {
        AppSnackbar(
            modifier = snackbarModifier,
            params = params as NotificationSnackbarParams,
            onActionClicked = onActionClicked
        )
    }

    private companion object {

        /**
         * Built once and shared by every instance, so recomposition never rebuilds this modifier
         * chain.
         */
        private val snackbarModifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
    }
}
