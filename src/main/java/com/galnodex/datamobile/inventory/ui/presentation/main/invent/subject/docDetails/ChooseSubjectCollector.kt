/*
 * Reacts to a subject chosen on another screen and returned through navigation. For each non-null
 * result, it removes the "choose_subject" entry from the saved state, then asks the action handler
 * to load that subject's data and proceed, passing the subject id and barcode.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import androidx.lifecycle.SavedStateHandle

import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.InventSubjectDocDetailsActionHandler

import kotlinx.coroutines.flow.FlowCollector

internal class ChooseSubjectCollector(
    private val savedState: SavedStateHandle,
    private val actionHandler: InventSubjectDocDetailsActionHandler
) : FlowCollector<NavigatorResult.ChooseSubject?> {

    override suspend fun emit(subject: NavigatorResult.ChooseSubject?) {
        // Null emissions do nothing.
        if (subject != null) {
            savedState.remove<Any>("choose_subject")
            actionHandler.handle(
                InventSubjectDocDetailsScreenAction.LoadSubjectDataAndProceed(
                    subject.subject.id,
                    subject.barcode
                )
            )
        }
    }
}
