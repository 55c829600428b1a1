package com.galnodex.datamobile.inventory.domain.enums.invent

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

/**
 * Перечисление, которое определяет текущий статус документа инвентаризации.
 *
 * @property NEW Документ создан.
 * @property VIEWED Документ был просмотрен.
 * @property IN_WORK Документ находится в работе.
 * @property COMPLETED Документ завершен.
 * @property UNLOADED Документ выгружен.
 *
 */
enum class InventDocStatus(val id: Int) {
    /**
     * Ids follow declaration order 0 to 4, but getById compares the id field. Changing a value
     * changes which status a stored id resolves to.
     */
    NEW(0),
    VIEWED(1),
    IN_WORK(2),
    COMPLETED(3),
    UNLOADED(4);

    /**
     * An exhaustive when with no else branch: a new status must get its own label before the code
     * compiles.
     */
    fun getString(resourcesProvider: ResourcesProvider) = resourcesProvider.getString(
        when (this) {
            NEW -> R.string.enum_inventory_doc_status_created
            VIEWED -> R.string.enum_inventory_doc_status_viewed
            IN_WORK -> R.string.enum_inventory_doc_status_in_work
            COMPLETED -> R.string.enum_inventory_doc_status_completed
            UNLOADED -> R.string.enum_inventory_doc_status_unloaded
        }
    )

    companion object {
        // An unknown id returns null and is not mapped to NEW.
        fun getById(id: Int) = entries.firstOrNull { it.id == id }
    }
}
