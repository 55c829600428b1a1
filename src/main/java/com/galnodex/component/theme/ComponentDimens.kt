package com.galnodex.component.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Paddings on the four sides; [values] gives them as [PaddingValues]. */
data class ComponentPadding(val start: Dp, val top: Dp, val end: Dp, val bottom: Dp) {
    constructor(all: Dp) : this(all, all, all, all)

    fun values(): PaddingValues = PaddingValues(start = start, top = top, end = end, bottom = bottom)
}

/** The paddings of screens, cards, bottom sheets, grids and indicators. */
data class ComponentPaddings(
    val content: ComponentPadding = ComponentPadding(16.dp, 8.dp, 16.dp, 8.dp),
    val cardContent: ComponentPadding = ComponentPadding(12.dp, 8.dp, 12.dp, 8.dp),
    val bottomSheetCard: ComponentPadding = ComponentPadding(16.dp, 12.dp, 16.dp, 12.dp),
    val gridCard: ComponentPadding = ComponentPadding(8.dp),
    val indicator: ComponentPadding = ComponentPadding(16.dp, 4.dp, 16.dp, 4.dp),
)

/** Elevations of toolbars, cards and buttons. */
data class ComponentElevations(
    val toolbar: Dp = 4.dp,
    val card: Dp = 2.dp,
    val button: Dp = 2.dp,
)

/** Sizes used across the screens. */
data class ComponentSizes(
    val elevation: ComponentElevations = ComponentElevations(),
    val artImagePreview: Dp = 64.dp,
    val gridCardElementHeight: Dp = 96.dp,
    val iconSize: Dp = 24.dp,
    val listSpacer: Dp = 8.dp,
    val verticalListSpacer: Dp = 8.dp,
    val verticalContentSpacer: Dp = 12.dp,
    val loadingContentIndicator: Dp = 48.dp,
    val toolbarHeight: Dp = 56.dp,
)
