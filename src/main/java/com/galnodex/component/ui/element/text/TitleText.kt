package com.galnodex.component.ui.element.text

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.galnodex.component.theme.AppTheme

/** A title: the theme's subtitle style in medium weight and the main text colour. */
@Composable
fun TitleText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.text.primaryVariant,
    style: TextStyle = AppTheme.typography.subtitle1.copy(fontWeight = FontWeight.Medium),
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
) = ThemedText(text, modifier, style, color, fontSize, textAlign, overflow, softWrap, maxLines, inlineContent, onTextLayout)

/** A title: the theme's subtitle style in medium weight and the main text colour. */
@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.text.primaryVariant,
    style: TextStyle = AppTheme.typography.subtitle1.copy(fontWeight = FontWeight.Medium),
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) = ThemedText(AnnotatedString(text), modifier, style, color, fontSize, textAlign, overflow, softWrap, maxLines, onTextLayout = onTextLayout)
