/*
 * Creates the rfid screen state and keeps it across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberSubjectRfidsScreenState(
    subjectId: String,
    state: SubjectRfidsScreenState.ContentState = SubjectRfidsScreenState.ContentState.USUAL
): SubjectRfidsScreenState {
    // With no keys, later subjectId or state arguments are ignored; the first created instance is
    // kept for the composition's lifetime.
    return remember {
        SubjectRfidsScreenStateImpl(
            subjectId = subjectId,
            initialContentState = state
        )
    }
}
