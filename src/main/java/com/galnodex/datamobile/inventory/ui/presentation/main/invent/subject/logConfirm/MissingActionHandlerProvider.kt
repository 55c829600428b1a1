/*
 * Throws IllegalStateException through error() whenever invoked.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.InventSubjectLogConfirmActionHandler

internal object MissingActionHandlerProvider : (() -> InventSubjectLogConfirmActionHandler) {
    /**
     * Declared return type satisfies the function signature even though nothing is returned.
     */
    override fun invoke(): InventSubjectLogConfirmActionHandler {
        error("No InventSubjectLogConfirmActionHandler provided")
    }
}
