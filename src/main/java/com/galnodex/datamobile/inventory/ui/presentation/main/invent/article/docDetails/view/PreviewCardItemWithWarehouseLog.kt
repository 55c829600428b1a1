/*
 * Renders one InventArticleDocDetailCardListItem for the warehouse article preview, using
 * getPreviewDocDetail(2) and the LOG filter with isDocHasTask true. Name taps go to
 * PreviewCardActionWithWarehouseLog, and the scope and reveal-swipe state supplied to the
 * constructor go straight to the card.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import kotlinx.coroutines.CoroutineScope

private class PreviewCardItemWithWarehouseLog(
    private val coroutineScope: CoroutineScope, private val revealSwipeState: RevealSwipeState
) {
    @Composable
    operator fun invoke() {
        // Only the detail index and filter differ from PreviewCardItemWithWarehouseAllData;
        // previewMode stays true.
        InventArticleDocDetailCardListItem(
            modifier = Modifier.fillMaxWidth(),
            coroutineScope = coroutineScope,
            revealSwipeState = revealSwipeState,
            articleDoc = inventArticleDocPreviewWithWarehouse,
            isDocHasTask = true,
            docDetails = getPreviewDocDetail(2),
            filter = InventDocDetailsFilter.LOG,
            onShowArtName = PreviewCardActionWithWarehouseLog
        )
    }
}
