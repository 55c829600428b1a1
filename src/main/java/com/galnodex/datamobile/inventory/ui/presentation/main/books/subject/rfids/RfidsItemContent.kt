/*
 * Renders one lazy-list row by looking up the rfid at the given index in the held list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid

private class RfidsItemContent(private val items: List<SubjectRfid>) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside the list throws here.
        val item = items[index]
        RfidsItem(rfid = item)
    }
}
