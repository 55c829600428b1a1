package com.galnodex.component.ui.element.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * A card in a list. It is clickable when [onClick] is given and [enabled]; a disabled item is
 * drawn faded.
 */
@Composable
fun CardListItem(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    AppCard(
        modifier = modifier.then(if (enabled) Modifier else Modifier.alpha(0.6f)),
        onClick = if (enabled) onClick else null,
        content = content,
    )
}
