package com.galnodex.component.ui.element.bottomsheet

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Animated error block of EditTextBottomSheet, offset 8dp from the content above it.
 */
internal fun editTextBottomSheetErrorContent(
    dataState: MutableState<BottomSheetData>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    ErrorContent(
        Modifier.padding(top = 8.dp),
        dataState
    )
}
