/*
 * Loads and confirms the lines for the subjects of one RFID read. init first fetches the signed
 * user. It then prepares one document line per subject of listPayload and stamps each with its
 * tag, a quantity of one and the user. The lines are stored and sent to the screen before every
 * subject's photos are loaded. getFileToTakePicture and createPhoto form a two-step photo flow
 * that shares createdImage. commitLogs sends the stored lines in a VerifyAndInsert event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.models.Image
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubjectId
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.PrepareSubjectLogListConfirmUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.helpers.extensions.toFile
import java.io.File

class InventSubjectLogListConfirmViewModelImpl(
    private val doc: InventSubjectDoc,
    @Suppress("unused") private val tableData: InventSubjectDocInfo,
    private val scanInfo: InventSubjectScanInfo,
    private val listPayload: List<RfidValueWithSubjectId>,
    private val prepareListConfirmUseCase: PrepareSubjectLogListConfirmUseCase,
    private val getImagesUseCase: GetImagesUseCase,
    private val createImageUseCase: CreateImageUseCase,
    private val fileRepository: FileRepository,
    private val logger: Logger,
    private val getSignedUserUseCase: GetSignedUserUseCase,
) : InventSubjectLogListConfirmViewModel() {

    /**
     * Prefix of every log line this class writes.
     */
    private val componentName = "Экран подтверждения списка ОС/МОС =>"

    /** Set by getFileToTakePicture; createPhoto saves this image. */
    private var createdImage: Image? = null

    /** The lines loaded by init; commitLogs sends them. */
    private var docDetailList: List<InventSubjectDocDetail> = emptyList()

    override fun init() {
        launchOnMain {
            sendEvent(Event.LoadData.InProcess)
            // A failed user lookup is returned unchanged, so lines are prepared only for a signed
            // user. Both kinds of failure reach the same Left branch below.
            val result = withIo {
                when (val user = getSignedUserUseCase.run(GetSignedUserUseCase.Params)) {
                    is Either.Left -> user
                    is Either.Right -> prepareListConfirmUseCase.run(
                        PrepareSubjectLogListConfirmUseCase.Params(doc.id, listPayload.map { it.subjectId }, scanInfo)
                    ).map { details ->
                        // Each line is written once, by the signed user, with the tag it was read by.
                        details.mapIndexed { index, detail ->
                            detail.copy(rfid = listPayload.getOrNull(index)?.rfidValue ?: detail.rfid).apply {
                                inputQty = 1
                                this.user = user.b
                            }
                        }
                    }
                }
            }
            // On failure docDetailList keeps its previous value, which is the empty list before
            // any successful load.
            when (result) {
                is Either.Left -> {
                    logger.writeActionIfEnabled("$componentName Ошибка загрузки данных экрана по причине: ${result.a}")
                    sendEvent(Event.LoadData.Failed(result.a))
                }

                is Either.Right -> {
                    // The lines are stored before Finished is sent, and photo loading starts only
                    // after that.
                    docDetailList = result.b
                    sendEvent(Event.LoadData.Finished(result.b))
                    // loadPhotos launches its own coroutine, so init's coroutine ends without
                    // waiting for the photos.
                    loadPhotos(result.b)
                }
            }
        }
    }

    private fun loadPhotos(details: List<InventSubjectDocDetail>) {
        launchOnMain {
            sendEvent(Event.LoadImages.InProcess)
            val images = mutableMapOf<String, List<ImageData>>()
            // Lines without a subject id are skipped. A duplicate id is loaded again and
            // overwrites its map entry.
            for (subjectId in details.mapNotNull { it.subjectId }) {
                // Subjects are loaded one after another, each inside withIo.
                when (val result = withIo { loadImages(subjectId) }) {
                    is Either.Left -> {
                        // The first failure ends the whole run. Photos gathered so far are dropped
                        // and no FinishedAll is sent.
                        sendEvent(Event.LoadImages.Failed(result.a))
                        return@launchOnMain
                    }

                    is Either.Right -> images[subjectId] = result.b
                }
            }
            // All subjects' photos go out together in one event.
            sendEvent(Event.LoadImages.FinishedAll(images))
        }
    }

    /**
     * Photos are read from the subject book, with the given id as parent.
     */
    private suspend fun loadImages(subjectId: String) =
        getImagesUseCase.run(GetImagesUseCase.Params(ExchangeItemSource.BookItem.SubjectBook, parentId = subjectId))

    /**
     * Must run before createPhoto, because it stores the Image that createPhoto saves. The folder
     * at the image path is created if missing. The returned file is that path with .jpg appended.
     */
    override fun getFileToTakePicture(imageId: String): File {
        val imagePath = fileRepository.getImagePathByImageSource(ExchangeItemSource.BookItem.SubjectBook, imageId)
        val folder = imagePath.toFile()
        if (!folder.exists()) folder.mkdirs()
        val image = Image(path = "$imagePath.jpg", id = imageId)
        createdImage = image
        return File(image.path)
    }

    override fun createPhoto(imageId: String) {
        // Without a prior getFileToTakePicture, nothing happens. createdImage is never cleared, so
        // a later call saves the last prepared image.
        val image = createdImage ?: return
        launchOnMain {
            sendEvent(Event.LoadImages.InProcess)
            val created = withIo {
                createImageUseCase.run(CreateImageUseCase.Params(image, ExchangeItemSource.BookItem.SubjectBook, imageId))
            }
            // A failed save sends Failed and skips the reload. A successful save reloads the
            // photos for imageId and sends them as FinishedItem under that id.
            if (created is Either.Left) {
                sendEvent(Event.LoadImages.Failed(created.a))
            }
            if (created is Either.Right) {
                when (val result = withIo { loadImages(imageId) }) {
                    is Either.Left -> sendEvent(Event.LoadImages.Failed(result.a))
                    is Either.Right -> sendEvent(Event.LoadImages.FinishedItem(imageId, result.b))
                }
            }
        }
    }

    /**
     * Logs how many lines are confirmed, then sends whatever docDetailList holds; before init
     * succeeds, that is the empty list.
     */
    override fun commitLogs() {
        logger.writeUserActionIfEnabled("$componentName Подтверждение списка ОС/МОС: ${docDetailList.size}")
        launchOnMain {
            sendEvent(Event.VerifyAndInsert(scanInfo, docDetailList))
        }
    }
}
