package com.galnodex.datamobile.inventory.ui.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.galnodex.component.ui.element.indicator.floating.FloatingIndicator

/**
 * What the current screen wants from the scaffold around it: whether it takes scans, shows the
 * floating scan button and the floating indicators, the system bar colours, and overlays drawn
 * above everything. Screens change it through LocalScreenState.
 */
@Stable
class AppScreenState(
    canScan: Boolean,
    hasSoftFloatingScanButton: Boolean,
    systemBarsColor: Color,
    statusBarColor: Color,
    hasFloatingIndicators: Boolean,
    isToolbarVisible: Boolean,
    isStatusBarLight: Boolean,
    backgroundColor: Color,
) {
    var canScan by mutableStateOf(canScan)
    var hasSoftFloatingScanButton by mutableStateOf(hasSoftFloatingScanButton)
    var systemBarsColor by mutableStateOf(systemBarsColor)
    var statusBarColor by mutableStateOf(statusBarColor)
    var hasFloatingIndicators by mutableStateOf(hasFloatingIndicators)
    var isToolbarVisible by mutableStateOf(isToolbarVisible)
    var isStatusBarLight by mutableStateOf(isStatusBarLight)
    var backgroundColor by mutableStateOf(backgroundColor)

    /** Indicators of the screen itself, shown after the app's own (demo mode, RFID status). */
    val floatingIndicators = mutableStateListOf<FloatingIndicator>()

    /** Overlays by key, drawn above the scaffold in insertion order. */
    val overlayContent = mutableStateMapOf<String, Overlay>()

    class Overlay(val content: @Composable () -> Unit)
}

@Composable
fun rememberAppScreenState(
    canScan: Boolean = true,
    hasSoftFloatingScanButton: Boolean = true,
    systemBarsColor: Color = Color.White,
    statusBarColor: Color = Color.White,
    hasFloatingIndicators: Boolean = true,
    isToolbarVisible: Boolean = true,
    isStatusBarLight: Boolean = true,
    backgroundColor: Color = Color.Unspecified,
): AppScreenState = remember {
    AppScreenState(
        canScan = canScan,
        hasSoftFloatingScanButton = hasSoftFloatingScanButton,
        systemBarsColor = systemBarsColor,
        statusBarColor = statusBarColor,
        hasFloatingIndicators = hasFloatingIndicators,
        isToolbarVisible = isToolbarVisible,
        isStatusBarLight = isStatusBarLight,
        backgroundColor = backgroundColor,
    )
}
