/*
 * Maps a list position to its item in the array, then returns the content type computed for that
 * item.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: Array<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index))
    }
}
