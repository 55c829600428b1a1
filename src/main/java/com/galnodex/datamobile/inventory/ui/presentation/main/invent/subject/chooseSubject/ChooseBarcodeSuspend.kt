/*
 * Handles a barcode picked from a bottom-sheet list. It first hides the sheet, then passes the
 * chosen barcode, together with its subject, to the view model.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode

internal class ChooseBarcodeSuspend(
    private val bottomSheetState: AppBottomSheetState,
    private val result: FlowListBottomSheetResult<SubjectBarcode>,
    private val viewModel: ChooseSubjectViewModel,
    private val subject: Subject
) {
    suspend operator fun invoke() {
        bottomSheetState.hide()
        // When the result carries no data, nothing reaches the view model, but the sheet has still
        // been hidden.
        result.data?.let { viewModel.chooseBarcode(subject, it) }
    }

}
