/*
 * Declares the contract for a subject card screen model, whose subclasses implement the four
 * abstract operations and send outcomes to the screen as Event values through the AppViewModel
 * base. Loading the subject, downloading images from two remote sources, loading full images and
 * loading previews each have separate events for success and failure.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import java.io.File

abstract class SubjectCardViewModel : AppViewModel<SubjectCardViewModel.Event>() {

    /**
     * Because Event and its groups are sealed, a when over them is exhaustive without an else
     * branch, so adding a case makes every such when handle it.
     */
    sealed class Event : VMEvent {

        sealed class ImageClick : Event() {
            object NoImagesWarning : ImageClick()
            object ImagesBottomSheet : ImageClick()
        }

        data class SubjectLoaded(val subject: Subject) : Event()
        data class SubjectLoadFail(val failure: Failure) : Event()


        /**
         * Each download source has its own InProcess, Failed and Finished cases, so a receiver can
         * tell which source an outcome came from.
         */
        sealed class DownloadImagesFromYandexDisk : Event() {
            object InProcess : DownloadImagesFromYandexDisk()
            data class Failed(val failure: Failure) : DownloadImagesFromYandexDisk()
            object Finished : DownloadImagesFromYandexDisk()
        }

        sealed class DownloadImagesFromFtp : Event() {
            object InProcess : DownloadImagesFromFtp()
            data class Failed(val failure: Failure) : DownloadImagesFromFtp()
            object Finished : DownloadImagesFromFtp()
        }

        sealed class LoadImages : Event() {
            object UpdateBottomSheet : LoadImages()
            data class Finished(val images: List<ImageData>) : LoadImages()
            data class Failed(val failure: Failure) : LoadImages()
        }

        sealed class LoadPreviews : Event() {
            data class Finished(val previews: List<ImageData>) : LoadPreviews()
            data class Failed(val failure: Failure) : LoadPreviews()
        }


    }

    abstract fun initialize()
    abstract fun handleImageClick()
    abstract fun createPhoto()
    abstract fun getFileToTakePicture(): File
}
