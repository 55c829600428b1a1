/*
 * Declares the article card view model's contract: four operations the screen calls and the Event
 * tree an implementation sends back through AppViewModel. Each image source and each load has its
 * own sealed group, so a when over one group can cover InProcess, Finished and Failed for that
 * source alone. Photos take two calls. getFileToTakePicture supplies the file handed to the
 * camera, and createPhoto is a separate call made through the CreatePhoto action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import java.io.File

/** The article card: loads the article, its previews and images, and takes photos of it. */
abstract class ArticleCardViewModel : AppViewModel<ArticleCardViewModel.Event>() {

    sealed class Event : VMEvent {

        /**
         * Both cases are objects with no data, so a handler matches them by identity.
         */
        sealed class ImageClick : Event() {
            object NoImagesWarning : ImageClick()
            object ImagesBottomSheet : ImageClick()
        }

        data class ArticleLoaded(val article: Article) : Event()
        data class ArticleLoadFail(val failure: Failure) : Event()

        /**
         * Download progress is split by source, so each source can have its own progress message
         * and its own failure.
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

        /**
         * UpdateBottomSheet carries no data, while Finished carries the whole image list.
         */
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
    /**
     * The returned file is wrapped by FileProvider in ArticleCardActionHandler, so its path has to
     * fall under the provider's configured paths, or getUriForFile throws.
     */
    abstract fun getFileToTakePicture(): File
}
