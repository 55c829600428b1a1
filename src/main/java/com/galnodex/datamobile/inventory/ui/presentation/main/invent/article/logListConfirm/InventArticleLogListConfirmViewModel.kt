package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import java.io.File

/**
 * Confirmation of the articles found by one RFID read: their lines, their photos, and the write
 * of all of them into the document.
 */
abstract class InventArticleLogListConfirmViewModel : AppViewModel<InventArticleLogListConfirmViewModel.Event>() {

    abstract fun init()

    abstract fun getFileToTakePicture(imageId: String): File

    abstract fun createPhoto(imageId: String)

    /** Hands the confirmed lines to the document for its checks and the write. */
    abstract fun commitLogs()

    sealed class Event : VMEvent {
        sealed class LoadData : Event() {
            data object InProcess : LoadData()
            data class Finished(val docDetailList: List<InventArticleDocDetail>, val isDocHasTask: Boolean) : LoadData()
            data class Failed(val failure: Failure) : LoadData()
        }

        sealed class LoadImages : Event() {
            data object InProcess : LoadImages()
            data class Failed(val failure: Failure) : LoadImages()
            /** The photos of every article of the list, by article id. */
            data class FinishedAll(val images: Map<String, List<ImageData>>) : LoadImages()
            /** The photos of one article, after a new photo of it was taken. */
            data class FinishedItem(val articleId: String, val images: List<ImageData>) : LoadImages()
        }

        data class VerifyAndInsert(
            val docDetailList: List<InventArticleDocDetail>,
            val scanInfo: InventArticleScanInfo,
        ) : Event()
    }
}
