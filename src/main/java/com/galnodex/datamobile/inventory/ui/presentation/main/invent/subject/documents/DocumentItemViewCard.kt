/*
 * Builds a composable lambda that wraps one document's item content in an app card box, passing
 * the action handler along so the content's comment clicks can reach it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import androidx.compose.runtime.Composable

import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler.InventSubjectDocumentsActionHandler

private fun DocumentItemViewCard(
    inventDoc: InventSubjectDoc,
    actionHandler: InventSubjectDocumentsActionHandler
): @Composable () -> Unit = {
    AppCardBox(content = DocumentItemViewContent(inventDoc, actionHandler))
}
