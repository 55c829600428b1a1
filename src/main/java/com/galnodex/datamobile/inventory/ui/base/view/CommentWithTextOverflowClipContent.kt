package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.galnodex.component.theme.AppTheme

/**
 * A comment cut to [maxLines] lines. When it does not fit, a tap asks for the whole comment
 * ([onShowFullComment]); a comment that fits is not clickable.
 */
@Composable
fun CommentWithTextOverflowClipContent(
    modifier: Modifier = Modifier,
    text: String,
    onShowFullComment: () -> Unit,
    maxLines: Int = 2,
) {
    var hasOverflow by remember(text) { mutableStateOf(false) }

    Text(
        modifier = modifier.clickable(enabled = hasOverflow, onClick = onShowFullComment),
        text = text,
        color = AppTheme.colors.caption,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        onTextLayout = { result -> hasOverflow = result.hasVisualOverflow },
    )
}
