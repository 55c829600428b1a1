package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.runtime.MutableState

/**
 * Action to close the bottom sheet with promo license.
 *
 * @property isNeverAskState Whether the user chose not to be asked again.
 * @property doNotRemindToCheckClick Called on close when [isNeverAskState] is set.
 * @property onCloseBottomSheet Called to close the bottom sheet, if present.
 */
class PromoLicenseCloseAction(
    private val isNeverAskState: MutableState<Boolean>,
    private val doNotRemindToCheckClick: () -> Unit,
    private val onCloseBottomSheet: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // The never-ask choice is read only when closing, so toggling it without closing records
        // nothing.
        if (isNeverAskState.value) {
            doNotRemindToCheckClick()
        }
        // Runs after the preference callback; when null, nothing is closed here.
        onCloseBottomSheet?.invoke()
    }
}
