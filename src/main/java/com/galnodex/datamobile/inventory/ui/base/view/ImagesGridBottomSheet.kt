/*
 * Shows an item's images in a three-column grid inside a bottom sheet, with an optional add-photo
 * tile placed first. The second ImagesGridBottomSheet overload reads the context, navigator and
 * bottom-sheet state from composition locals and registers a camera launcher, which it hands to
 * the caller when the tile is tapped. A successful capture then triggers onCreatePhoto. Tapping an
 * image hides the sheet and then opens the media pager at that image. ImageGridItemView lays out
 * the cells, and ImageItem draws either a loaded file or the placeholder icon.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNUSED_PARAMETER")
@Composable
fun ImagesGridBottomSheet(
    hasCamera: Boolean,
    coroutineScope: CoroutineScope,
    artId: String?,
    images: List<ImageData>,
    isShowTakePhoto: Boolean,
    onGetFileToTakePicture: () -> File,
    onCreatePhoto: () -> Unit,
) {

}

/**
 * Both callbacks are optional. With onRequestCreatePhoto left null, tapping the add-photo tile
 * does nothing even when canTakePhoto is true.
 */
@Composable
fun ImagesGridBottomSheet(
    artId: String,
    canTakePhoto: Boolean = false,
    images: List<ImageData>,
    onRequestCreatePhoto: ((context: Context, launcher: ManagedActivityResultLauncher<Uri, Boolean>) -> Unit)? = null,
    onCreatePhoto: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val navigator = LocalNavigator.current
    val bottomSheetState = LocalBottomSheetState.current
    val coroutineScope = rememberCoroutineScope()

    // The TakePicture contract needs an output Uri, so the launcher is passed to
    // onRequestCreatePhoto, which must launch it with that Uri. The Boolean result is true only
    // when the camera saved an image, so cancelled captures do not call onCreatePhoto.
    val cameraIntent = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = { it ->
            if (it) onCreatePhoto?.invoke()
        },
    )

    // Mapping keeps the order of images, so a grid index is also a valid index into the original
    // images list passed to the pager.
    ImageGridItemView(
        modifier = Modifier.fillMaxWidth(),
        images = images.map { it.imageFile },
        isShowTakePhoto = canTakePhoto,
        onTakePhotoClicked = {
            onRequestCreatePhoto?.invoke(context, cameraIntent)
        },
        onImageClicked = { index ->
            coroutineScope.launch {
                // The navigation call waits until hide() finishes suspending, so the sheet is
                // closed before the pager screen opens.
                bottomSheetState.hide()
                navigator.navigate(AppDestinations.MediaPager.data(artId, images, index))
            }
        },
    )
}

@Composable
internal fun ImageGridItemView(
    modifier: Modifier = Modifier,
    images: List<File>,
    isShowTakePhoto: Boolean,
    onTakePhotoClicked: () -> Unit,
    onImageClicked: (index: Int) -> Unit
) {
    val padding = PaddingValues(8.dp)
    val state = rememberLazyGridState()

    // With three fixed columns, the add-photo tile plus five images fill two rows.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier,
        state = state,
        contentPadding = padding,
        verticalArrangement = Arrangement.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        // The tile is a separate item, so the indices from itemsIndexed below still start at 0 for
        // the first image. For example, with the tile shown, the third cell is images[1] and
        // reports index 1.
        if (isShowTakePhoto) {
            item {
                ImageItem(
                    modifier = Modifier
                        .padding(AppTheme.paddings.bottomSheetCard.values())
                        .aspectRatio(1f),
                    file = null,
                    onClicked = { onTakePhotoClicked.invoke() }
                )
            }
        }
        itemsIndexed(
            items = images
        ) { index, item ->
            ImageItem(
                modifier = Modifier
                    .padding(AppTheme.paddings.bottomSheetCard.values())
                    .aspectRatio(1f),
                file = item,
                onClicked = { onImageClicked.invoke(index) }
            )
        }
    }
}

@Composable
internal fun ImageItem(
    modifier: Modifier,
    file: File?,
    onClicked: () -> Unit,
) {
    // Clipping before the border and the click handler keeps the image, the outline and the ripple
    // inside the same medium shape.
    val clipModifier = modifier
        .clip(AppTheme.shapes.medium)
        .border(1.dp, AppTheme.colors.material.secondary, AppTheme.shapes.medium)
        .clickable(onClick = {
            onClicked.invoke()
        })

    // Without a file the item acts as the "add photo" placeholder
    val painter = if (file != null) {
        // Coil loads the file asynchronously, and the painter is remembered across recompositions
        // for the same file.
        rememberAsyncImagePainter(model = file)
    } else {
        painterResource(R.drawable.icon_add_image)
    }

    // A content description is null for both real images and the add-photo icon.
    Image(
        modifier = clipModifier,
        painter = painter,
        contentDescription = null,
        contentScale = if (file != null) ContentScale.Crop else ContentScale.None
    )
}

@AppThemeLightDarkPreview
@Composable
private fun ItemCardImageGridViewPreview() {
    AppThemePreview {
    }
}
