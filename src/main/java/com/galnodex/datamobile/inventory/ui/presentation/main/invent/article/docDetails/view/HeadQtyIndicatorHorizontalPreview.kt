/*
 * Stores a color pair plus log and task quantities and, when invoked, passes them unchanged to
 * DocDetailHeadQtyIndicatorHorizontal.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.runtime.Composable
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocDetailHeadQtyIndicatorHorizontal

private class HeadQtyIndicatorHorizontalPreview(
    private val colors: ColorPair, private val logQty: Float, private val taskQty: Float
) {
    @Composable
    operator fun invoke() {
        DocDetailHeadQtyIndicatorHorizontal(
            colors = colors, logQty = logQty, taskQty = taskQty
        )
    }
}
