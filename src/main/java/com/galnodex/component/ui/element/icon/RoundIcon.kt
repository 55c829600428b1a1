/*
 * Wraps a drawable icon in a circle-clipped, optionally filled box whose size comes only from the
 * caller's modifier or from the icon plus its padding. The click handler is attached only when one
 * is passed, so an icon without it has no ripple and no click semantics.
 */
package com.galnodex.component.ui.element.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** The drawable [iconRes] tinted with [tint] on a [circleColor] circle; clickable when [onClick] is given. */
@Composable
fun RoundIcon(
    modifier: Modifier = Modifier,
    iconRes: Int,
    tint: Color = Color.Unspecified,
    circleColor: Color = Color.Transparent,
    iconPadding: PaddingValues = PaddingValues(4.dp),
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // With the default transparent circle colour nothing is filled, but the clip still keeps any
    // ripple round.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(circleColor, CircleShape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        // With the default Color.Unspecified tint the drawable keeps its own colours instead of
        // being tinted.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            tint = tint,
            modifier = Modifier.padding(iconPadding),
        )
    }
}
