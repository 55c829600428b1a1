/*
 * Implements the screen state with Compose snapshot state, so any composable reading contentState
 * or doc recomposes when a setter changes them.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc

class InventSubjectDocScreenStateImpl(
    initialState: InventSubjectDocScreenState.ContentState,
    initialDoc: InventSubjectDoc?,
) : InventSubjectDocScreenState() {
    /**
     * Declared as var, so besides the three setters its value can also be assigned directly
     * through this class.
     */
    override var contentState by mutableStateOf(initialState)

    /**
     * Exposed read-only; the document is replaced only through updateDoc, which writes the private
     * backing state.
     */
    override val doc: InventSubjectDoc? get() = docState
    private var docState by mutableStateOf<InventSubjectDoc?>(initialDoc)

    private fun setDoc(doc: InventSubjectDoc) {
        docState = doc
    }

    override fun setLoadingContentState() {
        contentState = ContentState.LOADING
    }

    override fun setUsualContentState() {
        contentState = ContentState.USUAL
    }

    override fun setFailureContentState() {
        contentState = ContentState.FAILURE
    }

    override fun updateDoc(doc: InventSubjectDoc) {
        setDoc(doc)
    }
}
