package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
internal object InventSubjectDocBottomBarContents {
    @JvmField
    val headButton: @Composable () -> Unit = @Composable {
        // The placeholder icon carries its word beside it. A null contentDescription marks the
        // icon as decorative, so accessibility services skip it; the tint comes from the theme
        // rather than from the drawable's own colors.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(id = R.drawable.icon_doc_open_header),
                contentDescription = null,
                tint = AppTheme.colors.docBottomBarIconColor
            )
            BarWord(R.string.action_invent_subject_doc_head, Modifier.padding(start = 8.dp))
        }
    }

    @JvmField
    val menuButton: @Composable () -> Unit = @Composable {
        // The word comes first, as this button sits at the bar's end.
        Row(verticalAlignment = Alignment.CenterVertically) {
            BarWord(R.string.action_invent_subject_doc_menu, Modifier.padding(end = 8.dp))
            Icon(
                painter = painterResource(id = R.drawable.icon_doc_menu_burger),
                contentDescription = null,
                tint = AppTheme.colors.docBottomBarIconColor
            )
        }
    }

    /** The word of a bar button, in its icon's colour. */
    @Composable
    private fun BarWord(@StringRes word: Int, modifier: Modifier) = Text(
        text = stringResource(word),
        modifier = modifier,
        color = AppTheme.colors.docBottomBarIconColor,
        style = AppTheme.typography.body2,
        maxLines = 1
    )

    @JvmField
    val barPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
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
