/*
 * Routes header screen actions. Loading and saving the comment go straight to the view model.
 * Showing the editor goes to onBottomSheetAction together with this handler, so the sheet can
 * later dispatch UpdateComment back through handle.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.InventArticleDocHeaderScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.InventArticleDocHeaderViewModel

/** Loading and saving go to the view model, the comment editor to the bottom sheet. */
class InventArticleDocHeaderActionHandler(
    private val model: InventArticleDocHeaderViewModel,
    private val onBottomSheetAction: (InventArticleDocHeaderActionHandler, InventArticleDocHeaderScreenAction) -> Unit,
) : ScreenActionHandler<InventArticleDocHeaderScreenAction> {

    override fun handle(action: InventArticleDocHeaderScreenAction) {
        when (action) {
            InventArticleDocHeaderScreenAction.LoadData -> model.loadData()
            InventArticleDocHeaderScreenAction.ShowEditComment -> onBottomSheetAction(this, action)
            is InventArticleDocHeaderScreenAction.UpdateComment -> model.updateDocComment(action.comment)
        }
    }
}

/**
 * The handler is remembered keyed on model alone. A different onBottomSheetAction lambda passed on
 * a later recomposition is therefore not used until the model itself changes.
 */
@Composable
fun rememberInventArticleDocHeaderActionHandler(
    model: InventArticleDocHeaderViewModel,
    onBottomSheetAction: (InventArticleDocHeaderActionHandler, InventArticleDocHeaderScreenAction) -> Unit,
): InventArticleDocHeaderActionHandler = remember(model) {
    InventArticleDocHeaderActionHandler(model, onBottomSheetAction)
}
