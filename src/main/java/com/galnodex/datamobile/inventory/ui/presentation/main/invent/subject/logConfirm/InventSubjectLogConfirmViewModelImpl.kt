/*
 * Loads what the confirmation screen needs for one scanned subject and turns the user's choices
 * into a document line. init chains three loads into one result: the line (created if needed), the
 * employees and the write-off reasons. Only when all three succeed does it load the subject's book
 * photos and the photos of this log. Taking a photo is two calls in order: getFileToTakePicture
 * picks the file and remembers it in createdImage, then createPhoto saves it after the camera has
 * written it and reloads that photo set. checkDocDetailAndWriteLog fills the line and hands it on
 * as a VerifyAndInsert event, and nothing here writes it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.Image
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.GetWriteOffsListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetEmployeesListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOrCreateSubjectDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.helpers.extensions.toFile
import java.io.File

/**
 * Подтверждение отсканированного ОС/МОС перед записью в документ: загружает строку документа,
 * сотрудников и причины списания, фотографии объекта, и передаёт подтверждённую строку документу.
 */
class InventSubjectLogConfirmViewModelImpl(
    private val doc: InventSubjectDoc,
    private val subjectId: String,
    private val scanInfo: InventSubjectScanInfo,
    private val getImagesUseCase: GetImagesUseCase,
    private val createImageUseCase: CreateImageUseCase,
    private val fileRepository: FileRepository,
    private val logger: Logger,
    private val getEmployeesListUseCase: GetEmployeesListUseCase,
    private val getOrCreateSubjectDocDetailsUseCase: GetOrCreateSubjectDocDetailsUseCase,
    private val getWriteOffsListUseCase: GetWriteOffsListUseCase,
    private val getSignedUserUseCase: GetSignedUserUseCase,
) : InventSubjectLogConfirmViewModel() {

    /**
     * Prefix of every log line written by this screen.
     */
    private val componentName = "Экран подтверждения ОС/МОС =>"

    /**
     * Set by getFileToTakePicture and read by createPhoto: the photo is saved to the file the
     * camera was given.
     */
    private var createdImage: Image? = null

    override fun init() {
        launchOnMain {
            sendEvent(Event.LoadData.InProcess)
            // The loads run off the main thread and short-circuit: the first Left stops the chain
            // and becomes the result. Employees are not read when the line fails, and write-offs
            // are not read when employees fail.
            val result = withIo {
                // Only one subject id is asked for, so only the first returned line is used, and
                // an empty list becomes the SubjectIsNull failure.
                getOrCreateSubjectDocDetailsUseCase.run(
                    GetOrCreateSubjectDocDetailsUseCase.Params(doc.id, listOf(subjectId), scanInfo)
                ).flatMap { details ->
                    val docDetail = details.firstOrNull()
                        ?: return@flatMap Either.Left(Failure.Feature.Invent.InventSubject.SubjectIsNull)
                    getEmployeesListUseCase.run(UseCase.None).flatMap { employees ->
                        getWriteOffsListUseCase.run(GetWriteOffsListUseCase.Params).map { writeOffs ->
                            Event.LoadData.Finished(docDetail, employees, writeOffs)
                        }
                    }
                }
            }
            // On failure the screen gets Failed with the cause and no photos are loaded. On
            // success the Finished event goes out before the two photo loads start.
            when (result) {
                is Either.Left -> {
                    logger.writeActionIfEnabled("$componentName Ошибка загрузки ОС/МОС $subjectId: ${result.a}")
                    sendEvent(Event.LoadData.Failed(result.a))
                }

                is Either.Right -> {
                    sendEvent(result.b)
                    // Each load is its own coroutine, so the two sets may arrive in either order,
                    // and each Finished event carries its source to tell them apart.
                    loadImages(ExchangeItemSource.BookItem.SubjectBook)
                    loadImages(ExchangeItemSource.OperationItem.InventSubjectLog)
                }
            }
        }
    }

    /**
     * The subject's own photos are kept under the subject, the photos taken during the inventory
     * under the document and the subject.
     */
    private fun loadImages(imageSource: ExchangeItemSource, isRefreshBottomSheet: Boolean = false) {
        launchOnMain {
            sendEvent(Event.LoadImages.InProcess)
            val params = when (imageSource) {
                is ExchangeItemSource.BookItem -> GetImagesUseCase.Params(imageSource, parentId = subjectId)
                is ExchangeItemSource.OperationItem ->
                    GetImagesUseCase.Params(imageSource, parentId = doc.id, sourceId = subjectId)
            }
            // A failed read sends only Fail, with no Finished for that source.
            when (val result = withIo { getImagesUseCase.run(params) }) {
                is Either.Left -> sendEvent(Event.Fail(result.a))
                is Either.Right -> {
                    sendEvent(Event.LoadImages.Finished(result.b, imageSource))
                    // The bottom sheet is asked to refresh only after a new photo; the loads
                    // started by init leave it alone.
                    if (isRefreshBottomSheet) {
                        sendEvent(Event.LoadImages.UpdateBottomSheet(imageSource))
                    }
                }
            }
        }
    }

    /**
     * The folder for this source, document and subject is created when absent, and the photo file
     * is that path with .jpg added. The file name comes from the subject id, while imageId is kept
     * only as the image's id.
     */
    override fun getFileToTakePicture(imageId: String, imageSource: ExchangeItemSource): File {
        val imagePath = fileRepository.getImagePathByImageSource(
            docSource = imageSource,
            docId = doc.id,
            imageId = subjectId
        )
        val docPath = imagePath.toFile()
        if (!docPath.exists()) {
            docPath.mkdirs()
        }
        val image = Image(path = "$imagePath.jpg", id = imageId)
        // Remembered for createPhoto; a later call replaces it, so only the last requested file is
        // the one saved.
        createdImage = image
        return File(image.path)
    }

    override fun createPhoto(imageId: String, imageSource: ExchangeItemSource) {
        // Without an earlier getFileToTakePicture there is no file to save, and the call does
        // nothing.
        val image = createdImage ?: return
        launchOnMain {
            sendEvent(Event.LoadImages.InProcess)
            val result = withIo {
                createImageUseCase.run(CreateImageUseCase.Params(image, imageSource, subjectId))
            }
            if (result is Either.Left) {
                sendEvent(Event.Fail(result.a))
            }
            // The use case can succeed with false, and then no error is shown and the photos are
            // not reloaded.
            if (result is Either.Right && result.b) {
                loadImages(imageSource, isRefreshBottomSheet = true)
            }
        }
    }

    /**
     * The chosen values are put into the line, which then goes to the document for its checks
     * and the write.
     */
    override fun checkDocDetailAndWriteLog(
        docDetail: InventSubjectDocDetail,
        owner: Owner?,
        place: Place?,
        writeOff: WriteOff?,
        employee: Employee?,
        comment: String,
        quantity: Int
    ) {
        logger.writeUserActionIfEnabled("$componentName Подтверждение ОС/МОС: ${docDetail.subjectId}")
        launchOnMain {
            // The line's fields are set off the main thread together with reading the signed-in
            // user. If that read fails, user keeps whatever it held before.
            withIo {
                docDetail.run {
                    logOwner = owner
                    logPlace = place
                    logWriteOff = writeOff
                    logEmployee = employee
                    this.comment = comment
                    inputQty = quantity
                    getSignedUserUseCase.run(GetSignedUserUseCase.Params).onRight { user = it }
                }
            }
            // Sent after withIo returns, so the line reaches the receiver already filled.
            sendEvent(Event.VerifyAndInsert(docDetail = docDetail, scanInfo = scanInfo))
        }
    }
}
