/*
 * Opens the header's comment editor as an edit-text bottom sheet. Submitting hides the sheet and
 * dispatches UpdateComment through the given action handler, while cancelling only hides it. The
 * saved comment reaches the screen state later, through the view model's CommentUpdated event, not
 * from this class.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.InventArticleDocHeaderScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.InventArticleDocHeaderScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The comment editor of the document header; the typed text is saved through the view model. */
class InventArticleDocHeaderScreenBottomSheetHandler(
    private val state: InventArticleDocHeaderScreenState,
    private val resources: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun handle(action: InventArticleDocHeaderScreenAction, handler: InventArticleDocHeaderActionHandler) {
        // Every other action returns here without effect, so passing LoadData or UpdateComment to
        // this method does nothing.
        if (action != InventArticleDocHeaderScreenAction.ShowEditComment) return
        // The editor's value is a new mutable state seeded with state.comment at the moment the
        // sheet opens, so later changes to the screen state do not alter an editor that is already
        // open. On submit, hide is launched in the scope and not awaited, so UpdateComment is
        // dispatched at once, without waiting for the sheet to finish closing.
        bottomSheetState.show(
            AppBottomSheetState.Content.EditText(
                bottomSheetData = mutableStateOf(BottomSheetData()),
                value = mutableStateOf(state.comment),
                title = resources.getString(R.string.title_invent_article_doc_comment),
                positiveButtonData = positiveBottomSheetButtonData(resources.getString(R.string.action_save)),
                negativeButtonData = negativeBottomSheetButtonData(resources.getString(R.string.action_cancel)),
                onSubmit = { text ->
                    coroutineScope.launch { bottomSheetState.hide() }
                    handler.handle(InventArticleDocHeaderScreenAction.UpdateComment(text))
                },
                onNegativeClick = { coroutineScope.launch { bottomSheetState.hide() } },
            )
        )
    }
}

/**
 * remember has no keys here, so the handler keeps the state, resources, sheet state and scope from
 * the first composition even if different ones are passed later.
 */
@Composable
fun rememberInventArticleDocHeaderScreenBottomSheetHandler(
    state: InventArticleDocHeaderScreenState,
    resources: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): InventArticleDocHeaderScreenBottomSheetHandler = remember {
    InventArticleDocHeaderScreenBottomSheetHandler(state, resources, bottomSheetState, coroutineScope)
}
