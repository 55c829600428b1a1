/*
 * Handles the log-edit action for a subject. It logs the user action, then fetches the subject's
 * barcodes through inputSubjectToLogRun inside viewModel.withIo. Depending on the Either it gets
 * back, it either sends a failure event or continues according to how many barcodes came back.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail

internal suspend fun inputSubjectToLogCoroutine(
  docDetails: InventSubjectDocDetail,
  viewModel: InventSubjectDocDetailsViewModelImpl,
) {
  // A detail with no subjectId ends the call silently: nothing is logged and no event is sent.
  val subjectId = docDetails.subjectId ?: return
  viewModel.logger.writeUserActionIfEnabled("${viewModel.componentName} Нажато редактирование лога: $subjectId")
  viewModel.withIo {
    viewModel.inputSubjectToLogRun(subjectId)
  }.let { result ->
    if (result is Either.Left) {
      viewModel.sendEvent(
        InventSubjectDocDetailsViewModel.Event.LoadSubject.Failed(
          result.a
        )
      )
    }
    if (result is Either.Right) {
      val barcodes = result.b
      // Zero barcodes proceed with a null barcode. Exactly one proceeds with its value, so a
      // one-element list passes barcodes.first().value.
      if (barcodes.isEmpty()) {
        viewModel.loadSubjectDataAndProceed(subjectId = subjectId, null)
      } else if (barcodes.size == 1) {
        viewModel.loadSubjectDataAndProceed(
          subjectId = subjectId,
          barcode = barcodes.first().value
        )
      } else {
        // Several barcodes: let the user pick one for manual entry
        viewModel.sendEvent(
          InventSubjectDocDetailsViewModel.Event.RequestSelectBarcodeForManualEnter(
            subjectId = subjectId,
            barcodes = barcodes
          )
        )
      }
    }
  }
}
