/*
 * Renders one document detail card list item as a preview sample, using the ALL_DATA filter, the
 * sample document that has an owner, and preview detail 1.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import kotlinx.coroutines.CoroutineScope

@Composable
private fun PreviewAllDataCard(
    scope: CoroutineScope,
    revealSwipeState: RevealSwipeState
) {

    // The caller's coroutine scope and swipe state are passed straight through, and this function
    // creates neither of them. Name clicks go to a callback that does nothing.
    InventSubjectDocDetailCardListItem(
        modifier = Modifier.fillMaxWidth(),
        coroutineScope = scope,
        revealSwipeState = revealSwipeState,
        subjectDoc = inventSubjectDocPreviewWithOwner,
        docDetails = getPreviewDocDetail(1),
        filter = InventDocDetailsFilter.ALL_DATA,
        onShowArtName = PreviewAllDataArtNameCallback
    )

}
