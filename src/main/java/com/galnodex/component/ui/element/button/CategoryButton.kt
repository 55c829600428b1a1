/*
 * Draws a full-width, clickable list row for a category, with optional dividers above and below,
 * all coloured and padded from AppTheme. The whole padded row takes the click, and the dividers
 * lie outside the clickable area. The text block takes the width left over after the icon and
 * chevron.
 */
package com.galnodex.component.ui.element.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme

/**
 * A row that opens a category: a round icon, the [title] and an optional [subtitle], and a chevron
 * when [withChevron]. [showTopBorder] draws a line above the row, [withSeparator] one below it.
 */
@Composable
fun CategoryButton(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    icon: Int? = null,
    iconTint: Color = AppTheme.colors.material.primary,
    iconBackgroundColor: Color = AppTheme.colors.material.secondary,
    withSeparator: Boolean = false,
    showTopBorder: Boolean = false,
    withChevron: Boolean = true,
    onClick: () -> Unit,
) {
    Column(modifier = modifier) {
        // This divider sits in the column outside the clickable row, so tapping it does not call
        // onClick.
        if (showTopBorder) Divider(color = AppTheme.colors.tint)
        // clickable comes before padding, so the touch area and ripple cover the padded space as
        // well as the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(AppTheme.paddings.cardContent.values()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an icon, both the 36 dp circle and the 12 dp gap after it are left out, so
            // the title starts at the row's padding.
            if (icon != null) {
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .background(iconBackgroundColor, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = null,
                        tint = iconTint,
                        modifier = Modifier.size(AppTheme.sizes.iconSize),
                    )
                }
                Spacer(Modifier.width(12.dp))
            }
            // weight(1f) gives the text every bit of width the icon and chevron leave free. This
            // keeps the chevron at the row's end however short the title is.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = AppTheme.typography.subtitle1, color = AppTheme.colors.text.primaryVariant)
                // An empty subtitle is treated like null, so no blank second line is added under
                // the title.
                if (!subtitle.isNullOrEmpty()) {
                    Text(text = subtitle, style = AppTheme.typography.body2, color = AppTheme.colors.hint)
                }
            }
            if (withChevron) {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = AppTheme.colors.hint,
                )
            }
        }
        // The bottom divider, like the top one, uses the theme's tint colour and is not clickable.
        if (withSeparator) Divider(color = AppTheme.colors.tint)
    }
}
