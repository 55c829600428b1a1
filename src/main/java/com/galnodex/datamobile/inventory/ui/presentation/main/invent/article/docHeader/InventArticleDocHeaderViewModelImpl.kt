package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader

import com.galnodex.datamobile.inventory.core.functional.doIfLeft
import com.galnodex.datamobile.inventory.core.functional.doIfRight
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateInventArticleDocCommentUseCase

/** Shows the open document's header; a new comment is saved, an empty one clears it. */
class InventArticleDocHeaderViewModelImpl(
    private val doc: InventArticleDoc,
    private val updateInventArticleDocCommentUseCase: UpdateInventArticleDocCommentUseCase,
) : InventArticleDocHeaderViewModel() {

    override fun loadData() {
        launchOnMain { sendEvent(Event.DataLoaded(doc, doc.warehouse, doc.comment)) }
    }

    override fun updateDocComment(comment: String) {
        val newComment = comment.ifBlank { null }
        launchOnMain {
            val result = withIo {
                updateInventArticleDocCommentUseCase.run(UpdateInventArticleDocCommentUseCase.Params(doc.id, newComment))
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
