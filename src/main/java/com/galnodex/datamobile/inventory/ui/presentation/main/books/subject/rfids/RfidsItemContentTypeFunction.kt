/*
 * Supplies a lazy-list content type per index, returning null so every row shares one type.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid

private class RfidsItemContentTypeFunction(
    private val items: List<SubjectRfid>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // All items share the default content type
        items[index]
        return null
    }
}
