/*
 * Stacks a 96 dp untinted drawable, a medium-weight title and a hint-coloured subtitle in a column
 * padded 16 dp, centred horizontally and, when the column has room, vertically, with 8 dp between
 * items.
 */
package com.galnodex.component.ui.element.placeholder

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme

/** A centred picture ([imageRes]) with a [title] and a [subtitle] under it. */
@Composable
fun PlaceholderWithTitleSubtitle(
    modifier: Modifier = Modifier,
    imageRes: Int,
    title: String,
    subtitle: String,
) {
    Column(
        modifier = modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
    ) {
        // Image rather than Icon draws the drawable in its own colours; it has no content
        // description.
        Image(painter = painterResource(imageRes), contentDescription = null, modifier = Modifier.size(96.dp))
        Text(
            text = title,
            style = AppTheme.typography.h6,
            fontWeight = FontWeight.Medium,
            color = AppTheme.colors.text.primaryVariant,
            textAlign = TextAlign.Center,
        )
        // Centre alignment matters once text wraps: each line of a long title or subtitle is
        // centred under the picture.
        Text(
            text = subtitle,
            style = AppTheme.typography.body2,
            color = AppTheme.colors.hint,
            textAlign = TextAlign.Center,
        )
    }
}
