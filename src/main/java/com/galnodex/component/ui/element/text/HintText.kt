package com.galnodex.component.ui.element.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import com.galnodex.component.theme.AppTheme

/** A hint above a value: body2 in the hint colour. */
@Composable
fun HintText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.body2,
) = ThemedText(AnnotatedString(text), modifier, style, AppTheme.colors.hint)
