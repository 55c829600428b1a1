/*
 * Confirms any swipe state change of a Material snackbar, dismissing its SnackbarData first
 * whatever DismissValue is passed in.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.material.DismissValue
import androidx.compose.material.SnackbarData

private class BottomSnackbarConfirmStateChange(
    val snackbarData: SnackbarData,
) : (DismissValue) -> Boolean {

    override fun invoke(dismissValue: DismissValue): Boolean {
        snackbarData.dismiss()
        return true
    }
}
