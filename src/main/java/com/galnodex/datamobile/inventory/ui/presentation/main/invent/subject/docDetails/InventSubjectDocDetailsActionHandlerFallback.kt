/*
 * Default provider for the action handler that always fails: invoking it calls error(), which
 * throws IllegalStateException with the message below, so any use without a supplied handler stops
 * there.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.InventSubjectDocDetailsActionHandler

/**
 * Типове значення: обробник дій не надано.
 */
internal object InventSubjectDocDetailsActionHandlerFallback : () -> InventSubjectDocDetailsActionHandler {
    override operator fun invoke(): InventSubjectDocDetailsActionHandler =
        error("No InventSubjectDocDetailsActionHandler provided")
}
