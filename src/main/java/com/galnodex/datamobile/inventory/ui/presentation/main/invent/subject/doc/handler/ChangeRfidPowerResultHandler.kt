/*
 * Turns a bottom-sheet edit result into an integer commit callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.component.ui.element.bottomsheet.EditValueBottomSheetResult

internal class ChangeRfidPowerResultHandler(
    private val onCommit: (Int) -> Unit
) : (EditValueBottomSheetResult<Int>) -> Unit {
    override fun invoke(result: EditValueBottomSheetResult<Int>) {
        // When the result carries null data, onCommit is not called at all.
        result.data?.let { onCommit(it) }
    }
}
