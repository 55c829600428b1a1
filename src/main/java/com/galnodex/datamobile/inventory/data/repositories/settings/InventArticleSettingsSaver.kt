/*
 * Declares suspend writes for the article-inventory settings, one per field; the two enum settings
 * take the enum itself rather than a stored form.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleSearchType
import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleTaskViolateAction

/**
 * Сохранение настроек инвентаризации товаров.
 */
interface InventArticleSettingsSaver {
    suspend fun saveTaskViolateAction(value: InventArticleTaskViolateAction)
    suspend fun saveMandatoryWarehouseOnStart(value: Boolean)
    suspend fun saveSearchType(value: InventArticleSearchType)
    suspend fun saveConfirmArticleEnabled(value: Boolean)
    suspend fun saveManualApplyArticle(value: Boolean)
}
