/*
 * Builds a lazy-list key for an index by passing that index and the rfid at it to the given key
 * function.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid

private class RfidsItemKeyFunction(
    private val key: (index: Int, item: SubjectRfid) -> Any,
    private val items: List<SubjectRfid>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
