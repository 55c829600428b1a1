package com.galnodex.component.ui.element.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.galnodex.component.theme.AppTheme

/** A small hint: the caption style in the hint colour unless another [color] is given. */
@Composable
fun HintSmallText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.hint,
    style: TextStyle = AppTheme.typography.caption,
    textAlign: TextAlign? = null,
) = ThemedText(AnnotatedString(text), modifier, style, color, textAlign = textAlign)
