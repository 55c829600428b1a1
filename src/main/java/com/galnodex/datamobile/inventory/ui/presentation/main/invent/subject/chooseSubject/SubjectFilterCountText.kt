/*
 * Draws a filter count as centred white 8 sp text. The RowScope receiver lets it sit directly in a
 * Badge's row content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.galnodex.component.ui.element.text.AppText

@Composable
internal fun RowScope.SubjectFilterCountText(
    countFilterItems: Int
) {
    // The count is shown as a plain decimal via toString, and the number of digits is not limited
    // to fit the 12 dp badge.
    AppText(
        text = countFilterItems.toString(),
        color = Color.White,
        fontSize = 8.sp,
        textAlign = TextAlign.Center
    )
}
