/*
 * Creates the screen state once and keeps it across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem

@Composable
fun rememberSubjectFilterItemsScreenState(list: List<SubjectFilterItem> = listOf()): SubjectFilterItemsScreenState {
    // With no keys, a different list passed on a later recomposition is ignored; updates must come
    // through events.
    return remember {
        SubjectFilterItemsScreenStateImpl(list)
    }
}
