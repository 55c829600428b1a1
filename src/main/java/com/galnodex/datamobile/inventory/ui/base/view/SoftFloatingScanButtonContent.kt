/*
 * Connects the draggable soft scan button to the activity, the settings and the device hardware.
 * Taps, touch-downs and touch-ups reach the activity as SoftFloatingScanButtonEvent values, the
 * end of a drag saves the new offset through SettingsManager, and dragging triggers a vibration
 * through HardwareManager. Tap handling and vibration run in coroutines launched on the given
 * scope, not in the callback itself.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import android.content.Context

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.galnodex.component.ui.element.fab.SoftFloatingScanButton
import com.galnodex.component.ui.element.fab.SoftFloatingScanButtonEvent
import com.galnodex.datamobile.inventory.data.managers.HardwareManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.ui.base.AppActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SoftFloatingScanButtonContent(
    private val softFloatingButtonState: MovableSoftFloatingScanButtonState,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val contentBottomSheetState: ContentBottomSheetState,
    private val activity: AppActivity,
    private val settingsManager: SettingsManager,
    private val deviceManager: HardwareManager,
) {
    @Composable
    fun invoke(scope: AnimatedVisibilityScope) {
        SoftFloatingScanButton(
            softFloatingButtonState,
            displayMetrics = context.resources.displayMetrics,
            onClick = {
                coroutineScope.launch {
                    // The bottom sheet is hidden first, and because both calls run in order in the
                    // same coroutine, the activity receives CLICK only after hide() returns.
                    contentBottomSheetState.hide()
                    activity.onScreenFloatingButtonEvent(SoftFloatingScanButtonEvent.CLICK)
                }
            },
            onTouchDown = {
                activity.onScreenFloatingButtonEvent(SoftFloatingScanButtonEvent.TOUCH_DOWN)
            },
            onTouchUp = {
                activity.onScreenFloatingButtonEvent(SoftFloatingScanButtonEvent.TOUCH_UP)
            },
            onDragEnd = { offset ->
                saveScreenFloatingButtonPosition(context, settingsManager, offset)
            },
            onDrag = {
                // Short haptic feedback when the button state changes
                coroutineScope.launch {
                    // Launching this lets the drag callback return at once instead of waiting on
                    // the vibration call.
                    deviceManager.vibrate(200L)
                }
            },
        )
    }
}
