/*
 * Creates the screen state once and keeps it across recompositions. Because remember has no keys,
 * later calls with a different subjectId or state still return the first instance.
 */
@file:JvmName("SubjectBarcodesScreenStateKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberSubjectBarcodesScreenState(
    subjectId: String,
    state: SubjectBarcodesScreenState.ContentState = SubjectBarcodesScreenState.ContentState.USUAL,
): SubjectBarcodesScreenState {
    return remember { SubjectBarcodesScreenStateImpl(subjectId, state) }
}
