package com.galnodex.datamobile.inventory.domain.enums.invent.article

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

/**
 * Типы поиска данных об артикуле.
 *
 * @property IN_BASE Поиск в основной базе данных.
 */
enum class InventArticleSearchType(val id: Int) {
    IN_BASE(0);

    /**
     * A new search type will not compile until this when covers it.
     */
    fun stringValue(resourcesProvider: ResourcesProvider): String =
        when(this) {
            IN_BASE -> resourcesProvider.getString(R.string.enum_invent_article_search_type_base)
        }

    companion object {
        /**
         * Any id other than 0 yields null.
         */
        fun getById(id: Int) = entries.firstOrNull { it.id == id }
    }
}
