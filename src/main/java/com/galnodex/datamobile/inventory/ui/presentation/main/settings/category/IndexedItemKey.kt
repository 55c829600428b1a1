/*
 * Turns an item-based key function into an index-based one; an index outside items throws.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

/**
 * Распаковываем обертку key на индекс
 */
internal class IndexedItemKey(
    val key: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
