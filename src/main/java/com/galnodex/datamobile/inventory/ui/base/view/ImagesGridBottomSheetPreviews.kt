package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

/**
 * Preview of the grid item with no images and the take-photo tile; both click callbacks do
 * nothing.
 */
val previewImageGridItem: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    ImageGridItemView(
        modifier = Modifier.fillMaxWidth(),
        images = listOf(),
        isShowTakePhoto = true,
        onTakePhotoClicked = { },
        onImageClicked = { }
    )
}
