/*
 * Shows an image count as a gray counter chip; the number is fixed when the object is built, so
 * showing a different count needs a new instance.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.chip.AppChip

internal class ImagesCountChipContent(
    private val imagesCount: Int
) {

    /**
     * Being an extension on AnimatedVisibilityScope, this needs that scope as a receiver, which
     * the AnimatedVisibility content block supplies.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        AppChip(
            modifier = Modifier.wrapContentHeight(),
            text = imagesCount.toString(),
            style = AppTheme.style.chip.grayCounter(),
            enabled = true
        )
    }

}
