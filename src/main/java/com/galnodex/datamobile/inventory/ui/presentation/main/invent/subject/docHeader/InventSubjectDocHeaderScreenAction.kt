package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class InventSubjectDocHeaderScreenAction : ScreenAction {
    /** Load the header. */
    data object LoadData : InventSubjectDocHeaderScreenAction()

    /** Open the comment editor. */
    data object ShowInputComment : InventSubjectDocHeaderScreenAction()

    /** Save the comment typed in the editor. */
    data class UpdateComment(val comment: String) : InventSubjectDocHeaderScreenAction()
}
