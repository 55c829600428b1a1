package com.galnodex.datamobile.inventory.ui.presentation.welcome

import androidx.compose.ui.unit.IntSize

// Reports the measured pager width only when it differs from the known one.
internal class PagerWidthListener(
    private val pagerWidth: Int?,
    private val setPagerWidth: (Int) -> Unit,
) : (IntSize) -> Unit {

    override fun invoke(size: IntSize) {
        val widthPx = size.width
        // Skipping equal widths avoids a state write on every remeasure; null means not yet
        // measured.
        if (pagerWidth == null || pagerWidth != widthPx) setPagerWidth(widthPx)
    }
}
