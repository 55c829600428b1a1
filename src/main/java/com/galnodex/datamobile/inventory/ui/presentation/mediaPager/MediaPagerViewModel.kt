package com.galnodex.datamobile.inventory.ui.presentation.mediaPager

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import java.io.File

/** The files of one item's images, shown page by page; a file can be deleted. */
abstract class MediaPagerViewModel : AppViewModel<MediaPagerViewModel.Event>() {

    abstract fun loadFiles()

    abstract fun deleteFile(page: Int)

    sealed class Event : VMEvent {
        sealed class Load : Event() {
            data object InProcess : Load()
            data class Success(val files: List<File>) : Load()
        }

        sealed class Delete : Event() {
            /** The files left after the deletion. */
            data class Success(val files: List<File>) : Delete()
            data class Failed(val failure: Failure) : Delete()
        }
    }
}
