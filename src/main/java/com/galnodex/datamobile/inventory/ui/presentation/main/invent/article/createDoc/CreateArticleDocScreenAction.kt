package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Sealed, so an exhaustive `when` over these actions must cover every subclass, and adding a new
 * action makes each such `when` handle it. CreateDoc's warehouse and comment are nullable, so the
 * action may arrive with neither of them set.
 */
sealed class CreateArticleDocScreenAction : ScreenAction {
    /**
     * Действие - показать диалог для редактирования комментария
     * @property comment Комментарий к документу
     * @see ShowEditComment
     */
    data class ShowEditComment(val comment: String?) : CreateArticleDocScreenAction()
    /**
     * Действие - Обработка зафиксированого ШК
     * @property barcodeData ШК
     * @see BarcodeScanned
     */
    data class BarcodeScanned(val barcodeData: BarcodeData) : CreateArticleDocScreenAction()
    /**
     * Действие - создать документ
     * @property warehouse Склад
     * @property comment Комментарий к документу
     * @see CreateDoc
     */
    data class CreateDoc(
        val warehouse: Warehouse?,
        val comment: String?,
    ) : CreateArticleDocScreenAction()
    /**
     * Действие - переход к выбору склада
     * @see NavigateToSelectWarehouse
     */
    data object NavigateToSelectWarehouse : CreateArticleDocScreenAction()
    /**
     * Действие - вернуться на предыдущий экран и передать созданный документ
     * @property docId Идентификатор документа
     * @see NavigateUpWithResult
     */
    data class NavigateUpWithResult(val docId: String) : CreateArticleDocScreenAction()
}
