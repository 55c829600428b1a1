/*
 * Builds a comment icon button that shows the component library's message drawable, tinted with
 * the theme's primary colour, and runs the given callback when tapped.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.galnodex.component.R as ComponentR
import com.galnodex.component.theme.AppTheme

/**
 * The button is given the bare Modifier, so it takes no size, padding or other modifiers from the
 * caller.
 */
internal fun InventSubjectDocCommentButton(
    onCommentDetailsClick: () -> Unit
): @Composable () -> Unit = {
    IconButton(onClick = onCommentDetailsClick, modifier = Modifier) {
        // The content description lets accessibility services announce it. The primary tint replaces
        // the drawable's own colours.
        Icon(
            painter = painterResource(ComponentR.drawable.ic_message),
            contentDescription = stringResource(ComponentR.string.desc_icon_comment),
            tint = AppTheme.colors.primary
        )
    }
}
