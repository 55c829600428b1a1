/*
 * Lays out a title in a row with an optional info icon button after it, in either title or hint
 * styling. Both variants share one private button, so they look and behave alike. The text takes
 * only the width it needs, up to what the button leaves. The icon therefore sits right after a
 * short title, and a long title wraps.
 */
package com.galnodex.component.ui.element.text

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme

/** A title followed, when [isHintVisible], by an info button that calls [onHintClicked]. */
@Composable
fun TitleTextWithHint(
    modifier: Modifier = Modifier,
    title: String,
    isHintVisible: Boolean = false,
    onHintClicked: () -> Unit = {},
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // fill = false lets the text shrink to its content while still capping it at the space
        // that is left, so the button is never pushed out of the row.
        TitleText(text = title, modifier = Modifier.weight(1f, fill = false))
        if (isHintVisible) HintIconButton(onHintClicked)
    }
}

/** A hint-styled title followed, when [isHintVisible], by an info button that calls [onHintClicked]. */
@Composable
fun HintTextWithHint(
    modifier: Modifier = Modifier,
    title: String,
    isHintVisible: Boolean = false,
    onHintClicked: () -> Unit = {},
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        HintText(text = title, modifier = Modifier.weight(1f, fill = false))
        if (isHintVisible) HintIconButton(onHintClicked)
    }
}

@Composable
private fun HintIconButton(onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.size(32.dp)) {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            tint = AppTheme.colors.material.primary,
            modifier = Modifier.size(20.dp),
        )
    }
}
