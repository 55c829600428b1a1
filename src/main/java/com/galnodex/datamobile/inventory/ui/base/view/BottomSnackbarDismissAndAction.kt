/*
 * Wraps an action as a no-argument callback that first dismisses the snackbar, then runs the
 * action.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.material.SnackbarData

private class BottomSnackbarDismissAndAction(
    val snackbarData: SnackbarData,
    val action: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        snackbarData.dismiss()
        action.invoke()
    }
}
