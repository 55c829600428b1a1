/*
 * Confirms a scanned article within an inventory document. On init it gathers the signed-in user,
 * the article's document detail, the write-off list and the document's task flag, then emits
 * either a Finished or a Failed event. After a successful load it fires two independent image
 * loads for the article. Taking a photo is two calls in order: getFileToTakePicture stores the
 * target image in createdImage, and createPhoto then saves that stored image.
 * checkDocDetailsAndWriteLog fills the detail with user input and hands it to the view through an
 * event instead of saving it here.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.models.Image
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.GetWriteOffsListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DefineIfArticleDocHasTaskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetOrCreateArticleDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.helpers.extensions.toFile

import java.io.File

class InventArticleLogConfirmViewModelImpl(
    private val doc: InventArticleDoc,
    private val articleId: String,
    private val scanInfo: InventArticleScanInfo,
    private val getImagesUseCase: GetImagesUseCase,
    private val createImageUseCase: CreateImageUseCase,
    private val getWriteOffsListUseCase: GetWriteOffsListUseCase,
    private val getOrCreateArticleDocDetailsUseCase: GetOrCreateArticleDocDetailsUseCase,
    private val fileRepository: FileRepository,
    private val getSignedUserUseCase: GetSignedUserUseCase,
    private val defineIfArticleDocHasTaskUseCase: DefineIfArticleDocHasTaskUseCase,
    private val logger: Logger,
) : InventArticleLogConfirmViewModel() {
    /**
     * Prefix added to every message this class writes to the logger.
     */
    private val componentName: String = "Экран подтверждения товара =>"

    /**
     * Assigned only in getFileToTakePicture; if createPhoto runs first, reading this lateinit
     * property throws UninitializedPropertyAccessException.
     */
    private lateinit var createdImage: Image

    override fun init() {
        launchOnMain {
            loadScreenContent()
        }
    }

    private suspend fun loadScreenContent() {
        // Local holder so the chained use cases yield one Either with all three results.
        data class LoadResult(
            val docDetail: InventArticleDocDetail,
            val writeOffs: List<WriteOff>,
            val isDocHasTask: Boolean
        )

        sendEvent(Event.LoadData.InProcess)
        val result = withIo {
            /**
             * Each flatMap or map runs only on a Right, so the first Left stops the chain and
             * becomes the result. Since a single article id is requested, only the first returned
             * detail is used, and the user is attached to it.
             */
            getSignedUserUseCase.run(GetSignedUserUseCase.Params).flatMap { user ->
                getOrCreateArticleDocDetailsUseCase.run(
                    GetOrCreateArticleDocDetailsUseCase.Params(
                        docId = doc.id,
                        articleIds = listOf(articleId),
                        scanInfo = scanInfo,
                    )
                ).map { details -> details.first().also { it.user = user } }.flatMap { docDetail ->
                    getWriteOffsListUseCase.run(GetWriteOffsListUseCase.Params)
                        .flatMap { writeOffs ->
                            defineIfArticleDocHasTaskUseCase.run(
                                DefineIfArticleDocHasTaskUseCase.Params(doc.id)
                            ).map {
                                // it is the Boolean from DefineIfArticleDocHasTaskUseCase.
                                LoadResult(docDetail, writeOffs, it)
                            }
                        }
                }
            }
        }
        // Left carries the failure in a; it is logged and reported, and no images are loaded.
        if (result is Either.Left) {
            val failure = result.a
            logger.writeActionIfEnabled("$componentName Ошибка загрузки позиции: $failure")
            sendEvent(Event.LoadData.Failed(failure))
        }
        if (result is Either.Right) {
            val data = result.b
            sendEvent(
                Event.LoadData.Finished(
                    docDetail = data.docDetail,
                    writeOffs = data.writeOffs,
                    isDocHasTask = data.isDocHasTask,
                )
            )
            // Асинхронно загружаем фотографии для товара
            data.docDetail.articleId?.let {
                // loadImages launches its own coroutine and returns at once, so these two loads
                // run concurrently and finish in any order. If articleId is null, no images are
                // requested.
                loadImages(it, ExchangeItemSource.BookItem.ArticleBook)
                loadImages(it, ExchangeItemSource.OperationItem.InventArticleLog)
            }
        }
    }

    private fun loadImages(
        sourceId: String,
        imageSource: ExchangeItemSource,
        isRefreshBottomSheet: Boolean = false
    ) {
        // Every call sends its own InProcess event, so two concurrent loads both signal progress.
        launchOnMain {
            sendEvent(Event.LoadImages.InProcess)
            val result = withIo {
                getImagesUseCase.run(
                    GetImagesUseCase.Params(
                        source = imageSource,
                        sourceId = sourceId,
                        parentId = doc.id,
                    )
                )
            }
            if (result is Either.Left) {
                sendEvent(Event.Fail(result.a))
            }
            if (result is Either.Right) {
                val images = result.b
                sendEvent(Event.LoadImages.Finished(images, imageSource))
                // Only createPhoto passes true, so the bottom sheet is refreshed just after a new
                // photo is saved.
                if (isRefreshBottomSheet) {
                    sendEvent(Event.LoadImages.UpdateBottomSheet(imageSource))
                }
            }
        }
    }

    /**
     * Возвращает файл, в который будет сохранён снимок, и создаёт для него каталог при необходимости
     * @param imageId: Идентификатор изображения
     * @param imageSource: Источник данных для изображения
     */
    override fun getFileToTakePicture(imageId: String, imageSource: ExchangeItemSource): File {
        // The repository builds the path from the source, the document id and the image id.
        val imagePath = fileRepository.getImagePathByImageSource(
            docSource = imageSource,
            docId = doc.id,
            imageId = imageId
        )
        // A directory is made at the path itself, while the image file is that path with ".jpg"
        // appended; for a path ending in /abc the directory is /abc and the file is /abc.jpg.
        val docPath = imagePath.toFile()
        if (!docPath.exists()) {
            docPath.mkdirs()
        }
        val image = Image(path = imagePath + ".jpg", id = imageId)
        // Kept for createPhoto, which saves this exact Image after the camera writes the file.
        createdImage = image
        return File(image.path)
    }

    /**
     * Сохраняет созданное изображение и при успехе перезагружает список изображений
     */
    override fun createPhoto(imageId: String, imageSource: ExchangeItemSource) {
        launchOnMain {
            sendEvent(Event.LoadImages.InProcess)
            val result = withIo {
                // Saving uses doc.id as sourceId, whereas the reload below requests images by
                // imageId.
                createImageUseCase.run(
                    CreateImageUseCase.Params(
                        image = createdImage,
                        source = imageSource,
                        sourceId = doc.id
                    )
                )
            }
            if (result is Either.Left) {
                sendEvent(Event.Fail(result.a))
            }
            // A Right(false) does nothing: no reload and no Fail event.
            if (result is Either.Right && result.b) {
                loadImages(imageId, imageSource, isRefreshBottomSheet = true)
            }
        }
    }

    override fun checkDocDetailsAndWriteLog(
        docDetail: InventArticleDocDetail,
        writeOff: WriteOff?,
        comment: String?,
        quantity: Float
    ) {
        launchOnMain {
            withIo {
                // Mutates the caller's docDetail in place on the IO context.
                docDetail.run {
                    this.logWriteOff = writeOff
                    this.comment = comment
                    this.inputQty = quantity
                    // Получаем текущего авторизованного пользователя
                    getSignedUserUseCase.run(GetSignedUserUseCase.Params).onRight { user ->
                        this.user = user
                    }
                }
            }

            // Sent only after withIo returns, so the view receives the detail with input and user
            // already applied.
            sendEvent(Event.VerifyAndInsert(docDetail = docDetail, scanInfo = scanInfo))
        }
    }

}
