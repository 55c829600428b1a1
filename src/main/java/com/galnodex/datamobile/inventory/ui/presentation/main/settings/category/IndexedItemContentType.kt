/*
 * Turns an item-based contentType function into an index-based one by looking up items[index]
 * first.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

/**
 * Распаковываем обертку contentType на индекс
 */
internal class IndexedItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
