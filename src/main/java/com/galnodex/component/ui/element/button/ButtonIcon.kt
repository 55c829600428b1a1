/*
 * Draws one tinted drawable centred in a circle filled with a background colour, at a size the
 * caller gives in dp. The icon has no content description.
 */
package com.galnodex.component.ui.element.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * An icon for a button: the drawable [resId] tinted with [tint], on a round [backgroundColor] of
 * [size].
 */
@Composable
fun ButtonIcon(
    resId: Int,
    tint: Color,
    backgroundColor: Color,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(size)
            .background(backgroundColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The Icon sets no size of its own, so it keeps its default size within the circle, and
        // the 2 dp padding keeps its edges off the rim.
        Icon(
            painter = painterResource(resId),
            contentDescription = null,
            tint = tint,
            modifier = Modifier.padding(2.dp),
        )
    }
}
