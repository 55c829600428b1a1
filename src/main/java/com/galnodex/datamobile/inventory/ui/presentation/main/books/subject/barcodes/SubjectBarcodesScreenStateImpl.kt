/*
 * Holds the barcodes screen's UI state in Compose snapshot state, so composables that read
 * subjectId, contentState or barcodes recompose when these change. The content state changes only
 * through the loading and usual setters. The barcode list is replaced in place instead of being
 * reassigned.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode

class SubjectBarcodesScreenStateImpl(
    subjectId: String,
    initialContentState: SubjectBarcodesScreenState.ContentState,
) : SubjectBarcodesScreenState() {

    /**
     * Written only here at construction, because no method sets it afterwards.
     */
    private val subjectIdState: MutableState<String> = mutableStateOf(subjectId)

    override val subjectId: String
        get() = subjectIdState.value

    private val contentStateState: MutableState<ContentState> = mutableStateOf(initialContentState)

    private fun setContentState(state: ContentState) {
        contentStateState.value = state
    }

    override val contentState: ContentState
        get() = contentStateState.value

    override fun setLoadingContentState() = setContentState(ContentState.LOADING)

    override fun setUsualContentState() = setContentState(ContentState.USUAL)

    // - Barcodes
    override val barcodes: SnapshotStateList<SubjectBarcode> = emptyList<SubjectBarcode>().toMutableStateList()

    /**
     * Clearing and then adding keeps the same SnapshotStateList instance that the val exposes; an
     * empty list simply leaves it empty.
     */
    override fun updateBarcodes(list: List<SubjectBarcode>) {
        barcodes.clear()
        barcodes.addAll(list)
    }

}
