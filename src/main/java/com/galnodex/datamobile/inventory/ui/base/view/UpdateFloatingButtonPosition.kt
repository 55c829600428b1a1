/*
 * Resets the soft scan button to its USUAL state and then places it again, using the saved
 * settings together with the context's current configuration and display metrics.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import android.content.Context

import com.galnodex.component.ui.element.fab.SoftFloatingScanButtonState
import com.galnodex.datamobile.inventory.data.managers.SettingsManager

internal fun updateFloatingButtonPosition(
    softFloatingButtonState: MovableSoftFloatingScanButtonState,
    settingsManager: SettingsManager,
    context: Context,
) {
    softFloatingButtonState.buttonState = SoftFloatingScanButtonState.ButtonState.USUAL
    softFloatingButtonState.updatePosition(
        settingsManager = settingsManager,
        configuration = context.resources.configuration,
        displayMetrics = context.resources.displayMetrics
    )
}
