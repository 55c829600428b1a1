/*
 * Defines the barcode screen's state: the subject id, its barcode list and a loading or usual
 * content mode, which subclasses change only through the abstract update and setter methods.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

abstract class SubjectBarcodesScreenState : BaseScreenState() {
    abstract val subjectId: String
    abstract val barcodes: List<SubjectBarcode>
    abstract val contentState: ContentState
    abstract fun updateBarcodes(barcodes: List<SubjectBarcode>)
    abstract fun setUsualContentState()
    abstract fun setLoadingContentState()

    enum class ContentState {
        LOADING, USUAL
    }
}
