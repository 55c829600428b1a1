/*
 * Turns the result of an article document activity into screen work: only an intent carrying the
 * unloaded key leads anywhere, first to a DocUnloaded notice with the document id, then to a list
 * refresh. Both callbacks suspend, so they run one after the other in the caller's coroutine.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocResultKey
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenEvent

/**
 * Reads the result of an article document activity: an unloaded document is reported and the
 * list is refreshed.
 */
class OpenArticleDocActivityResultHandler {

    suspend fun handle(
        result: ActivityResult,
        action: suspend (InventArticleDocumentsScreenAction) -> Unit,
        notificationAction: suspend (InventArticleDocumentsScreenEvent.Notification) -> Unit
    ) {
        // A result without an intent ends here with nothing reported.
        val data = result.data ?: return
        if (data.hasExtra(DocResultKey.Unloaded.key)) {
            // A key present without a string value also ends here, with no notice and no refresh.
            val unloadedDocId = data.getStringExtra(DocResultKey.Unloaded.key) ?: return
            notificationAction(InventArticleDocumentsScreenEvent.Notification.OpenResult.DocUnloaded(unloadedDocId))
            action(InventArticleDocumentsScreenAction.RefreshDocs)
        }
    }
}

@Composable
fun rememberOpenArticleDocActivityResultHandler() = remember { OpenArticleDocActivityResultHandler() }
