/*
 * Adapts a one-argument comment callback into a handler call: each invocation wraps the given
 * comment string in a ShowComment action and hands it on.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler.InventSubjectDocumentsActionHandler

internal class DocumentItemViewCommentHandler(
    private val actionHandler: InventSubjectDocumentsActionHandler
) : Function1<String, Unit> {
    override fun invoke(comment: String) {
        actionHandler.handle(InventSubjectDocumentsScreenAction.ShowComment(comment))
    }
}
