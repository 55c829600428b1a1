/*
 * Shows the document bottom bar inside AppThemePreview with click handlers that do nothing, so its
 * layout can be checked without a real screen.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview

// Краткое описание: Предпросмотр нижней панели документа.
// Полное описание: Предпросмотр нижней панели документа на белом фоне.
@Composable
fun InventArticleDocBottomBarPreview() = AppThemePreview {
    // The 4 dp padding leaves room around the bar for the theme's toolbar elevation shadow to
    // show, and the empty lambdas make menu and header taps do nothing.
    InventArticleDocBottomBar(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth(),
        elevation = AppTheme.sizes.elevation.toolbar,
        color = Color.White,
        onOpenMenuClicked = {},
        onOpenHeadClicked = {}
    )
}
