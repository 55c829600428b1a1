/*
 * Supplies a composable that creates one SubjectRfidsActionHandler and keeps the same instance
 * across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsViewModel

@Composable
fun rememberSubjectRfidsActionHandler(
    viewModel: SubjectRfidsViewModel,
    onRequestBottomSheet: (
        SubjectRfidsActionHandler,
        request: SubjectRfidsScreenEvent.BottomSheet
    ) -> Unit
) = remember {
    // remember has no keys, so a different viewModel or callback passed in later is ignored and
    // the first ones stay in use.
    SubjectRfidsActionHandler(viewModel, onRequestBottomSheet)
}
