package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader

import com.galnodex.datamobile.inventory.core.functional.doIfLeft
import com.galnodex.datamobile.inventory.core.functional.doIfRight
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateInventSubjectDocCommentUseCase

/** Shows the open document's header; a new comment is saved, an empty one clears it. */
class InventSubjectDocHeaderViewModelImpl(
    private val doc: InventSubjectDoc,
    private val updateSubjectDocCommentUseCase: UpdateInventSubjectDocCommentUseCase,
) : InventSubjectDocHeaderViewModel() {

    override fun loadData() {
        launchOnMain { sendEvent(Event.DataLoaded(doc, doc.organization, doc.owner, doc.place, doc.comment)) }
    }

    override fun updateDocComment(comment: String) {
        val newComment = comment.ifBlank { null }
        launchOnMain {
            val result = withIo {
                updateSubjectDocCommentUseCase.run(UpdateInventSubjectDocCommentUseCase.Params(doc.id, newComment))
            }
            result.doIfLeft { sendEvent(Event.Failed(it)) }
            result.doIfRight {
                // The document shared by the document's screens shows the new comment too.
                doc.comment = newComment
                sendEvent(Event.CommentUpdated(newComment))
            }
        }
    }
}
