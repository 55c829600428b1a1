/*
 * Abstract view-model contract for the screen that confirms adding a row to an article-based
 * accounting document; concrete subclasses implement the four operations and report results
 * through the sealed Event hierarchy. Events split into document-row loading (LoadData), product
 * image loading (LoadImages), a verify-and-insert request and a general failure. Both loading
 * groups pair an InProcess state with their outcome events.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import java.io.File

/**
 * View Model интерфейс экрана подтверждения добавления записи в документ учета по артикулу.
 */
abstract class InventArticleLogConfirmViewModel() :
    AppViewModel<InventArticleLogConfirmViewModel.Event>() {

    /**
     * Инициализация.
     */
    abstract fun init()

    /**
     * Проверка детальной записи документа и запись в лог.
     */
    abstract fun checkDocDetailsAndWriteLog(
        docDetail: InventArticleDocDetail,
        writeOff: WriteOff?,
        comment: String?,
        quantity: Float
    )

    /**
     * Создание фото.
     */
    abstract fun createPhoto(imageId: String, imageSource: ExchangeItemSource)

    /**
     * Метод возвращает объект File для сохранения фотографии.
     */
    abstract fun getFileToTakePicture(imageId: String, imageSource: ExchangeItemSource): File

    /**
     * События ViewModel.
     */
    sealed class Event : VMEvent {
        /**
         * General failure that sits outside the loading groups; a failed row load is reported
         * through LoadData.Failed instead.
         */
        data class Fail(val failure: Failure) : Event()

        /**
         * События процесса загрузки данных о текущей строке документа учета.
         */
        sealed class LoadData : Event() {
            data object InProcess : LoadData()

            /**
             * Carries everything needed to render the form in one event: the document row, the
             * selectable write-off options and whether the document has a task.
             */
            data class Finished(
                val docDetail: InventArticleDocDetail,
                val writeOffs: List<WriteOff>,
                val isDocHasTask: Boolean,
            ) : LoadData()

            data class Failed(val failure: Failure) : LoadData()
        }

        /**
         * Pairs the document row with scan info, so the handler gets both values it needs in one
         * event.
         */
        data class VerifyAndInsert(
            val docDetail: InventArticleDocDetail,
            val scanInfo: InventArticleScanInfo,
        ) : Event()

        /**
         * События загрузки изображений товара.
         */
        sealed class LoadImages : Event() {
            data object InProcess : LoadImages()
            /**
             * Images arrive together with their source, so the screen can tell which source the
             * list belongs to.
             */
            data class Finished(
                val images: List<ImageData>, val imageSource: ExchangeItemSource
            ) : LoadImages()

            /**
             * Carries only the source and no image list.
             */
            data class UpdateBottomSheet(val imageSource: ExchangeItemSource) : LoadImages()
        }
    }
}
