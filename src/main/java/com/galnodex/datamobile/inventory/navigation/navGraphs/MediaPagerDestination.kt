/*
 * Shows the media pager from the entry's arguments. "art_id_list" and "image_file_list" are
 * required, and a missing one throws NullPointerException at its !!.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerScreen

@Composable
fun MediaPagerDestination(navBackStackEntry: NavBackStackEntry) {
    val artTitle = navBackStackEntry.arguments?.getString("art_id_list")!!
    val imageFileList =
        navBackStackEntry.arguments?.getParcelableArrayList<ImageData>("image_file_list")!!
    // getInt returns 0 for a missing "selected_page", so this !! fails only when the bundle itself
    // is null.
    val selectedPage = navBackStackEntry.arguments?.getInt("selected_page", 0)!!
    MediaPagerScreen(
        artId = artTitle,
        mediaList = imageFileList,
        selectedPage = selectedPage
    )
}
