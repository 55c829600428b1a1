package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.theme.docBottomBarIconColor
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler

/**
 * Each lambda is built once when this object initializes and is then reused, so callers share one
 * instance instead of allocating a new one on every composition.
 */
internal object ComposableSingletonsInventSubjectDocBottomBar {
    @JvmField
    val lambda1: @Composable () -> Unit = @Composable {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it; the tint comes from the theme rather than from the drawable's own colors.
        Icon(
            painter = painterResource(id = R.drawable.icon_doc_open_header),
            contentDescription = null,
            tint = AppTheme.colors.docBottomBarIconColor
        )
    }

    @JvmField
    val lambda2: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.icon_doc_menu_burger),
            contentDescription = null,
            tint = AppTheme.colors.docBottomBarIconColor
        )
    }

    @JvmField
    val lambda3: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        InventSubjectDocBottomBar(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth(),
            elevation = AppTheme.sizes.elevation.toolbar,
            color = Color.White,
            // The preview ignores screen actions.
            actionHandler = object : ScreenActionHandler<InventSubjectDocScreenAction> {
                override fun handle(action: InventSubjectDocScreenAction) {
                }
            }
        )
    }
}
