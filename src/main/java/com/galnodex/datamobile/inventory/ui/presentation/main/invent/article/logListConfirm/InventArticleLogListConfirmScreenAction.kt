package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Действия экрана LogListConfirm
 */
sealed class InventArticleLogListConfirmScreenAction : ScreenAction {

    /**
     * Инициализация параметров в менеджере состояния
     */
    data object Init : InventArticleLogListConfirmScreenAction()

    /**
     * Проверка и добавление списка записей
     *
     * @param docDetailList Список товарных строк
     * @param scanInfo Основные данные сканирования
     */
    data class VerifyAndInsertLogList(
        val docDetailList: List<InventArticleDocDetail>,
        val scanInfo: InventArticleScanInfo
    ) : InventArticleLogListConfirmScreenAction()

    /**
     * Отображение диалога детального изображений артикула
     *
     * @param images Список изображений артикула
     */
    data class ShowArticleImages(
        val canTakePhoto: Boolean,
        val images: List<ImageData>,
        val itemId: String
    ) : InventArticleLogListConfirmScreenAction()

    /**
     * Событие отображения диалога с полным комментарием
     *
     * @param comment Текст комментария
     */
    data class ShowFullComment(val comment: String) : InventArticleLogListConfirmScreenAction()

    /**
     * Commit carries no parameters.
     */
    data object Commit : InventArticleLogListConfirmScreenAction()

    /**
     * Навигация назад
     */
    data object NavigateBack : InventArticleLogListConfirmScreenAction()

    /**
     * Photo creation for the item with this id.
     */
    data class CreatePhoto(val id: String) : InventArticleLogListConfirmScreenAction()
    /**
     * Asks to take a photo for item id. The launcher takes the target Uri and reports a Boolean
     * result. Context and launcher are part of data-class equality, so two requests for the same
     * id differ if either differs.
     */
    data class RequestCreatePhoto(
        val id: String,
        val context: Context,
        val intent: ManagedActivityResultLauncher<Uri, Boolean>
    ) : InventArticleLogListConfirmScreenAction()

    /**
     * Unlike ShowArticleImages, carries no canTakePhoto flag; the handler has to settle it before
     * showing images.
     */
    data class RequestShowArticleImages(
        val images: List<ImageData>,
        val itemId: String
    ) : InventArticleLogListConfirmScreenAction()
}
