/*
 * Draws a pill-shaped chip whose minimum height, side padding, colours, optional border and text
 * style all come from a ChipStyle. The text is centred and, unless singleLine is set, may wrap
 * onto several lines, making the chip taller than its minimum.
 */
package com.galnodex.component.ui.element.chip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.galnodex.component.theme.style.chip.ChipStyle

/** A chip showing [text] in the look of [style]; clickable when [onClick] is given and [enabled]. */
@Composable
fun AppChip(
    modifier: Modifier = Modifier,
    text: String,
    style: ChipStyle,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // RoundedCornerShape(50) rounds each corner by half the shorter side, giving a pill. The same
    // shape clips, fills and borders the chip, so all three line up.
    val shape = RoundedCornerShape(50)
    // The border is added only when the style has one, and click handling only when onClick is
    // given. A chip without onClick therefore has no ripple even when enabled.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = style.size.height)
            .clip(shape)
            .background(style.backgroundColor, shape)
            .then(style.border?.let { border: BorderStroke -> Modifier.border(border, shape) } ?: Modifier)
            .then(if (onClick != null) Modifier.clickable(enabled = enabled, onClick = onClick) else Modifier)
            .padding(horizontal = style.size.horizontalPadding),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = style.textStyle,
            color = style.contentColor,
            textAlign = TextAlign.Center,
            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
