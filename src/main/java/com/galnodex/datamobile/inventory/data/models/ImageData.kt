package com.galnodex.datamobile.inventory.data.models

import android.os.Parcelable
import java.io.File
import kotlinx.parcelize.Parcelize

/**
 * A stored image of an item, as shown in the image grid and the media pager. Parcelable, because
 * the pager gets the list through the navigation bundle.
 */
@Parcelize
data class ImageData(
    val imageFile: File,
) : Parcelable {
    val path: String get() = imageFile.path
}
