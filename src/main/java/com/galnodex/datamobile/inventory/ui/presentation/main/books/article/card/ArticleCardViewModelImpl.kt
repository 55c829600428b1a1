/*
 * Drives an article card screen. It loads one article by its id and then, depending on the image
 * load mode in settings, loads that article's previews and full images, takes new photos, or
 * downloads images from FTP or Yandex Disk. Each action starts a coroutine with launchOnMain, runs
 * its use case inside withIo and reports success or failure as events through sendEvent.
 * getFileToTakePicture must run before createPhoto, because it sets the createdImage that
 * createPhoto saves. Every request uses the same articleId and the ArticleBook source.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card

import com.galnodex.datamobile.inventory.core.functional.onSuccess
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.Image
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetPreviewsUseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.helpers.extensions.toFile
import java.io.File

class ArticleCardViewModelImpl(
    private val articleId: String,
    private val getArticleByIdUseCase: GetArticleByIdUseCase,
    private val getImagesUseCase: GetImagesUseCase,
    private val getPreviewsUseCase: GetPreviewsUseCase,
    private val createImageUseCase: CreateImageUseCase,
    private val downloadImagesByIdFromFtpUseCase: DownloadImagesByIdFromFtpUseCase,
    private val downloadImagesByIdFromYandexDiskUseCase: DownloadImagesByIdFromYandexDiskUseCase,
    private val fileRepository: FileRepository,
    private val settingsManager: SettingsManager
) : ArticleCardViewModel() {

    /**
     * Set only by getFileToTakePicture. If createPhoto runs before that, reading this lateinit
     * property throws UninitializedPropertyAccessException.
     */
    private lateinit var createdImage: Image

    override fun initialize() {
        launchOnMain {
            withIo { getArticleByIdUseCase.run(GetArticleByIdUseCase.Params(articleId)) }
                .onFailure { sendEvent(Event.ArticleLoadFail(it)) }
                .onSuccess {
                    sendEvent(Event.ArticleLoaded(it))

                    // Image loading starts only after the article event has been sent. PRELOAD
                    // fetches previews alone, and full images wait for a click-triggered download.
                    // LOCAL and FULL_LOAD load previews first and then images, one after the
                    // other. A preview failure only sends an event, so loadImages still runs. Any
                    // other mode loads nothing more.
                    when (settingsManager.inventImages.inventImagesLoadMode) {
                        InventImagesLoadMode.PRELOAD -> loadPreviews()
                        InventImagesLoadMode.LOCAL, InventImagesLoadMode.FULL_LOAD -> {
                            loadPreviews()
                            loadImages()
                        }
                        else -> {}
                    }
                }
        }
    }

    override fun getFileToTakePicture(): File {
        val path = fileRepository.getImagePathByImageSource(
            source = ExchangeItemSource.BookItem.ArticleBook,
            id = articleId
        )
        // For a returned path P, the directory P is created if it is absent, but the photo file is
        // P.jpg. That file sits next to the directory, not inside it.
        val dir = path.toFile()

        if (!dir.exists()) dir.mkdirs()
        // Saved so that the later createPhoto call registers the same file the camera wrote to.
        createdImage = Image(
            path = "$path.jpg",
            id = articleId
        )

        return File(createdImage.path)
    }

    override fun createPhoto() {
        launchOnMain {
            withIo {
                // The use case yields a Boolean. Only true reloads images and asks the UI to
                // refresh its bottom sheet. A failure is reported as a LoadImages failure.
                createImageUseCase.run(
                    CreateImageUseCase.Params(
                        image = createdImage,
                        source = ExchangeItemSource.BookItem.ArticleBook
                    )
                )
            }.onFailure { sendEvent(Event.LoadImages.Failed(it)) }
                .onSuccess { if (it) loadImages(true) }
        }
    }

    override fun handleImageClick() {
        launchOnMain {
            // In PRELOAD mode a click downloads images through the exchange type set in settings,
            // and other exchange types do nothing. In LOCAL and FULL_LOAD the images were already
            // loaded during initialize, so the click only picks between a warning and the bottom
            // sheet, based on the photofixation flag.
            when (settingsManager.inventImages.inventImagesLoadMode) {
                InventImagesLoadMode.PRELOAD -> {
                    when (settingsManager.exchange.exchangeType) {
                        ExchangeType.FTP -> downloadArticleImagesFromFtp()
                        ExchangeType.YANDEX_DISK -> downloadArticleImagesFromYandexDisk()
                        else -> {}
                    }
                }
                InventImagesLoadMode.LOCAL, InventImagesLoadMode.FULL_LOAD -> {
                    if (!settingsManager.inventImages.isPhotofixationEnabled) {
                        sendEvent(Event.ImageClick.NoImagesWarning)
                    } else sendEvent(Event.ImageClick.ImagesBottomSheet)
                }
                else -> {}
            }
        }
    }

    private suspend fun downloadArticleImagesFromFtp() {
        // InProcess is sent before the I/O so the UI can show progress until Finished or Failed
        // arrives.
        sendEvent(Event.DownloadImagesFromFtp.InProcess)
        withIo {
            downloadImagesByIdFromFtpUseCase.run(
                DownloadImagesByIdFromFtpUseCase.Params(
                    source = ExchangeItemSource.BookItem.ArticleBook,
                    parentId = articleId,
                )
            )
        }.onFailure { sendEvent(Event.DownloadImagesFromFtp.Failed(it)) }
            .onSuccess {
                sendEvent(Event.DownloadImagesFromFtp.Finished)
                // Downloaded files are picked up by reloading images with a bottom sheet refresh.
                loadImages(true)
            }
    }


    /**
     * Follows the same sequence as the FTP download but uses the Yandex Disk use case and its own
     * events.
     */
    private suspend fun downloadArticleImagesFromYandexDisk() {
        sendEvent(Event.DownloadImagesFromYandexDisk.InProcess)
        withIo {
            downloadImagesByIdFromYandexDiskUseCase.run(
                DownloadImagesByIdFromYandexDiskUseCase.Params(
                    source = ExchangeItemSource.BookItem.ArticleBook,
                    parentId = articleId,
                )
            )
        }.onFailure { sendEvent(Event.DownloadImagesFromYandexDisk.Failed(it)) }
            .onSuccess {
                sendEvent(Event.DownloadImagesFromYandexDisk.Finished)
                loadImages(true)
            }
    }

    /**
     * The flag defaults to false for the first load in initialize. Callers pass true after the
     * image set has changed, so an open bottom sheet is also told to update.
     */
    private suspend fun loadImages(isNeedRefreshBottomSheet: Boolean = false) {
        withIo {
            getImagesUseCase.run(
                GetImagesUseCase.Params(
                    source = ExchangeItemSource.BookItem.ArticleBook,
                    parentId = articleId,
                )
            )
        }.onFailure { sendEvent(Event.LoadImages.Failed(it)) }
            .onSuccess {
                sendEvent(Event.LoadImages.Finished(it))
                if (isNeedRefreshBottomSheet) {
                    sendEvent(Event.LoadImages.UpdateBottomSheet)
                }
            }
    }

    /**
     * Previews are reported with their own Finished and Failed events, separate from the events
     * for full images.
     */
    private suspend fun loadPreviews() {
        withIo {
            getPreviewsUseCase.run(
                GetPreviewsUseCase.Params(
                    source = ExchangeItemSource.BookItem.ArticleBook,
                    parentId = articleId,
                )
            )
        }.onFailure { sendEvent(Event.LoadPreviews.Failed(it)) }
            .onSuccess { sendEvent(Event.LoadPreviews.Finished(it)) }
    }
}
