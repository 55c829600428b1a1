/*
 * Drives the card screen for one subject: it loads the subject, then loads previews and full
 * images according to the configured image load mode, and reports each outcome to the view as an
 * Event. Each use case is called inside withIo from a launchOnMain block, and its Either result is
 * split so Left sends a Failed-style event carrying a and Right sends a success event carrying b.
 * Taking a photo needs two calls in order: getFileToTakePicture prepares the target and stores the
 * pending Image, then createPhoto registers it. In PRELOAD mode, clicking the image area downloads
 * the subject's images from the configured exchange and then reloads them.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.Image
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetPreviewsUseCase
import com.galnodex.datamobile.inventory.helpers.extensions.toFile

import java.io.File

/**
 * Every image operation here uses the SubjectBook source with subjectId as parentId.
 */
class SubjectCardViewModelImpl(
    private val subjectId: String,
    private val getSubjectByIdUseCase: GetSubjectByIdUseCase,
    private val getImagesUseCase: GetImagesUseCase,
    private val getPreviewsUseCase: GetPreviewsUseCase,
    private val createImageUseCase: CreateImageUseCase,
    private val downloadImagesByIdFromFtpUseCase: DownloadImagesByIdFromFtpUseCase,
    private val downloadImagesByIdFromYandexDiskUseCase: DownloadImagesByIdFromYandexDiskUseCase,
    private val fileRepository: FileRepository,
    private val settingsManager: SettingsManager,
) : SubjectCardViewModel() {

    /**
     * Set only by getFileToTakePicture and read by createPhoto, so createPhoto must not run before
     * a target file has been prepared, or reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var createdImage: Image

    override fun initialize() {
        launchOnMain {
            // Выгружаем данные с БД
            val subjectResult = withIo {
                getSubjectByIdUseCase.run(GetSubjectByIdUseCase.Params(subjectId))
            }

            // Если произошла ошибка, отправляем событие SubjectLoadFail
            if (subjectResult is Either.Left) {
                sendEvent(Event.SubjectLoadFail(subjectResult.a))
            }

            // Stops here after a Left, so SubjectLoaded and any image loading happen only when the
            // subject was found.
            if (subjectResult !is Either.Right) return@launchOnMain
            sendEvent(Event.SubjectLoaded(subjectResult.b))
            // LOCAL and FULL_LOAD fetch previews and then full images. PRELOAD fetches only
            // previews and leaves full images to handleImageClick. Any other mode loads no images.
            when (settingsManager.inventImages.inventImagesLoadMode) {
                InventImagesLoadMode.LOCAL, InventImagesLoadMode.FULL_LOAD -> {
                    loadPreviews()
                    // A preview failure only sends its event and returns normally, so full images
                    // are still loaded afterwards.
                    loadImages()
                }

                InventImagesLoadMode.PRELOAD -> {
                    loadPreviews()
                }

                else -> Unit
            }
        }
    }

    /**
     * Example: if the repository returns "/imgs/subj1", the directory "/imgs/subj1" is created if
     * missing and the returned file is "/imgs/subj1.jpg".
     */
    override fun getFileToTakePicture(): File {
        val fullPath =
            fileRepository.getImagePathByImageSource(ExchangeItemSource.BookItem.SubjectBook, id = subjectId)
        val dir = fullPath.toFile()
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The Image id is the subjectId itself, so every call yields the same id and path and
        // replaces any earlier pending image.
        createdImage =
            Image(id = subjectId, path = "$fullPath.jpg")
        return File(createdImage.path)
    }

    override fun createPhoto() {
        launchOnMain {
            val createImageResult = withIo {
                createImageUseCase.run(
                    CreateImageUseCase.Params(
                        image = createdImage,
                        source = ExchangeItemSource.BookItem.SubjectBook
                    )
                )
            }

            // A failed registration is reported through the image-loading failure event, not a
            // separate photo event.
            if (createImageResult is Either.Left) {
                sendEvent(Event.LoadImages.Failed(createImageResult.a))
            }

            // Only a Right holding true reloads the images; a Right holding false sends nothing.
            if (createImageResult is Either.Right && createImageResult.b) {
                loadImages(refreshBottomSheet = true)
            }
        }
    }

    override fun handleImageClick() {
        launchOnMain {
            when (settingsManager.inventImages.inventImagesLoadMode) {
                InventImagesLoadMode.LOCAL, InventImagesLoadMode.FULL_LOAD -> {
                    // In these modes the images were already loaded by initialize, so the click
                    // only picks between a warning and the bottom sheet, based on whether
                    // photofixation is enabled.
                    if (!settingsManager.inventImages.isPhotofixationEnabled) {
                        sendEvent(Event.ImageClick.NoImagesWarning)
                    } else {
                        sendEvent(Event.ImageClick.ImagesBottomSheet)
                    }
                }
                InventImagesLoadMode.PRELOAD -> {
                    // Exchange types other than FTP and Yandex Disk make the click do nothing.
                    when (settingsManager.exchange.exchangeType) {
                        ExchangeType.FTP -> downloadSubjectImagesFromFtp()
                        ExchangeType.YANDEX_DISK -> downloadSubjectImagesFromYandexDisk()
                        else -> Unit
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Sends InProcess, then either Failed or Finished. After Finished it reloads the images with a
     * bottom-sheet refresh, so the sheet shows the downloaded files.
     */
    private suspend fun downloadSubjectImagesFromFtp() {
        sendEvent(Event.DownloadImagesFromFtp.InProcess)

        val downloadImagesFromFtpResult = withIo {
            downloadImagesByIdFromFtpUseCase.run(
                DownloadImagesByIdFromFtpUseCase.Params(
                    source = ExchangeItemSource.BookItem.SubjectBook,
                    parentId = subjectId
                )
            )
        }

        if (downloadImagesFromFtpResult is Either.Left) {
            sendEvent(Event.DownloadImagesFromFtp.Failed(downloadImagesFromFtpResult.a))
            return
        }

        if (downloadImagesFromFtpResult is Either.Right) {
            sendEvent(Event.DownloadImagesFromFtp.Finished)
            loadImages(refreshBottomSheet = true)
        }
    }

    /**
     * Follows the same event sequence as the FTP download, using the Yandex Disk use case and its
     * own events.
     */
    private suspend fun downloadSubjectImagesFromYandexDisk() {
        sendEvent(Event.DownloadImagesFromYandexDisk.InProcess)

        val downloadImagesFromYandexDiskResult = withIo {
            downloadImagesByIdFromYandexDiskUseCase.run(
                DownloadImagesByIdFromYandexDiskUseCase.Params(
                    source = ExchangeItemSource.BookItem.SubjectBook,
                    parentId = subjectId
                )
            )
        }

        if (downloadImagesFromYandexDiskResult is Either.Left) {
            sendEvent(Event.DownloadImagesFromYandexDisk.Failed(downloadImagesFromYandexDiskResult.a))
            return
        }

        if (downloadImagesFromYandexDiskResult is Either.Right) {
            sendEvent(Event.DownloadImagesFromYandexDisk.Finished)
            loadImages(refreshBottomSheet = true)
        }
    }

    /**
     * Called with the default false from initialize. Capture and downloads pass true, which sends
     * UpdateBottomSheet after Finished, so the view receives the new list before it is told to
     * refresh.
     */
    private suspend fun loadImages(refreshBottomSheet: Boolean = false) {
        val result = withIo {
            getImagesUseCase.run(
                GetImagesUseCase.Params(
                    source = ExchangeItemSource.BookItem.SubjectBook, parentId = subjectId
                )
            )
        }

        if (result is Either.Left) {
            sendEvent(Event.LoadImages.Failed(result.a))
            return
        }

        if (result is Either.Right) {
            sendEvent(Event.LoadImages.Finished(result.b))
            if (refreshBottomSheet) {
                sendEvent(Event.LoadImages.UpdateBottomSheet)
            }
        }
    }

    /**
     * Sends its own LoadPreviews events and never stops the caller, so initialize goes on to load
     * full images even after a preview failure.
     */
    private suspend fun loadPreviews() {
        val result = withIo {
            getPreviewsUseCase.run(
                GetPreviewsUseCase.Params(source = ExchangeItemSource.BookItem.SubjectBook, parentId = subjectId)
            )
        }

        if (result is Either.Left) {
            sendEvent(Event.LoadPreviews.Failed(result.a))
            return
        }

        if (result is Either.Right) {
            sendEvent(Event.LoadPreviews.Finished(result.b))
        }
    }
}
