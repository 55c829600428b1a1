/*
 * Shows the media pager from the entry's arguments. The image list and "art_id_list" are required
 * and throw when missing, while the page index defaults to 0.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerScreen

@Composable
fun InventSubjectMediaPagerDestination(navBackStackEntry: NavBackStackEntry) {
    // The image list is read first; a missing bundle or key makes the !! throw before the other
    // arguments are read.
    navBackStackEntry.arguments?.getParcelableArrayList<ImageData>("image_file_list")!!
        .let { imageFileList ->
            val artTitle = navBackStackEntry.arguments?.getString("art_id_list")!!
            // getInt falls back to 0 for an absent key, so this !! fails only when there is no
            // bundle at all.
            val selectedPage = navBackStackEntry.arguments?.getInt("selected_page", 0)!!
            MediaPagerScreen(
                artId = artTitle,
                mediaList = imageFileList,
                selectedPage = selectedPage
            )
        }
}
