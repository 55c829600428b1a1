package com.galnodex.datamobile.inventory.ui.base.view

import android.content.res.Configuration
import android.util.DisplayMetrics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galnodex.component.ui.element.fab.SoftFloatingScanButton
import com.galnodex.component.ui.element.fab.SoftFloatingScanButtonEvent
import com.galnodex.component.ui.element.fab.SoftFloatingScanButtonState
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.theme.LocalActivity

/** Side of the soft scan button, in dp (the component library draws it 64dp wide). */
private const val BUTTON_SIZE_DP = 64f

/** Height of the tabs' bottom bar, in dp, which the button's default place keeps clear. */
private const val BOTTOM_BAR_DP = 56f

/** Gap, in dp, between the button in its default place and the screen's end edge and the bottom bar. */
private const val MARGIN_DP = 16f

/**
 * Room a screen's bottom row of buttons keeps at its end so that the button, in its default place
 * in the lower end corner, covers none of them.
 */
val SoftScanButtonRoom = (BUTTON_SIZE_DP + MARGIN_DP).dp

/**
 * The soft scan button's state with the place saved in the device settings, one per screen
 * orientation.
 */
@Stable
class MovableSoftFloatingScanButtonState : SoftFloatingScanButtonState() {

    /**
     * Moves the button to the place saved for the current orientation, kept inside the screen of
     * [displayMetrics]. A place never saved (-1) is the lower end corner above the bottom bar, where
     * a floating action button sits, clear of the toolbar's back button and title.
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
        val density = displayMetrics.density
        val maxX = (displayMetrics.widthPixels - BUTTON_SIZE_DP * density).coerceAtLeast(0f)
        val maxY = (displayMetrics.heightPixels - BUTTON_SIZE_DP * density).coerceAtLeast(0f)
        offset = if (x < 0 || y < 0) {
            Offset(
                (maxX - MARGIN_DP * density).coerceAtLeast(0f),
                (maxY - (MARGIN_DP + BOTTOM_BAR_DP) * density).coerceAtLeast(0f),
            )
        } else {
            Offset(x.toFloat().coerceIn(0f, maxX), y.toFloat().coerceIn(0f, maxY))
        }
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
        text = stringResource(R.string.title_menu_scanner),
    )
}
