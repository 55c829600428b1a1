/*
 * Draws a circular clickable button holding either one line of text or an icon; text takes
 * precedence when both are given, and nothing is drawn when both are null. BoxWithConstraints
 * exposes the space left after padding. The text is measured once at the requested size and then
 * scaled down only as much as it needs to fit that space.
 */
package com.galnodex.component.ui.element.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * A round button showing a short [text] or, when there is none, the drawable [icon]. The text keeps
 * [fontSize] where it fits on one line inside the button, else it is made smaller until it fits.
 */
@Composable
fun RoundButton(
    modifier: Modifier = Modifier,
    text: String?,
    icon: Int? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    contentColor: Color,
    backgroundColor: Color,
    enabled: Boolean = true,
    padding: PaddingValues = PaddingValues(4.dp),
    onClick: () -> Unit,
) {
    BoxWithConstraints(
        modifier = modifier
            .clip(CircleShape)
            .background(backgroundColor, CircleShape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(padding),
        contentAlignment = Alignment.Center,
    ) {
        when {
            text != null -> {
                // Merging keeps the ambient text style and replaces only the font size. An
                // Unspecified fontSize leaves the ambient size in place.
                val style = LocalTextStyle.current.merge(TextStyle(fontSize = fontSize))
                val size = rememberTextMeasurer().measure(text, style, maxLines = 1, softWrap = false).size
                // The scale is the smaller of the width and height ratios, capped at 1 so the text
                // never grows. For example, text 120 px wide in a 90 px box with enough height
                // gives 0.75, drawing a 16 sp font at 12 sp. coerceAtLeast(1) avoids dividing by
                // zero for empty text.
                val scale = minOf(
                    1f,
                    constraints.maxWidth.toFloat() / size.width.coerceAtLeast(1),
                    constraints.maxHeight.toFloat() / size.height.coerceAtLeast(1),
                )
                Text(text = text, color = contentColor, fontSize = style.fontSize * scale, maxLines = 1, softWrap = false)
            }
            icon != null -> Icon(painter = painterResource(icon), contentDescription = null, tint = contentColor)
        }
    }
}
