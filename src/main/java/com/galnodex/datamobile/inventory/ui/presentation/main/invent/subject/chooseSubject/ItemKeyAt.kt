/*
 * Maps a list position to its item in the array and returns the key computed for that item.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: Array<Any?>
) : Function1<Int, Any?> {
    override operator fun invoke(i: Int): Any? {
        return key(items.get(i))
    }
}
