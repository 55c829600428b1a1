package com.galnodex.component.ui.element.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.galnodex.component.theme.AppTheme

/** A small text in the caption style. */
@Composable
fun SmallText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.text.primaryVariant,
) = ThemedText(text, modifier, AppTheme.typography.caption, color)

/** A small text in the caption style. */
@Composable
fun SmallText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.text.primaryVariant,
) = SmallText(AnnotatedString(text), modifier, color)
