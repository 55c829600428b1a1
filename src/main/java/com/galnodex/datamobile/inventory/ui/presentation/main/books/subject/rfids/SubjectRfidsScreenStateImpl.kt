/*
 * Keeps the rfid screen's state in Compose snapshot state, so composables that read these values
 * recompose when they change.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid

class SubjectRfidsScreenStateImpl(
    subjectId: String,
    initialContentState: ContentState
) : SubjectRfidsScreenState() {

    /**
     * Nothing in this class writes subjectId after construction.
     */
    private val subjectIdState = mutableStateOf(subjectId)
    private val contentStateState = mutableStateOf(initialContentState)
    /**
     * Narrows the List type to a SnapshotStateList that starts empty and is changed in place
     * rather than replaced.
     */
    override val rfids: SnapshotStateList<SubjectRfid> = emptyList<SubjectRfid>().toMutableStateList()

    override val subjectId: String get() = subjectIdState.value

    override val contentState: ContentState get() = contentStateState.value

    private fun setContentState(state: ContentState) {
        contentStateState.value = state
    }

    override fun setLoadingContentState() {
        setContentState(ContentState.LOADING)
    }

    override fun setUsualContentState() {
        setContentState(ContentState.USUAL)
    }

    /**
     * Clearing and then adding keeps the same list instance; for example, updating with three
     * items leaves exactly those three even if five were held before.
     */
    override fun updateRfids(list: List<SubjectRfid>) {
        rfids.clear()
        rfids.addAll(list)
    }
}
