/*
 * Draws a bottom bar: a shadowed Surface holding a Row with a head button at the left edge and a
 * menu button at the right edge. Each tap is turned into an InventSubjectDocScreenAction and sent
 * to the supplied handler, so the bar holds no state of its own.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler

/**
 * The caller's modifier is applied to the inner Row, not to the Surface, so padding or sizing
 * passed in shapes the button row inside the shadow.
 */
@Composable
fun InventSubjectDocBottomBar(
    modifier: Modifier,
    elevation: Dp,
    color: Color,
    actionHandler: ScreenActionHandler<InventSubjectDocScreenAction>,
) {
    val iconSize = 26.dp
    // The Surface takes a fresh Modifier carrying only the theme-coloured shadow; clip = false
    // lets that shadow draw outside the bar's bounds.
    Surface(
        modifier = Modifier.shadow(
            elevation = elevation,
            clip = false,
            ambientColor = AppTheme.colors.shadow.ambient,
            spotColor = AppTheme.colors.shadow.spot
        ),
        color = color,
        elevation = elevation
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = { actionHandler.handle(InventSubjectDocScreenAction.NavigateToHead) },
                modifier = Modifier.height(iconSize)
            ) {
                InventSubjectDocBottomBarContents.headButton()
            }

            // The weighted spacer takes all leftover width, pushing the menu button to the far
            // right even though the arrangement is Start.
            Spacer(modifier = Modifier.weight(1f))

            // This sends ShowMenu to the handler.
            IconButton(
                onClick = { actionHandler.handle(InventSubjectDocScreenAction.ShowMenu) },
                modifier = Modifier.height(iconSize)
            ) {
                InventSubjectDocBottomBarContents.menuButton()
            }
        }
    }
}

@Preview
@Composable
private fun InventSubjectDocBottomBarPreview() {
    AppThemePreview {
    }
}
