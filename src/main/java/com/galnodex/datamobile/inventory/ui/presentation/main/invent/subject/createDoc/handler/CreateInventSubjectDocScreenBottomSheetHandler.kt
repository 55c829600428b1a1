/*
 * Opens the comment editor of the new subject document screen in the app's bottom sheet.
 * handleBottomSheetEvent reacts only to ShowInputComment. It shows an edit-text sheet that starts
 * with the current comment. Saving hides the sheet and writes the text into the screen state;
 * cancelling only hides the sheet.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The comment editor of the new document; the typed text goes into the screen state. */
class CreateInventSubjectDocScreenBottomSheetHandler(
    private val screenState: CreateInventSubjectDocScreenState,
    private val resources: ResourcesProvider,
    private val appBottomSheetState: AppBottomSheetState,
    private val scope: CoroutineScope,
) {
    /**
     * The action handler's bottomSheetLauncher is the expected caller. The function suspends, so
     * the launcher must run it in a coroutine.
     */
    suspend fun handleBottomSheetEvent(event: CreateInventSubjectDocScreenAction) {
        // Every other action is ignored, so passing any action here is harmless.
        if (event != CreateInventSubjectDocScreenAction.ShowInputComment) return
        // The callbacks launch hide in scope and return at once. On save, blank text, including
        // only spaces, is stored as null, so "  " clears the comment.
        appBottomSheetState.show(
            AppBottomSheetState.Content.EditText(
                bottomSheetData = mutableStateOf(BottomSheetData()),
                value = mutableStateOf(screenState.comment),
                title = resources.getString(R.string.title_invent_subject_doc_comment),
                positiveButtonData = positiveBottomSheetButtonData(resources.getString(R.string.action_save)),
                negativeButtonData = negativeBottomSheetButtonData(resources.getString(R.string.action_cancel)),
                onSubmit = { text ->
                    scope.launch { appBottomSheetState.hide() }
                    screenState.updateComment(text.ifBlank { null })
                },
                onNegativeClick = { scope.launch { appBottomSheetState.hide() } },
            )
        )
    }
}

/**
 * Without keys the first state, resources, sheet state and scope are kept for the whole
 * composition.
 */
@Composable
fun rememberCreateInventSubjectDocScreenBottomSheetHandler(
    screenState: CreateInventSubjectDocScreenState,
    resources: ResourcesProvider,
    appBottomSheetState: AppBottomSheetState,
    scope: CoroutineScope,
): CreateInventSubjectDocScreenBottomSheetHandler = remember {
    CreateInventSubjectDocScreenBottomSheetHandler(screenState, resources, appBottomSheetState, scope)
}
