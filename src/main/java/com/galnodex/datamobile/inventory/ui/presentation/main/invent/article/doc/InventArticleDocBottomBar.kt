/*
 * Draws a bottom bar with a button that opens the document head and an overflow-menu button, on a
 * Surface whose fill and shadow come from the caller's color and elevation. The caller's modifier
 * goes to the inner Row, not to the Surface, so it decides how wide the row is and so where the
 * menu button ends up. Each click goes straight to its callback, and the bar keeps no state. A
 * preview shows the bar in a Scaffold's bottom slot.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview

@Composable
fun InventArticleDocBottomBar(
    modifier: Modifier,
    elevation: Dp,
    color: Color,
    onOpenHeadClicked: () -> Unit,
    onOpenMenuClicked: () -> Unit
) {
    // The caller's elevation drives both the shadow modifier and the Surface's own elevation. The
    // shadow uses clip = false so it can draw outside the bar's bounds, in the theme's ambient and
    // spot colors. The Surface gets a fresh modifier, so size constraints passed in reach only the
    // Row.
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
        // The passed modifier is applied here. With fillMaxWidth, as in the preview, the row spans
        // the whole bar.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both buttons share the same fixed 26 dp height; the head button is as wide as its
            // placeholder icon and the word beside it, the menu button 26 dp square.
            IconButton(
                onClick = onOpenHeadClicked,
                modifier = Modifier.height(26.dp)
            ) {
                // This inner row centres the icon and label on one line. The label has 8 dp of
                // start padding, and maxLines = 1 keeps it on one line within the 26 dp height.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = SalXml.Inventory.Document,
                        contentDescription = "",
                        tint = AppTheme.colors.primary
                    )
                    Text(
                        text = stringResource(R.string.action_invent_article_doc_head),
                        modifier = Modifier.padding(start = 8.dp),
                        color = AppTheme.colors.primary,
                        style = AppTheme.typography.body2,
                        maxLines = 1
                    )
                }
            }

            // The weight takes whatever width is left after both buttons inside the row's bounds,
            // which pushes the menu button to the end edge.
            Spacer(modifier = Modifier.weight(1f))

            IconButton(
                onClick = onOpenMenuClicked,
                modifier = Modifier.size(26.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = "",
                    tint = AppTheme.colors.primary
                )
            }
        }
    }
}

/**
 * The preview uses 0 dp elevation and the background color, so no shadow is drawn and the bar
 * blends with the scaffold. Both callbacks are empty.
 */
@Preview
@Composable
private fun InventArticleDocBottomBarScaffoldPreview() = AppThemePreview {
    // The bar goes in the bottomBar slot, and the Scaffold's content lambda is left empty.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = AppTheme.colors.background,
        bottomBar = {
            InventArticleDocBottomBar(
                modifier = Modifier.fillMaxWidth(),
                elevation = 0.dp,
                color = AppTheme.colors.background,
                onOpenHeadClicked = {},
                onOpenMenuClicked = {}
            )
        }
    ) {}
}
