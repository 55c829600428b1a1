package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class InventArticleDocHeaderScreenAction : ScreenAction {
    /** Load the header. */
    data object LoadData : InventArticleDocHeaderScreenAction()

    /** Open the comment editor. */
    data object ShowEditComment : InventArticleDocHeaderScreenAction()

    /** Save the comment typed in the editor. */
    data class UpdateComment(val comment: String) : InventArticleDocHeaderScreenAction()
}
