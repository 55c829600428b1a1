/*
 * Turns a checkbox change callback into a screen action that sets whether quantity may be entered
 * manually.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenAction

internal class AllowManualInputQtyToggle(
    private val actionHandler: InventSubjectDocActionHandler
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // The checked value is negated before dispatch, so checking the box sends false.
        actionHandler.handle(InventSubjectDocScreenAction.ApplyAllowManualInputQty(!isChecked))
    }
}
