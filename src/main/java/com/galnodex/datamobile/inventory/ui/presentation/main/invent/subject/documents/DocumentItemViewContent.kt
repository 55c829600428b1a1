/*
 * Builds the column content for one document item: resources come from the current LocalResources
 * value, and comment-detail clicks are routed through DocumentItemViewCommentHandler to the action
 * handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.component.theme.LocalResources
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler.InventSubjectDocumentsActionHandler

/**
 * The comment handler is built inside the returned lambda, so every run of the lambda, including
 * each recomposition, creates a new instance.
 */
internal fun DocumentItemViewContent(
    inventDoc: InventSubjectDoc,
    actionHandler: InventSubjectDocumentsActionHandler
): @Composable ColumnScope.() -> Unit = {
    val resources = LocalResources.current
    InventSubjectDocItemContent(
        modifier = Modifier.fillMaxWidth(),
        resources = resources,
        doc = inventDoc,
        onCommentDetailsClick = DocumentItemViewCommentHandler(actionHandler)
    )
}
