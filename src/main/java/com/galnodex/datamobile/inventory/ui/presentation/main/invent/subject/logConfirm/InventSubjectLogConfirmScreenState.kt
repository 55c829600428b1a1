package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc

/**
 * Создание и запоминание состояния экрана.
 * @param state состояние экрана
 */
@Composable
fun rememberInventSubjectLogConfirmScreenState(
    state: InventSubjectLogConfirmScreenState.ContentState = InventSubjectLogConfirmScreenState.ContentState.LOADING,
    doc: InventSubjectDoc
): InventSubjectLogConfirmScreenState {
    // The initializer runs only when nothing was saved; a restored state comes from the saver, and
    // later changes to these arguments are ignored.
    return rememberSaveable(
        saver = InventSubjectLogConfirmScreenStateImpl.saver(state, doc)
    ) {
        // Owner and place start from the document's own values.
        InventSubjectLogConfirmScreenStateImpl(
            state = state,
            doc = doc,
            owner = doc.owner,
            place = doc.place
        )
    }
}
