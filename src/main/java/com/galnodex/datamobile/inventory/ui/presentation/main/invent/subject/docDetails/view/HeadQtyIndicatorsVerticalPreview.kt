/*
 * Builds a composable lambda that draws the vertical head quantity indicator, so the indicator can
 * be passed around as content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import androidx.compose.runtime.Composable
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocDetailHeadQtyIndicatorVertical

/**
 * The counts and colors are captured now, but the indicator is only drawn when the returned lambda
 * runs in composition.
 */
@Suppress("FunctionName")
private fun HeadQtyIndicatorsVerticalPreview(
    colors: ColorPair,
    logQty: Int,
    taskQty: Int,
): @Composable () -> Unit = {
    DocDetailHeadQtyIndicatorVertical(
        logQty = logQty,
        taskQty = taskQty,
        colors = colors
    )
}
