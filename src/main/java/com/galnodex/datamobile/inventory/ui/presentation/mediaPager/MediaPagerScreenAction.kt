package com.galnodex.datamobile.inventory.ui.presentation.mediaPager

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/** What the media pager can be asked to do; pages are indexes into the shown list. */
sealed class MediaPagerScreenAction : ScreenAction {
    /** Shows the files that still exist. */
    data object Refresh : MediaPagerScreenAction()

    /** The toolbar menu for the page shown. */
    data class ShowScreenMenu(val page: Int) : MediaPagerScreenAction()

    /** Deletes the file of the page. */
    data class DeleteFile(val page: Int) : MediaPagerScreenAction()
}
