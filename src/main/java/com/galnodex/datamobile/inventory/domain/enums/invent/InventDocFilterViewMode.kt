package com.galnodex.datamobile.inventory.domain.enums.invent

/**
 * Типы отображения фильтра документов инвентаризации.
 *
 * @property FILTER Режим фильтра документов.
 * @property FAST_SCAN Режим быстрого сканирования.
 */
enum class InventDocFilterViewMode(val id: Int) {
    FILTER(0),
    FAST_SCAN(1);

    companion object {
        /**
         * Yields null for an id matching neither mode.
         */
        fun getById(id: Int) = entries.firstOrNull { it.id == id }
    }
}
