/*
 * Shows the number of attached images as a single-line gray counter chip that wraps its content
 * height. The AnimatedVisibilityScope receiver means it can only be called inside an
 * AnimatedVisibility content block, as SelectDataCardPhotoContent does.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.chip.AppChip

@Composable
internal fun AnimatedVisibilityScope.SelectDataCardCountChip(
    imagesCount: Int,
) {
    AppChip(
        modifier = Modifier.wrapContentHeight(),
        text = "$imagesCount",
        style = AppTheme.style.chip.grayCounter(),
        singleLine = true
    )
}
