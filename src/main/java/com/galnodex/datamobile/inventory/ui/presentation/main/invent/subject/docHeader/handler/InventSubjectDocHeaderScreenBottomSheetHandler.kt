/*
 * Builds the comment editor sheet of the document header. handle reacts only to ShowInputComment
 * and prefills the editor with state.comment. On submit it hides the sheet in a separate coroutine
 * and dispatches UpdateComment through the given action handler, which forwards it to the view
 * model. Cancel only hides the sheet. The factory remembers the handler without keys.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.InventSubjectDocHeaderScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.InventSubjectDocHeaderScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The comment editor of the document header; the typed text is saved through the view model. */
class InventSubjectDocHeaderScreenBottomSheetHandler(
    private val state: InventSubjectDocHeaderScreenState,
    private val resources: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun handle(action: InventSubjectDocHeaderScreenAction, actionHandler: InventSubjectDocHeaderActionHandler) {
        // Any other action returns at once and leaves the sheet untouched.
        if (action != InventSubjectDocHeaderScreenAction.ShowInputComment) return
        // value is a fresh mutable state seeded from state.comment at this moment, so typing
        // changes only the sheet until submit. hide is launched and not awaited, so UpdateComment
        // is dispatched without waiting for the sheet to close. Blank text becomes null in the
        // view model and clears the comment.
        bottomSheetState.show(
            AppBottomSheetState.Content.EditText(
                bottomSheetData = mutableStateOf(BottomSheetData()),
                value = mutableStateOf(state.comment),
                title = resources.getString(R.string.title_invent_subject_doc_comment),
                positiveButtonData = positiveBottomSheetButtonData(resources.getString(R.string.action_save)),
                negativeButtonData = negativeBottomSheetButtonData(resources.getString(R.string.action_cancel)),
                onSubmit = { text ->
                    coroutineScope.launch { bottomSheetState.hide() }
                    actionHandler.handle(InventSubjectDocHeaderScreenAction.UpdateComment(text))
                },
                onNegativeClick = { coroutineScope.launch { bottomSheetState.hide() } },
            )
        )
    }
}

/**
 * remember has no keys, so the state, resources, sheet state and scope from the first composition
 * stay in use while this call remains in composition.
 */
@Composable
fun rememberInventSubjectDocHeaderScreenBottomSheetHandler(
    state: InventSubjectDocHeaderScreenState,
    resources: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): InventSubjectDocHeaderScreenBottomSheetHandler = remember {
    InventSubjectDocHeaderScreenBottomSheetHandler(state, resources, bottomSheetState, coroutineScope)
}
