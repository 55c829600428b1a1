/*
 * Defines the rfid screen's state contract: a subject id, a loading-or-usual content state, the
 * rfid list, and methods to switch state and replace the list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

abstract class SubjectRfidsScreenState(): BaseScreenState() {

    enum class ContentState {
        LOADING,
        USUAL
    }

    abstract val subjectId: String

    abstract val contentState: ContentState

    abstract val rfids: List<SubjectRfid>

    abstract fun setLoadingContentState()

    abstract fun setUsualContentState()

    abstract fun updateRfids(list: List<SubjectRfid>)
}
