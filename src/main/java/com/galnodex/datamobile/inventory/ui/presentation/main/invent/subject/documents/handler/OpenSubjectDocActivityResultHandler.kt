/*
 * Turns the result of a subject document activity into screen updates. If the returned intent
 * carries the unloaded-document extra, handle first sends a DocUnloaded notification with that
 * document number and then requests RefreshDocs. Any other result produces nothing. The composable
 * factory keeps one handler across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocResultKey
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsScreenEvent

class OpenSubjectDocActivityResultHandler {

    suspend fun handle(
        result: ActivityResult,
        onScreenAction: suspend (InventSubjectDocumentsScreenAction) -> Unit,
        onNotificationEvent: suspend (InventSubjectDocumentsScreenEvent.Notification) -> Unit
    ) {
        // A result with no intent ends handling without any event.
        val data = result.data ?: return

        if (data.hasExtra(DocResultKey.Unloaded.key)) {
            // If the extra exists but its string value is null, handling also ends silently.
            val unloadedDocNumber = data.getStringExtra(DocResultKey.Unloaded.key) ?: return
            onNotificationEvent(
                InventSubjectDocumentsScreenEvent.Notification.OpenResult.DocUnloaded(
                    unloadedDocNumber
                )
            )
            // The callbacks run in order, so the refresh starts only after the notification
            // callback returns.
            onScreenAction(InventSubjectDocumentsScreenAction.RefreshDocs)
        }
    }
}

@Composable
fun rememberOpenSubjectDocActivityResultHandler() = remember { OpenSubjectDocActivityResultHandler() }
