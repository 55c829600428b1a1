package com.galnodex.datamobile.inventory.ui.presentation.mediaPager

import com.galnodex.datamobile.inventory.core.functional.onSuccess
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.domain.usecases.DeleteFileUseCase

/**
 * [sectionName] is the id of the item whose images these are; [files] the images it had when the
 * pager was opened. Files removed meanwhile are not shown.
 */
class MediaPagerViewModelImpl(
    private val sectionName: String,
    files: List<ImageData>,
    private val deleteFileUseCase: DeleteFileUseCase,
) : MediaPagerViewModel() {

    private val files = files.map { it.imageFile }.toMutableList()

    override fun loadFiles() {
        launchOnMain {
            sendEvent(Event.Load.InProcess)
            val existing = withIo { files.filter { it.exists() } }
            files.retainAll(existing)
            sendEvent(Event.Load.Success(files.toList()))
        }
    }

    override fun deleteFile(page: Int) {
        val file = files.getOrNull(page) ?: return
        launchOnMain {
            val result = withIo { deleteFileUseCase.run(DeleteFileUseCase.Params(file)) }
            result.onFailure { sendEvent(Event.Delete.Failed(it)) }
            result.onSuccess {
                files.remove(file)
                sendEvent(Event.Delete.Success(files.toList()))
            }
        }
    }
}
