/*
 * Keeps a color pair with log and task quantities and, on invocation, hands all three unchanged to
 * DocDetailHeadQtyIndicatorVertical.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.runtime.Composable
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocDetailHeadQtyIndicatorVertical

private class HeadQtyIndicatorVerticalPreview(
    private val colors: ColorPair, private val logQty: Float, private val taskQty: Float
) {
    @Composable
    operator fun invoke() {
        DocDetailHeadQtyIndicatorVertical(
            colors = colors, logQty = logQty, taskQty = taskQty
        )
    }
}
