/*
 * Preview sample that renders CommentWithTextOverflowClipContent with a fixed Russian comment text
 * and an empty callback for showing the full comment.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

internal val commentWithTextOverflowPreview: @Composable (PreviewHelper.PreviewHelperData) -> Unit = {
    CommentWithTextOverflowClipContent(
        text = "Комментарий по товару, который не влез в экран",
        onShowFullComment = {}
    )
}
