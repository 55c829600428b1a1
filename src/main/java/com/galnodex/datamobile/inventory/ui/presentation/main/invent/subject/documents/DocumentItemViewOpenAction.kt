/*
 * Wraps a document as a no-argument callback that, on each invocation, asks the action handler to
 * open that document through a RequestOpenDoc action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler.InventSubjectDocumentsActionHandler

internal class DocumentItemViewOpenAction(
    private val actionHandler: InventSubjectDocumentsActionHandler,
    private val inventDoc: InventSubjectDoc
) : Function0<Unit> {
    override fun invoke() {
        actionHandler.handle(InventSubjectDocumentsScreenAction.RequestOpenDoc(inventDoc))
    }
}
