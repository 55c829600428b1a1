/*
 * Confirms swipe state changes of a top snackbar, dismissing its data only when it is swiped to
 * the top.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import com.galnodex.component.ui.element.snackbar.TopSnackbarData
import com.galnodex.component.ui.element.swipe.VerticalDismissValue

private class TopSnackbarConfirmStateChange(
    val snackbarData: TopSnackbarData,
) : (VerticalDismissValue) -> Boolean {

    override fun invoke(value: VerticalDismissValue): Boolean {
        if (value == VerticalDismissValue.DISMISSED_TO_TOP) {
            snackbarData.dismiss()
            return true
        }
        // Every other value is also approved, but the snackbar data stays undismissed.
        return true
    }
}
