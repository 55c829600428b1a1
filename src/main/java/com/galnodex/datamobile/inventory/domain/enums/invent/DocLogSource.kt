package com.galnodex.datamobile.inventory.domain.enums.invent

/**
 * Перечисление, которое определяет источник для отображения журнала по документу инвентаризации.
 *
 * @property Local Локальный источник.
 * @property File Источник из файла.
 */
enum class DocLogSource(val id: Int) {
    /**
     * Lookup matches the explicit id, not the ordinal, and returns null for an unknown id instead
     * of throwing.
     */
    Local(0),
    File(1);


    companion object {
        fun getById(id: Int) = entries.firstOrNull { it.id == id }
    }
}
