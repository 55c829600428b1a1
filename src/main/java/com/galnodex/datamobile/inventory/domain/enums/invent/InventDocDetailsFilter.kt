package com.galnodex.datamobile.inventory.domain.enums.invent

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

/**
 * Перечисление, которое определяет какой именно фильтр данных используется при отображении данных инвентаризационного документа.
 *
 * @property ALL_DATA Фильтр который не использует никаких фильтраций данных.
 * @property LOG Фильтр для отображения данных из журнала.
 * @property LOST Фильтр для отображения отсутствующих данных.
 * @property TASK Фильтр для отображения данных из задания.
 * @property DISCREPANCY Фильтр для отображения расхождений.
 */
enum class InventDocDetailsFilter(val id: Int) {
    /**
     * Ids are matched by getById, not by ordinal, so entries may be reordered but each id must
     * stay unique. With a duplicate, the first declared entry wins.
     */
    ALL_DATA(0),
    LOG(1),
    LOST(2),
    TASK(3),
    DISCREPANCY(4);

    /**
     * The when has no else branch, so a new filter won't compile until it is given a string
     * resource.
     */
    fun stringValue(resourcesProvider: ResourcesProvider): String = resourcesProvider.getString(
        when (this) {
            ALL_DATA -> R.string.subtitle_inventory_filter_all
            LOG -> R.string.subtitle_inventory_filter_log
            LOST -> R.string.subtitle_inventory_filter_remained
            TASK -> R.string.subtitle_inventory_filter_task
            DISCREPANCY -> R.string.subtitle_inventory_filter_difference
        }
    )

    companion object {
        fun getById(id: Int) = entries.firstOrNull { it.id == id }
    }
}
