/*
 * Shows the count chip inside the given column only while the count is positive, animating its
 * appearance and removal.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Контент отображения значка количества изображений, прикрепленных к записи лога.
 */
internal class ImagesCountVisibilityContent(
    private val scope: ColumnScope,
    private val imagesCount: Int
) {

    @Composable
    operator fun invoke() {
        with(scope) {
            AnimatedVisibility(visible = imagesCount > 0) {
                // run makes the chip object the dispatch receiver, while the AnimatedVisibility
                // block provides the scope receiver.
                ImagesCountChipContent(imagesCount).run { invoke() }
            }
        }
    }
}
