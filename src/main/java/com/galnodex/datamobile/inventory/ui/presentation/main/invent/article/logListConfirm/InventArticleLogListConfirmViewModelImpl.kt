package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.models.Image
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.entities.invent.article.RfidValueWithArticleId
import com.galnodex.datamobile.inventory.domain.entities.invent.article.withTagsOf
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DefineIfArticleDocHasTaskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.PrepareArticleLogListConfirmUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.helpers.extensions.toFile
import java.io.File

/**
 * Holds the screen's inputs (document, document info, scan info, and the read tags with their
 * article ids) and turns them into screen events. init loads the detail list and then the photos.
 * getFileToTakePicture must run before createPhoto. commitLogs passes the loaded details on for
 * checking and insertion.
 */
class InventArticleLogListConfirmViewModelImpl(
    private val doc: InventArticleDoc,
    private val docInfo: InventArticleDocInfo,
    private val scanInfo: InventArticleScanInfo,
    private val list: List<RfidValueWithArticleId>,
    private val prepareArticleLogListConfirmScreenDataUseCase: PrepareArticleLogListConfirmUseCase,
    private val getImagesUseCase: GetImagesUseCase,
    private val createImageUseCase: CreateImageUseCase,
    private val fileRepository: FileRepository,
    private val logger: Logger,
    private val getSignedUserUseCase: GetSignedUserUseCase,
    private val defineIfArticleDocHasTaskUseCase: DefineIfArticleDocHasTaskUseCase,
) : InventArticleLogListConfirmViewModel() {
    /**
     * Prefixed to every log line this class writes, so its entries can be told apart.
     */
    private val componentName = "Экран подтверждения списка товаров =>"

    /**
     * Set only by getFileToTakePicture and read by createPhoto; as a lateinit, it throws
     * UninitializedPropertyAccessException if createPhoto runs first.
     */
    private lateinit var createdImage: Image
    /**
     * Assigned only after a successful load; commitLogs reads it, so calling commitLogs before
     * that load succeeds throws.
     */
    private lateinit var docDetailList: List<InventArticleDocDetail>

    override fun init() {
        loadScreenContent()
    }

    private fun loadScreenContent() {
        prepareArticleScreenData()
    }

    private fun prepareArticleScreenData() {
        launchOnMain {
            // InProcess is sent first, then exactly one of Failed or Finished, depending on how
            // the background block ends.
            sendEvent(Event.LoadData.InProcess)

            // Filled inside the background block and published only on success, so docDetailList
            // never receives a list from a failed load.
            val tmpDocDetailList = mutableListOf<InventArticleDocDetail>()
            // The block yields an Either. A Left from the user lookup or from the preparation
            // leaves it early through return@withIo; otherwise its value is the task check's
            // result, which becomes the second argument of Finished.
            withIo {
                // Получить текущего пользователя
                val user = when (val getSignedUserResult = getSignedUserUseCase.run(GetSignedUserUseCase.Params)) {
                    is Either.Left -> return@withIo Either.Left(getSignedUserResult.a)
                    is Either.Right -> getSignedUserResult.b
                }
                // Article ids are passed in the same order as list, one per read tag, so the
                // prepared details can be matched back to their tags.
                when (val result = prepareArticleLogListConfirmScreenDataUseCase.run(
                    PrepareArticleLogListConfirmUseCase.Params(
                        docId = doc.id,
                        articleIds = list.map { it.articleId },
                        scanInfo = scanInfo,
                    )
                )) {
                    is Either.Left -> return@withIo Either.Left(result.a)
                    is Either.Right -> {
                        // Every prepared detail starts with an input quantity of 1 and the signed
                        // user before it reaches the screen.
                        result.b.forEach {
                            it.inputQty = 1f
                            it.user = user
                        }
                        // Each article keeps the tag it was read by (as the subject list does).
                        tmpDocDetailList.addAll(result.b.withTagsOf(list))
                    }
                }.toRight()
                // Its result, not the detail list, is the block's Right value; the details reach
                // the ifRight branch only through tmpDocDetailList.
                defineIfArticleDocHasTaskUseCase.run(DefineIfArticleDocHasTaskUseCase.Params(docId = doc.id))
            }.fold(
                ifLeft = {
                    // ----- Failure -----
                    logger.writeActionIfEnabled("$componentName Ошибка загрузки данных экрана по причине: $it")
                    sendEvent(Event.LoadData.Failed(it))
                },
                ifRight = {
                    // ----- Success -----
                    this@InventArticleLogListConfirmViewModelImpl.docDetailList = tmpDocDetailList
                    sendEvent(Event.LoadData.Finished(tmpDocDetailList, it))

                    loadPhotos(tmpDocDetailList)
                }
            )
        }
    }

    /**
     * Fetches article photos one article at a time, sends Failed for each article whose fetch
     * fails, and gathers successes in a map keyed by article id; details with a null article id
     * are skipped. Example: with 3 details that all succeed, the counter reaches 3 inside the loop
     * and FinishedAll is sent there; if one fails, the counter stops at 2 and FinishedAll goes out
     * after the loop with two entries.
     */
    private fun loadPhotos(docDetailsList: List<InventArticleDocDetail>) {
        val resultImagesMap = mutableMapOf<String, List<ImageData>>()
        // Counts successful fetches only, so failures and skipped details keep it below the list
        // size.
        var loadIteration = 0
        launchOnMain {
            sendEvent(Event.LoadImages.InProcess)
            docDetailsList.forEach { docDetail ->
                docDetail.articleId?.let { articleId ->
                    val result = withIo {
                        getImagesUseCase.run(
                            GetImagesUseCase.Params(
                                source = ExchangeItemSource.BookItem.ArticleBook,
                                parentId = articleId
                            )
                        )
                    }

                    result.fold(
                        {
                            sendEvent(Event.LoadImages.Failed(it))
                        },
                        {
                            resultImagesMap[articleId] = it
                            // FinishedAll is sent here when the success count equals the full list
                            // size; otherwise it is sent once after the loop ends.
                            loadIteration++
                            if (loadIteration == docDetailsList.size) {
                                sendEvent(Event.LoadImages.FinishedAll(resultImagesMap))
                            }
                        })
                }
            }
            // Sends FinishedAll once when the in-loop send never happened; after a full success,
            // the counter equals the size and this is skipped. With an empty list, 0 is not less
            // than 0, so no FinishedAll is sent.
            if (loadIteration < docDetailsList.size) {
                sendEvent(Event.LoadImages.FinishedAll(resultImagesMap))
            }
        }
    }

    /**
     * Reloads the photos for one id after a picture is saved and reports them as FinishedItem
     * keyed by that id, leaving other articles' photos untouched.
     */
    private fun loadItemPhotos(sourceId: String) {
        launchOnMain {
            sendEvent(Event.LoadImages.InProcess)
            val result = withIo {
                getImagesUseCase.run(
                    GetImagesUseCase.Params(
                        source = ExchangeItemSource.BookItem.ArticleBook,
                        parentId = sourceId
                    )
                )
            }

            result.fold(
                {
                    sendEvent(Event.LoadImages.Failed(it))
                },
                {
                    sendEvent(
                        Event.LoadImages.FinishedItem(
                            sourceId,
                            it
                        )
                    )
                })
        }
    }

    /**
     * Builds the target file from the repository path for the id. The path itself is created as a
     * directory if missing, and the photo file sits beside it with ".jpg" appended. Example: path
     * p gives directory p and file p.jpg. The Image is remembered here for createPhoto.
     */
    override fun getFileToTakePicture(imageId: String): File {
        val filePath = fileRepository.getImagePathByImageSource(
            source = ExchangeItemSource.BookItem.ArticleBook,
            id = imageId
        )
        val mediaFile = filePath.toFile()
        if (!mediaFile.exists()) {
            mediaFile.mkdirs()
        }
        val photoPathWithExtension = filePath + ".jpg"
        createdImage = Image(
            id = imageId,
            path = photoPathWithExtension
        )
        return File(createdImage.path)
    }

    /**
     * Saves the image remembered by getFileToTakePicture under the document id with the invent
     * article log source; imageId only chooses which photos to reload afterwards.
     */
    override fun createPhoto(imageId: String) {
        launchOnMain {
            when (val result = withIo {
                val createImageParams = CreateImageUseCase.Params(
                    image = createdImage,
                    source = ExchangeItemSource.OperationItem.InventArticleLog,
                    sourceId = doc.id
                )

                createImageUseCase.run(createImageParams)
            }) {
                is Either.Left -> sendEvent(Event.LoadImages.Failed(result.a))
                is Either.Right -> {
                    // Photos are reloaded only when the use case reports true; a false result
                    // sends no event at all.
                    if (result.b) {
                        loadItemPhotos(imageId)
                    }
                }
            }
        }
    }

    /**
     * Sends the details loaded by init together with scanInfo; checking and inserting happen
     * wherever Event.VerifyAndInsert is handled.
     */
    override fun commitLogs() {
        launchOnMain {
            doc?.let {
                sendEvent(
                    Event.VerifyAndInsert(
                        docDetailList,
                        scanInfo
                    )
                )
            }
        }
    }

}
