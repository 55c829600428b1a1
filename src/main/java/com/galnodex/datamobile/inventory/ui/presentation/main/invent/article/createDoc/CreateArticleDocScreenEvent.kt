/*
 * Declares the events of the article document creation screen: a request to show a comment-editing
 * bottom sheet, and notifications about the progress of document creation.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import com.galnodex.datamobile.inventory.core.functional.Failure

sealed class CreateArticleDocScreenEvent {
    sealed class BottomSheet {
        data class ShowEditComment(val comment: String?) : BottomSheet()
    }

    sealed class Notification {
        /**
         * Sealed, so a when over the creation status can cover InProcess, Finished and Failed
         * without an else branch.
         */
        sealed class CreateArticleDoc : Notification() {
            data object InProcess : CreateArticleDoc()
            data object Finished : CreateArticleDoc()
            data class Failed(val failure: Failure) : CreateArticleDoc()
        }
    }
}
