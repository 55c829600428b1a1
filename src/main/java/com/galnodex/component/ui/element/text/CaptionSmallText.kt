package com.galnodex.component.ui.element.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.galnodex.component.theme.AppTheme

/** A small caption: the caption style in the caption colour. */
@Composable
fun CaptionSmallText(
    text: String,
    modifier: Modifier = Modifier,
) = ThemedText(AnnotatedString(text), modifier, AppTheme.typography.caption, AppTheme.colors.caption)
