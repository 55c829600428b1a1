/*
 * Shows the comment editor as an edit-text bottom sheet filled with the current comment. Saving
 * writes the text to the screen state and hides the sheet; cancelling only hides it. Both hides
 * are launched in the given coroutine scope from inside the sheet's callbacks.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The comment editor of the new article document; an empty text clears the comment. */
class CreateArticleDocScreenBottomSheetHandler(
    private val screenState: CreateArticleDocScreenState,
    private val resources: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * A suspend function, so it must be called from a coroutine; it calls bottomSheetState.show
     * directly.
     */
    suspend fun handle(event: CreateArticleDocScreenEvent.BottomSheet, actionHandler: CreateArticleDocActionHandler) {
        // Each call builds new state holders for the sheet, so text typed and then cancelled in
        // one opening does not carry into the next. Blank text is stored as null: "  " clears the
        // comment, while " note " is kept as typed, spaces included. The state is updated before
        // the hide is launched, so the new comment is set even if hiding is cut short.
        when (event) {
            is CreateArticleDocScreenEvent.BottomSheet.ShowEditComment -> bottomSheetState.show(
                AppBottomSheetState.Content.EditText(
                    bottomSheetData = mutableStateOf(BottomSheetData()),
                    value = mutableStateOf(event.comment),
                    title = resources.getString(R.string.title_invent_article_doc_comment),
                    positiveButtonData = positiveBottomSheetButtonData(resources.getString(R.string.action_save)),
                    negativeButtonData = negativeBottomSheetButtonData(resources.getString(R.string.action_cancel)),
                    onSubmit = { text ->
                        screenState.updateComment(text.ifBlank { null })
                        coroutineScope.launch { bottomSheetState.hide() }
                    },
                    onNegativeClick = { coroutineScope.launch { bottomSheetState.hide() } },
                )
            )
        }
    }
}

/**
 * Remembered without keys, so the first state, resources, sheet state and scope stay in use.
 */
@Composable
fun rememberCreateArticleDocScreenBottomSheetHandler(
    screenState: CreateArticleDocScreenState,
    resources: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): CreateArticleDocScreenBottomSheetHandler = remember {
    CreateArticleDocScreenBottomSheetHandler(screenState, resources, bottomSheetState, coroutineScope)
}
