/*
 * Asks the user in a bottom sheet to confirm cancelling the last document detail row, and calls
 * onConfirmClicked only if they confirm. invoke builds a Commit content from localized strings and
 * shows it. Both button callbacks launch a coroutine on the injected coroutineScope rather than
 * running in the caller of invoke.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowCancelRowDialogAction(
    private val bottomSheetState: AppBottomSheetState,
    private val resourcesProvider: ResourcesProvider,
    private val coroutineScope: CoroutineScope,
    private val onConfirmClicked: () -> Unit
) {

    /**
     * invoke returns once show returns; clicks handled later run on coroutineScope, independent of
     * the caller's coroutine.
     */
    suspend operator fun invoke() {
        val content = AppBottomSheetState.Content.Commit(
            title = resourcesProvider.getString(R.string.dialog_question_doc_cancel_last_detail_title),
            message = resourcesProvider.getString(R.string.dialog_question_doc_cancel_last_detail_message),
            question = resourcesProvider.getString(R.string.dialog_question_doc_cancel_last_detail_question),
            leftButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.dialog_question_doc_cancel_last_detail_action_positive)),
            rightButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.dialog_question_doc_cancel_last_detail_action_negative)),
            onPositiveButtonClick = {
                coroutineScope.launch {
                    // Hide first, then notify, so onConfirmClicked runs only after hide returns,
                    // within the same coroutine.
                    bottomSheetState.hide()
                    onConfirmClicked.invoke()
                }
            },
            onNegativeButtonClick = {
                coroutineScope.launch {
                    // Declining only hides the sheet; onConfirmClicked is never called on this
                    // path.
                    bottomSheetState.hide()
                }
            }
        )
        bottomSheetState.show(content)
    }
}
