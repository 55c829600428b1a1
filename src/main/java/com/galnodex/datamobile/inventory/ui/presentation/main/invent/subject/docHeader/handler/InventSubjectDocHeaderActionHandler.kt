/*
 * Routes the document header screen's actions. Loading and comment saving go straight to the view
 * model. Showing the comment editor is handed, together with this handler, to the
 * onBottomSheetAction callback, so the sheet can later send UpdateComment back through handle. The
 * composable factory keeps one handler per view model instance.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.InventSubjectDocHeaderScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.InventSubjectDocHeaderViewModel

/** Loading and saving go to the view model, the comment editor to the bottom sheet. */
class InventSubjectDocHeaderActionHandler(
    private val model: InventSubjectDocHeaderViewModel,
    private val onBottomSheetAction: (InventSubjectDocHeaderActionHandler, InventSubjectDocHeaderScreenAction) -> Unit,
) : ScreenActionHandler<InventSubjectDocHeaderScreenAction> {

    override fun handle(action: InventSubjectDocHeaderScreenAction) {
        when (action) {
            InventSubjectDocHeaderScreenAction.LoadData -> model.loadData()
            // Passing this rather than only the action lets the sheet's submit call handle with
            // UpdateComment, which then takes the branch below.
            InventSubjectDocHeaderScreenAction.ShowInputComment -> onBottomSheetAction(this, action)
            is InventSubjectDocHeaderScreenAction.UpdateComment -> model.updateDocComment(action.comment)
        }
    }
}

/**
 * remember is keyed on model only, so a new onBottomSheetAction lambda passed in a later
 * recomposition is ignored until model changes.
 */
@Composable
fun rememberInventSubjectDocHeaderActionHandler(
    model: InventSubjectDocHeaderViewModel,
    onBottomSheetAction: (InventSubjectDocHeaderActionHandler, InventSubjectDocHeaderScreenAction) -> Unit,
): InventSubjectDocHeaderActionHandler = remember(model) {
    InventSubjectDocHeaderActionHandler(model, onBottomSheetAction)
}
