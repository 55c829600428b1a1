/*
 * Wraps an action for a top snackbar so that invoking it dismisses the TopSnackbarData, then runs
 * the action.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import com.galnodex.component.ui.element.snackbar.TopSnackbarData

private class TopSnackbarDismissAndAction(
    val snackbarData: TopSnackbarData,
    val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        snackbarData.dismiss()
        action()
    }
}
