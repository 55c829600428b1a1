package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import kotlinx.coroutines.CoroutineScope

/**
 * Preview of the card without a warehouse, using detail 3 and the LOG filter. It differs from
 * PreviewCardItemWithWarehouseLog only in the preview object and the detail index.
 */
private class PreviewCardItemWithoutWarehouseLog(
    private val coroutineScope: CoroutineScope, private val revealSwipeState: RevealSwipeState
) {
    @Composable
    operator fun invoke() {
        // The swipe state and coroutine scope are passed through unchanged, so closing or
        // revealing is driven by the caller's instances.
        InventArticleDocDetailCardListItem(
            modifier = Modifier.fillMaxWidth(),
            coroutineScope = coroutineScope,
            revealSwipeState = revealSwipeState,
            articleDoc = inventArticleDocPreviewWithoutWarehouse,
            isDocHasTask = true,
            docDetails = getPreviewDocDetail(3),
            filter = InventDocDetailsFilter.LOG,
            onShowArtName = PreviewCardActionWithoutWarehouseLog
        )
    }
}
