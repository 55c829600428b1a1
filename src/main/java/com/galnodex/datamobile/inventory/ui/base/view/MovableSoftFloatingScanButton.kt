package com.galnodex.datamobile.inventory.ui.base.view

import android.content.res.Configuration
import android.util.DisplayMetrics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import com.galnodex.component.ui.element.fab.SoftFloatingScanButton
import com.galnodex.component.ui.element.fab.SoftFloatingScanButtonEvent
import com.galnodex.component.ui.element.fab.SoftFloatingScanButtonState
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.theme.LocalActivity

/** Side of the soft scan button, in dp (the component library draws it 64dp wide). */
private const val BUTTON_SIZE_DP = 64f

/**
 * The soft scan button's state with the place saved in the device settings, one per screen
 * orientation.
 */
@Stable
class MovableSoftFloatingScanButtonState : SoftFloatingScanButtonState() {

    /**
     * Moves the button to the place saved for the current orientation, kept inside the screen of
     * [displayMetrics].
     */
    fun updatePosition(
        settingsManager: SettingsManager,
        configuration: Configuration,
        displayMetrics: DisplayMetrics,
    ) {
        val device = settingsManager.device
        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val x = if (isPortrait) device.softScannerButtonPosXPortrait else device.softScannerButtonPosXLandscape
        val y = if (isPortrait) device.softScannerButtonPosYPortrait else device.softScannerButtonPosYLandscape
        val size = BUTTON_SIZE_DP * displayMetrics.density
        offset = Offset(
            x.toFloat().coerceIn(0f, (displayMetrics.widthPixels - size).coerceAtLeast(0f)),
            y.toFloat().coerceIn(0f, (displayMetrics.heightPixels - size).coerceAtLeast(0f)),
        )
    }
}

/** The button state placed where the settings keep it for [configuration]'s orientation. */
@Composable
fun rememberMovableSoftFloatingScanButtonState(
    settingsManager: SettingsManager,
    configuration: Configuration,
): MovableSoftFloatingScanButtonState {
    val displayMetrics = LocalContext.current.resources.displayMetrics
    return remember(configuration.orientation) {
        MovableSoftFloatingScanButtonState().apply {
            updatePosition(settingsManager, configuration, displayMetrics)
        }
    }
}

/**
 * The soft scan button the user can drag: a tap runs [onClick]; pressing and releasing are passed
 * to the activity (a held press scans with the internal scanner); [onDragEnd] gets its new place.
 */
@Composable
fun MovableSoftFloatingScanButton(
    state: MovableSoftFloatingScanButtonState,
    onClick: () -> Unit,
    onDragEnd: (Offset) -> Unit,
) {
    val activity = LocalActivity.current
    SoftFloatingScanButton(
        state = state,
        displayMetrics = LocalContext.current.resources.displayMetrics,
        onClick = onClick,
        onTouchDown = { activity.onScreenFloatingButtonEvent(SoftFloatingScanButtonEvent.TOUCH_DOWN) },
        onTouchUp = { activity.onScreenFloatingButtonEvent(SoftFloatingScanButtonEvent.TOUCH_UP) },
        onDragEnd = onDragEnd,
    )
}
