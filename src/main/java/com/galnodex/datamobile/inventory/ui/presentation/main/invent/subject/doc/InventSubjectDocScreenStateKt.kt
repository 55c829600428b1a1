/*
 * Creates the screen state once for each position in the composition and keeps it across
 * recompositions.
 */
@file:JvmName("InventSubjectDocScreenStateKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc

/**
 * Создание состояния экрана. Запоминается в Composition.
 *
 * @param contentState Состояние отображаемого контента экрана.
 */
@Composable
fun rememberInventSubjectDocScreenState(
    contentState: InventSubjectDocScreenState.ContentState,
    doc: InventSubjectDoc? = null,
): InventSubjectDocScreenState {
    // remember has no keys, so later changes to contentState or doc are ignored; the state must be
    // changed through its setters instead.
    return remember {
        InventSubjectDocScreenStateImpl(
            initialState = contentState,
            initialDoc = doc
        )
    }
}
