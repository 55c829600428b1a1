/*
 * Wraps the image counter chip in a column-scoped AnimatedVisibility, so the chip animates in once
 * imagesCount rises above zero and out when it drops back to zero. The caller passes its
 * ColumnScope in explicitly to select that overload.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
internal fun SelectDataCardPhotoContent(
    appCardBox: ColumnScope,
    imagesCount: Int,
) {
    with(appCardBox) {
        AnimatedVisibility(
            visible = imagesCount > 0,
            content = {
                SelectDataCardCountChip(
                    imagesCount = imagesCount
                )
            },
        )
    }
}
