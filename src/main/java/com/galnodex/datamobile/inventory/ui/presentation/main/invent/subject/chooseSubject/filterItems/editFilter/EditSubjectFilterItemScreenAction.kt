package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

//region ==================== ACTIONS ====================

sealed class EditSubjectFilterItemScreenAction : ScreenAction {
}

//endregion ==================== ACTIONS ====================
