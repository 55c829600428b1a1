/*
 * Compose-observable pager state: it starts in LOADING with an empty list and the page given at
 * creation, and the event handler later fills the list and switches to USUAL.
 */
package com.galnodex.datamobile.inventory.ui.presentation.mediaPager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.io.File

/** What the media pager shows: the files, and the page it opens at. */
class MediaPagerScreenState(initialPage: Int) {

    enum class ContentState { LOADING, USUAL }

    var contentState: ContentState by mutableStateOf(ContentState.LOADING)
        private set

    var mediaList: List<File> by mutableStateOf(emptyList())
        private set

    /**
     * Holds the page passed in at creation; nothing here changes it.
     */
    var selectedPage: Int by mutableStateOf(initialPage)
        private set

    fun updateContentState(state: ContentState) {
        contentState = state
    }

    fun updateMediaList(files: List<File>) {
        mediaList = files
    }
}

/**
 * Built once per composition without keys, so a different initialPage passed later is ignored.
 */
@Composable
fun rememberMediaPagerScreenState(initialPage: Int): MediaPagerScreenState =
    remember { MediaPagerScreenState(initialPage) }
