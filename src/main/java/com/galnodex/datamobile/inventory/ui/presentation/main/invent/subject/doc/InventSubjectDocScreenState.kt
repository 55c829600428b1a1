/*
 * Declares the screen's state contract: which content mode is shown and the optional loaded
 * document, plus setter methods that implementations back with their own storage.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/** Состояние и данные экрана. */
abstract class InventSubjectDocScreenState : BaseScreenState() {
    /**
     * Each mode carries a fixed numeric id: USUAL is 0, LOADING is 1 and FAILURE is 2.
     */
    enum class ContentState(val id: Int) {
        USUAL(0),
        LOADING(1),
        FAILURE(2)
    }

    abstract val contentState: ContentState

    abstract val doc: InventSubjectDoc?
    abstract fun setLoadingContentState()
    abstract fun setUsualContentState()
    abstract fun setFailureContentState()
    abstract fun updateDoc(doc: InventSubjectDoc)
}
