/*
 * Maps a subject barcode to its display text by returning its value; the list index it is given is
 * ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode

internal object BarcodeValueMapper : (Int, SubjectBarcode) -> String {

    override fun invoke(index: Int, item: SubjectBarcode): String {
        return item.value
    }

}
