package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/**
 * Состояние экрана с действиями обновления.
 */
abstract class CreateArticleDocScreenState : BaseScreenState() {
    /** Выбранный склад */
    abstract val selectedWarehouse: Warehouse?
    
    /** Введенный комментарий */
    abstract val comment: String?

    /**
     * Изменить склад.
     */
    abstract fun updateWarehouse(warehouse: Warehouse)

    /**
     * Изменить комментарий.
     */
    abstract fun updateComment(comment: String?)
}
