package com.galnodex.datamobile.inventory.domain.enums.invent.article

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

/**
 * Перечисление содержит значения для фильтра списка артикулов.
 * @property ALL_DATA Без фильтра (все данные).
 * @property WITH_RFID Только с номерами RFID.
 * @property WITHOUT_RFID Только без номеров RFID.
 */
enum class ArticlesFilter(val id: Int) {
    ALL_DATA(0),
    WITH_RFID(1),
    WITHOUT_RFID(2);

    /**
     * The when is exhaustive without else, so every new filter needs its own label.
     */
    fun stringValue(resourcesProvider: ResourcesProvider): String = resourcesProvider.getString(
        when(this) {
            ALL_DATA -> R.string.enum_articles_filter_all_data
            WITH_RFID -> R.string.enum_articles_filter_with_rfid
            WITHOUT_RFID -> R.string.enum_articles_filter_without_rfid
        }
    )

    companion object {
        // An id outside 0 to 2 gives null.
        fun getById(id: Int) = entries.firstOrNull { it.id == id }
    }
}
