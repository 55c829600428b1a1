/*
 * Renders one document detail card list item as a preview sample, using the LOG filter, the sample
 * document that has an owner, and preview detail 2.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import kotlinx.coroutines.CoroutineScope

@Composable
private fun PreviewLogWithOwnerCard(scope: CoroutineScope, revealSwipeState: RevealSwipeState) {
    // The caller's coroutine scope and swipe state are passed straight through. Compared with the
    // log-without-owner preview, only the document and the detail index differ.
    InventSubjectDocDetailCardListItem(
        modifier = Modifier.fillMaxWidth(),
        coroutineScope = scope,
        revealSwipeState = revealSwipeState,
        subjectDoc = inventSubjectDocPreviewWithOwner,
        docDetails = getPreviewDocDetail(2),
        filter = InventDocDetailsFilter.LOG,
        onShowArtName = PreviewLogWithOwnerArtNameCallback
    )
}
