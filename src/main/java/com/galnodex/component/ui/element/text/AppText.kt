/*
 * Turns a plain string into an AnnotatedString and draws it through one shared Material Text call.
 * The theme's body style and main text colour are the defaults. AppText passes maxLines by name
 * and leaves the other options at ThemedText's defaults: clipping on overflow, soft wrap on, no
 * inline content and a no-op layout callback. The other text composables reach the same Text call
 * with their own styles and colours.
 */
package com.galnodex.component.ui.element.text

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.galnodex.component.theme.AppTheme

/** A text in the theme's main text colour and body style. */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.body1,
    color: Color = AppTheme.colors.text.primaryVariant,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) = ThemedText(AnnotatedString(text), modifier, style, color, fontSize, textAlign, maxLines = maxLines)

/** Draws [text] with the given look; shared by the library's text composables. */
@Composable
internal fun ThemedText(
    text: AnnotatedString,
    modifier: Modifier,
    style: TextStyle,
    color: Color,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // A fontSize of TextUnit.Unspecified or a null textAlign keeps the value from style, but color
    // always overrides the style's colour unless Color.Unspecified is passed.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = inlineContent,
        onTextLayout = onTextLayout,
        style = style,
    )
}
