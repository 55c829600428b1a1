/*
 * Draws a small circular count badge as a composable lambda object. The count is fixed when the
 * object is built and shown as white 8 sp text on the theme's relief primary variant color.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.text.AppText

internal class FilterCountBadgeContent(
    private val countFilterItems: Int
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        // The badge is shown only when at least one filter is active
        if (countFilterItems > 0) {
            Badge(
                modifier = Modifier
                    .size(12.dp)
                    .clip(CircleShape),
                backgroundColor = AppTheme.colors.relief.primaryVariant,
                content = {
                    AppText(
                        text = countFilterItems.toString(),
                        color = Color.White,
                        fontSize = 8.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            )
        }
    }

}
